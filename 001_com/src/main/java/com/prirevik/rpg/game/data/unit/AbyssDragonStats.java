package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class AbyssDragonStats extends BaseUnitStats {
    private static AbyssDragonStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new AbyssDragonStats(maxLevelStr, "abyssdragonstats.tab");
    }
    public static AbyssDragonStats get() { return INSTANCE; }
    protected AbyssDragonStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
