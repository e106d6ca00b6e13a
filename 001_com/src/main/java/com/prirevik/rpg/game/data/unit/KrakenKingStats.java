package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class KrakenKingStats extends BaseUnitStats {
    private static KrakenKingStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new KrakenKingStats(maxLevelStr, "krakenkingstats.tab");
    }
    public static KrakenKingStats get() { return INSTANCE; }
    protected KrakenKingStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
