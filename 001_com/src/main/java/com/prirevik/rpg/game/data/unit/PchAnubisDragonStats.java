package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class PchAnubisDragonStats extends BaseUnitStats {
    private static PchAnubisDragonStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new PchAnubisDragonStats(maxLevelStr, "pchanubisdragonstats.tab");
    }
    public static PchAnubisDragonStats get() { return INSTANCE; }
    protected PchAnubisDragonStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
