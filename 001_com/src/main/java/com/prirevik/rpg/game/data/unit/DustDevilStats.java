/*
 * Builds the single DustDevilStats at class initialization from dustdevilstats.tab, with level cap
 * FIVE and all three attributes, and returns it from get().
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class DustDevilStats extends BaseUnitStats {

	private static DustDevilStats instance = new DustDevilStats("FIVE", "dustdevilstats.tab");

    protected DustDevilStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
    
    public static DustDevilStats get() {
    	return instance;
    }
}
