package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class UmlautTheFirstStats extends BaseUnitStats {
    private static UmlautTheFirstStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new UmlautTheFirstStats(maxLevelStr, "umlautthefirststats.tab");
    }
    public static UmlautTheFirstStats get() { return INSTANCE; }
    protected UmlautTheFirstStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
