package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class BulwarkAngelStats extends BaseUnitStats {
    private static BulwarkAngelStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new BulwarkAngelStats(maxLevelStr, "bulwarkangelstats.tab");
    }
    public static BulwarkAngelStats get() { return INSTANCE; }
    protected BulwarkAngelStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
