package com.prirevik.rpg.game.data.chest;

import com.prirevik.rpg.game.data.RPGDropTableStats;
import com.prirevik.rpg.game.logic.droptable.UserContextDTCode;
import com.prirevik.rpg.game.logic.droptable.UserDTContext;

/**
 * Singleton gear table whose code takes the listed quality and shard column names, so rows
 * can be selected by gear colour and piece type.
 */
public class GeneralGearDropTableStats extends RPGDropTableStats<UserDTContext> {

    private GeneralGearDropTableStats() {
        super("generalGearDropTable.tab",
                new UserContextDTCode<UserDTContext>("WHITE_FULL", "WHITE_REEL", "GREEN_FULL", "GREEN_REEL",
                "BLUE_FULL", "BLUE_REEL", "BLUE_5_SHARD", "PURPLE_FULL", "PURPLE_REEL", "PURPLE_20_SHARD",
                "PURPLE_50_SHARD", "ALL_WHITE_FULL", "ALL_WHITE_REEL", "ALL_GREEN_FULL", "ALL_GREEN_REEL",
                "ALL_BLUE_FULL", "ALL_BLUE_REEL", "ALL_BLUE_5_SHARD", "ALL_PURPLE_FULL", "ALL_PURPLE_REEL",
                "ALL_PURPLE_20_SHARD", "ALL_PURPLE_50_SHARD", "ALL_ORANGE_FULL", "ORANGE_50_SHARD",
                "ALL_ORANGE_50_SHARD", "ORANGE_FULL"));
    }

    private static final GeneralGearDropTableStats instance = new GeneralGearDropTableStats();
    public static GeneralGearDropTableStats get() {
        return instance;
    }
}
