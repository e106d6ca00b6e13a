package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class KaraokeKingStats extends BaseUnitStats {
    private static KaraokeKingStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new KaraokeKingStats(maxLevelStr, "karaokekingstats.tab");
    }
    public static KaraokeKingStats get() { return INSTANCE; }
    protected KaraokeKingStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
