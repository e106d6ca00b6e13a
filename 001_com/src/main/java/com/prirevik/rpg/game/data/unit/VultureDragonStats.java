/*
 * Offers one eagerly created table read from its tab file; the base constructor receives the file
 * name, the "FIVE" max level and the three attribute columns.
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class VultureDragonStats extends BaseUnitStats {
    private static VultureDragonStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new VultureDragonStats(maxLevelStr, "vulturedragonstats.tab");
    }
    public static VultureDragonStats get() { return INSTANCE; }
    protected VultureDragonStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
