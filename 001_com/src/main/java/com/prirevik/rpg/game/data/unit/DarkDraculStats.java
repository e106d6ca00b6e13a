/*
 * Builds one DarkDraculStats when the class is initialized, reading darkdraculstats.tab with cap
 * FIVE and all three attributes, and returns it from get().
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class DarkDraculStats extends BaseUnitStats {

	private static DarkDraculStats instance = new DarkDraculStats("FIVE", "darkdraculstats.tab");

    protected DarkDraculStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
    
    public static DarkDraculStats get() {
    	return instance;
    }
}
