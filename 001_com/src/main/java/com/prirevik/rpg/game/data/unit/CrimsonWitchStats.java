/*
 * Builds the single CrimsonWitchStats at class initialization from crimsonwitchstats.tab, with
 * level cap FIVE and all three attributes, and returns it from get().
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class CrimsonWitchStats extends BaseUnitStats {

	private static CrimsonWitchStats instance = new CrimsonWitchStats("FIVE", "crimsonwitchstats.tab");

    protected CrimsonWitchStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
    
    public static CrimsonWitchStats get() {
    	return instance;
    }
}
