/*
 * Loads its tab file once into a single instance at class load and exposes it through get(); the
 * columns are strength, intellect and agility.
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class VileBileStats extends BaseUnitStats {
    private static VileBileStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new VileBileStats(maxLevelStr, "vilebilestats.tab");
    }
    public static VileBileStats get() { return INSTANCE; }
    protected VileBileStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
