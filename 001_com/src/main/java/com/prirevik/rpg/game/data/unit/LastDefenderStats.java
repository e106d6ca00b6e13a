package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class LastDefenderStats extends BaseUnitStats {
    private static LastDefenderStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new LastDefenderStats(maxLevelStr, "lastdefenderstats.tab");
    }
    public static LastDefenderStats get() { return INSTANCE; }
    protected LastDefenderStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
