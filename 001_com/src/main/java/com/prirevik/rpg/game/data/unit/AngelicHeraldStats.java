package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class AngelicHeraldStats extends BaseUnitStats {
    private static AngelicHeraldStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new AngelicHeraldStats(maxLevelStr, "angelicheraldstats.tab");
    }
    public static AngelicHeraldStats get() { return INSTANCE; }
    protected AngelicHeraldStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
