/*
 * Keeps a single instance, loaded once from its tab file; the constructor passes the tab file
 * before the level string and names the three attribute columns.
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class UnstableUnderstudyStats extends BaseUnitStats {
    private static UnstableUnderstudyStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new UnstableUnderstudyStats(maxLevelStr, "unstableunderstudystats.tab");
    }
    public static UnstableUnderstudyStats get() { return INSTANCE; }
    protected UnstableUnderstudyStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
