package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class ShadowofSvenStats extends BaseUnitStats {
    private static ShadowofSvenStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new ShadowofSvenStats(maxLevelStr, "shadowofsvenstats.tab");
    }
    public static ShadowofSvenStats get() { return INSTANCE; }
    protected ShadowofSvenStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
