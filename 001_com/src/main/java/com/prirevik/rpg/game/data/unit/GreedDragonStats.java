package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class GreedDragonStats extends BaseUnitStats {
    private static GreedDragonStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new GreedDragonStats(maxLevelStr, "greeddragonstats.tab");
    }
    public static GreedDragonStats get() { return INSTANCE; }
    protected GreedDragonStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
