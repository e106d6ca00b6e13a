package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class DarkHeroStats extends BaseUnitStats {
    private static DarkHeroStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new DarkHeroStats(maxLevelStr, "darkherostats.tab");
    }
    public static DarkHeroStats get() { return INSTANCE; }
    protected DarkHeroStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
