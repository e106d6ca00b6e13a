package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class StowawayStats extends BaseUnitStats {
    private static StowawayStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new StowawayStats(maxLevelStr, "stowawaystats.tab");
    }
    public static StowawayStats get() { return INSTANCE; }
    protected StowawayStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
