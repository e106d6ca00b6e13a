package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class SilentSpiritStats extends BaseUnitStats {
    private static SilentSpiritStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new SilentSpiritStats(maxLevelStr, "silentspiritstats.tab");
    }
    public static SilentSpiritStats get() { return INSTANCE; }
    protected SilentSpiritStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
