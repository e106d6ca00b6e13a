package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class DemonTotemStats extends BaseUnitStats {
    private static DemonTotemStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new DemonTotemStats(maxLevelStr, "demontotemstats.tab");
    }
    public static DemonTotemStats get() { return INSTANCE; }
    protected DemonTotemStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
