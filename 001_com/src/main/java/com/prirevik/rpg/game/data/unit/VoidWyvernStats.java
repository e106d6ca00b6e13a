/*
 * Builds a single stat table when the class loads, from its own tab file, the "FIVE" string and
 * the three attribute columns; callers read it through get().
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class VoidWyvernStats extends BaseUnitStats {
    private static VoidWyvernStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new VoidWyvernStats(maxLevelStr, "voidwyvernstats.tab");
    }
    public static VoidWyvernStats get() { return INSTANCE; }
    protected VoidWyvernStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
