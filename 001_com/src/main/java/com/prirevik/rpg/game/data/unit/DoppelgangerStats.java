package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class DoppelgangerStats extends BaseUnitStats {
    private static DoppelgangerStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new DoppelgangerStats(maxLevelStr, "doppelgangerstats.tab");
    }
    public static DoppelgangerStats get() { return INSTANCE; }
    protected DoppelgangerStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
