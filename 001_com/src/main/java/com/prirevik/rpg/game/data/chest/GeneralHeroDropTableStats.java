/*
 * Callers reach the one shared instance through get(); the private constructor runs once, when the
 * class initialises, and hands the table file name and column names to the RPGDropTableStats base.
 */
package com.prirevik.rpg.game.data.chest;

import com.prirevik.rpg.game.data.RPGDropTableStats;
import com.prirevik.rpg.game.logic.droptable.UserContextDTCode;
import com.prirevik.rpg.game.logic.droptable.UserDTContext;

/**
 * Singleton hero table filtered on star-rating and tier columns, each with an ALL_ variant.
 */
public class GeneralHeroDropTableStats extends RPGDropTableStats<UserDTContext> {

    private GeneralHeroDropTableStats() {
        super("generalHeroDropTable.tab",
                new UserContextDTCode<UserDTContext>("1_STAR", "2_STAR", "3_STAR", "A_TIER", "B_TIER",
                "ALL_1_STAR", "ALL_2_STAR", "ALL_3_STAR", "ALL_A_TIER", "ALL_B_TIER"));
    }

    /**
     * Built during class initialisation, so get() never returns null and needs no locking.
     */
    private static final GeneralHeroDropTableStats instance = new GeneralHeroDropTableStats();

    public static GeneralHeroDropTableStats get() {
        return instance;
    }
}
