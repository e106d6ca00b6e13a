package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class BansheeStats extends BaseUnitStats {
    private static BansheeStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new BansheeStats(maxLevelStr, "bansheestats.tab");
    }
    public static BansheeStats get() { return INSTANCE; }
    protected BansheeStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
