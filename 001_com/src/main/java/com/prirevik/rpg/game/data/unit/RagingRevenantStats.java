package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class RagingRevenantStats extends BaseUnitStats {
    private static RagingRevenantStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new RagingRevenantStats(maxLevelStr, "ragingrevenantstats.tab");
    }
    public static RagingRevenantStats get() { return INSTANCE; }
    protected RagingRevenantStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
