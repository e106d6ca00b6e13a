package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class DragonSlayerStats extends BaseUnitStats {
    private static DragonSlayerStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new DragonSlayerStats(maxLevelStr, "dragonslayerstats.tab");
    }
    public static DragonSlayerStats get() { return INSTANCE; }
    protected DragonSlayerStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
