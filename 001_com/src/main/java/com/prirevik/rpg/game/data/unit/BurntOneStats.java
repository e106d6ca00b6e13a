package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class BurntOneStats extends BaseUnitStats {
    private static BurntOneStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new BurntOneStats(maxLevelStr, "burntonestats.tab");
    }
    public static BurntOneStats get() { return INSTANCE; }
    protected BurntOneStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
