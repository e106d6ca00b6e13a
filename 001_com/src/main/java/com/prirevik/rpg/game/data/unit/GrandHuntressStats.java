package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class GrandHuntressStats extends BaseUnitStats {
    private static GrandHuntressStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new GrandHuntressStats(maxLevelStr, "grandhuntressstats.tab");
    }
    public static GrandHuntressStats get() { return INSTANCE; }
    protected GrandHuntressStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
