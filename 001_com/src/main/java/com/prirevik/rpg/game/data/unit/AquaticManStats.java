/*
 * Builds the single AquaticManStats at class initialization from aquaticmanstats.tab, with level
 * cap FIVE and all three attributes, and returns it from get().
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class AquaticManStats extends BaseUnitStats {

	private static AquaticManStats instance = new AquaticManStats("FIVE", "aquaticmanstats.tab");

    protected AquaticManStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
    
    public static AquaticManStats get() {
    	return instance;
    }
}
