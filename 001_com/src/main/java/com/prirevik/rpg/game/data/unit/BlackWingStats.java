package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class BlackWingStats extends BaseUnitStats {
    private static BlackWingStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new BlackWingStats(maxLevelStr, "blackwingstats.tab");
    }
    public static BlackWingStats get() { return INSTANCE; }
    protected BlackWingStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
