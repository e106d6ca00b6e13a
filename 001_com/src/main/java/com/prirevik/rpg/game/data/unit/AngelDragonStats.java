package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class AngelDragonStats extends BaseUnitStats {
    private static AngelDragonStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new AngelDragonStats(maxLevelStr, "angeldragonstats.tab");
    }
    public static AngelDragonStats get() { return INSTANCE; }
    protected AngelDragonStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
