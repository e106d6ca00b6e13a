/*
 * Holds a single FrostGiantStats built at class initialization from frostgiantstats.tab, with cap
 * FIVE and all three attributes, returned by get().
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class FrostGiantStats extends BaseUnitStats {

	private static FrostGiantStats instance = new FrostGiantStats("FIVE", "frostgiantstats.tab");

    protected FrostGiantStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
    
    public static FrostGiantStats get() {
    	return instance;
    }
}
