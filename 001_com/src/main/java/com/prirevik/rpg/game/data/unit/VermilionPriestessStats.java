/*
 * Provides one stat table through get(); it is built eagerly at class load from its tab file, with
 * a "FIVE" level string and the strength, intellect and agility columns.
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class VermilionPriestessStats extends BaseUnitStats {
    private static VermilionPriestessStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new VermilionPriestessStats(maxLevelStr, "vermilionpriestessstats.tab");
    }
    public static VermilionPriestessStats get() { return INSTANCE; }
    protected VermilionPriestessStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
