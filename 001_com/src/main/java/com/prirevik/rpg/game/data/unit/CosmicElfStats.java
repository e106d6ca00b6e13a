/*
 * Builds the single CosmicElfStats at class initialization from cosmicelfstats.tab, with level cap
 * FIVE and all three attributes, and returns it from get().
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class CosmicElfStats extends BaseUnitStats {

	private static CosmicElfStats instance = new CosmicElfStats("FIVE", "cosmicelfstats.tab");

    protected CosmicElfStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
    
    public static CosmicElfStats get() {
    	return instance;
    }
}
