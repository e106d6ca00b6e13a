package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class CursedStatueStats extends BaseUnitStats {
    private static CursedStatueStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new CursedStatueStats(maxLevelStr, "cursedstatuestats.tab");
    }
    public static CursedStatueStats get() { return INSTANCE; }
    protected CursedStatueStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
