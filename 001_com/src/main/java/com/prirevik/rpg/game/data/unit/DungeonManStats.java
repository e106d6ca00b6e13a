package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class DungeonManStats extends BaseUnitStats {
    private static DungeonManStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new DungeonManStats(maxLevelStr, "dungeonmanstats.tab");
    }
    public static DungeonManStats get() { return INSTANCE; }
    protected DungeonManStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
