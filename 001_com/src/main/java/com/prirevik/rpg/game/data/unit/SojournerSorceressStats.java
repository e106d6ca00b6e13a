package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class SojournerSorceressStats extends BaseUnitStats {
    private static SojournerSorceressStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new SojournerSorceressStats(maxLevelStr, "sojournersorceressstats.tab");
    }
    public static SojournerSorceressStats get() { return INSTANCE; }
    protected SojournerSorceressStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
