package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class SpectralDragonStats extends BaseUnitStats {
    private static SpectralDragonStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new SpectralDragonStats(maxLevelStr, "spectraldragonstats.tab");
    }
    public static SpectralDragonStats get() { return INSTANCE; }
    protected SpectralDragonStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
