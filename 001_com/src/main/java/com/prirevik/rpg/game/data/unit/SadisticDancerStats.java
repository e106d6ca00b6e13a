package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class SadisticDancerStats extends BaseUnitStats {
    private static SadisticDancerStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new SadisticDancerStats(maxLevelStr, "sadisticdancerstats.tab");
    }
    public static SadisticDancerStats get() { return INSTANCE; }
    protected SadisticDancerStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
