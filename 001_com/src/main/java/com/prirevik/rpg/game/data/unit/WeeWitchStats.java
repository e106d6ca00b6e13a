/*
 * Creates its only instance in a static block from its tab file, with the three attribute columns
 * and a "FIVE" level string; get() returns that instance.
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class WeeWitchStats extends BaseUnitStats {
    private static WeeWitchStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new WeeWitchStats(maxLevelStr, "weewitchstats.tab");
    }
    public static WeeWitchStats get() { return INSTANCE; }
    protected WeeWitchStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
