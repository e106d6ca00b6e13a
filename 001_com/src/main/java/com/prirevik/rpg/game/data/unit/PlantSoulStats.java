package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class PlantSoulStats extends BaseUnitStats {
    private static PlantSoulStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new PlantSoulStats(maxLevelStr, "plantsoulstats.tab");
    }
    public static PlantSoulStats get() { return INSTANCE; }
    protected PlantSoulStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
