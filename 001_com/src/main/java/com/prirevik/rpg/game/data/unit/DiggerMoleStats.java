package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class DiggerMoleStats extends BaseUnitStats {
    private static DiggerMoleStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new DiggerMoleStats(maxLevelStr, "diggermolestats.tab");
    }
    public static DiggerMoleStats get() { return INSTANCE; }
    protected DiggerMoleStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
