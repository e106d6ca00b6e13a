package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class TripleThreatStats extends BaseUnitStats {
    private static TripleThreatStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new TripleThreatStats(maxLevelStr, "triplethreatstats.tab");
    }
    public static TripleThreatStats get() { return INSTANCE; }
    protected TripleThreatStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
