package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class DeepDragonStats extends BaseUnitStats {
    private static DeepDragonStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new DeepDragonStats(maxLevelStr, "deepdragonstats.tab");
    }
    public static DeepDragonStats get() { return INSTANCE; }
    protected DeepDragonStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
