package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class ClawManStats extends BaseUnitStats {
    private static ClawManStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new ClawManStats(maxLevelStr, "clawmanstats.tab");
    }
    public static ClawManStats get() { return INSTANCE; }
    protected ClawManStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
