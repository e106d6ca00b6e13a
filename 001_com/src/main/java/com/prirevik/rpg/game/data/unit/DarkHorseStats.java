/*
 * Builds one DarkHorseStats when the class is initialized, reading darkhorsestats.tab with cap
 * FIVE and all three attributes, and returns it from get().
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class DarkHorseStats extends BaseUnitStats {

	private static DarkHorseStats instance = new DarkHorseStats("FIVE", "darkhorsestats.tab");

    protected DarkHorseStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
    
    public static DarkHorseStats get() {
    	return instance;
    }
}
