package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class TombAngelStats extends BaseUnitStats {
    private static TombAngelStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new TombAngelStats(maxLevelStr, "tombangelstats.tab");
    }
    public static TombAngelStats get() { return INSTANCE; }
    protected TombAngelStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
