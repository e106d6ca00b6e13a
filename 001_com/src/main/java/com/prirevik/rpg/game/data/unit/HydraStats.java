/*
 * Builds the single HydraStats at class initialization from hydrastats.tab, with level cap FIVE
 * and all three attributes, and returns it from get().
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class HydraStats extends BaseUnitStats {

	private static HydraStats instance = new HydraStats("FIVE", "hydrastats.tab");

    protected HydraStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
    
    public static HydraStats get() {
    	return instance;
    }
}
