/*
 * Builds the single GenieStats at class initialization from geniestats.tab, with level cap FIVE
 * and all three attributes, and returns it from get().
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class GenieStats extends BaseUnitStats {

	private static GenieStats instance = new GenieStats("FIVE", "geniestats.tab");

    protected GenieStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
    
    public static GenieStats get() {
    	return instance;
    }
}
