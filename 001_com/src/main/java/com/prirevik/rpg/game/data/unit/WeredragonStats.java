/*
 * Exposes a single instance through get(), built at class load from its tab file with the
 * strength, intellect and agility columns and the "FIVE" level.
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class WeredragonStats extends BaseUnitStats {
    private static WeredragonStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new WeredragonStats(maxLevelStr, "weredragonstats.tab");
    }
    public static WeredragonStats get() { return INSTANCE; }
    protected WeredragonStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
