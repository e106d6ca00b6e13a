/*
 * Loads one shared table at class load from whitetigressstats.tab, the same file WhiteTigressStats
 * reads, tracking the strength, intellect and agility columns with a "FIVE" level.
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class WhiteTigerStats extends BaseUnitStats {
    private static WhiteTigerStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new WhiteTigerStats(maxLevelStr, "whitetigressstats.tab");
    }
    public static WhiteTigerStats get() { return INSTANCE; }
    protected WhiteTigerStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
