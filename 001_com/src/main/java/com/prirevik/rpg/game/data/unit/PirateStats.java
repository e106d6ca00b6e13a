package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class PirateStats extends BaseUnitStats {
    private static PirateStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new PirateStats(maxLevelStr, "piratestats.tab");
    }
    public static PirateStats get() { return INSTANCE; }
    protected PirateStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
