package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class EternalEnchanterStats extends BaseUnitStats {
    private static EternalEnchanterStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new EternalEnchanterStats(maxLevelStr, "eternalenchanterstats.tab");
    }
    public static EternalEnchanterStats get() { return INSTANCE; }
    protected EternalEnchanterStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
