package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class SpiderQueenStats extends BaseUnitStats {
    private static SpiderQueenStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new SpiderQueenStats(maxLevelStr, "spiderqueenstats.tab");
    }
    public static SpiderQueenStats get() { return INSTANCE; }
    protected SpiderQueenStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
