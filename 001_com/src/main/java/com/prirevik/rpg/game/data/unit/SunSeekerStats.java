package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class SunSeekerStats extends BaseUnitStats {
    private static SunSeekerStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new SunSeekerStats(maxLevelStr, "sunseekerstats.tab");
    }
    public static SunSeekerStats get() { return INSTANCE; }
    protected SunSeekerStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
