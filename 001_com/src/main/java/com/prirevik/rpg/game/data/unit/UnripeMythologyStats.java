/*
 * Holds one shared stat table, created in a static block from its tab file with a "FIVE" max-level
 * string and tracking the strength, intellect and agility columns.
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class UnripeMythologyStats extends BaseUnitStats {
    private static UnripeMythologyStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new UnripeMythologyStats(maxLevelStr, "unripemythologystats.tab");
    }
    public static UnripeMythologyStats get() { return INSTANCE; }
    protected UnripeMythologyStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
