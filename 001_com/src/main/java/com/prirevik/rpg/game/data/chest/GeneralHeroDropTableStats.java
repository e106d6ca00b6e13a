package com.prirevik.dragonsoul.game.data.chest;

import com.prirevik.common.droptable.DropContext;
import com.prirevik.dragonsoul.game.logic.droptable.ColumnFilter;
import com.prirevik.dragonsoul.game.data.RPGDropTableStats;

/**
 * Singleton hero table filtered on star-rating and tier columns, each with an ALL_ variant.
 */
public class GeneralHeroDropTableStats extends RPGDropTableStats<DropContext> {

    private GeneralHeroDropTableStats() {
        super("generalHeroDropTable.tab",
                new ColumnFilter<DropContext>("1_STAR", "2_STAR", "3_STAR", "A_TIER", "B_TIER",
                "ALL_1_STAR", "ALL_2_STAR", "ALL_3_STAR", "ALL_A_TIER", "ALL_B_TIER"));
    }

    private static final GeneralHeroDropTableStats instance = new GeneralHeroDropTableStats();

    public static GeneralHeroDropTableStats getInstance() {
        return instance;
    }
}
