/*
 * Keeps one instance, built eagerly from whitetigressstats.tab with the three attribute columns
 * and a "FIVE" max-level string, and returns it through get().
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class WhiteTigressStats extends BaseUnitStats {
    private static WhiteTigressStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new WhiteTigressStats(maxLevelStr, "whitetigressstats.tab");
    }
    public static WhiteTigressStats get() { return INSTANCE; }
    protected WhiteTigressStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
