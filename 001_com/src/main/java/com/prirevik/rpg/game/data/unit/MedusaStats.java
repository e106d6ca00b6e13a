/*
 * Builds one MedusaStats when the class is initialized, reading medusastats.tab with cap FIVE and
 * all three attributes, and returns it from get().
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class MedusaStats extends BaseUnitStats {

	private static MedusaStats instance = new MedusaStats("FIVE", "medusastats.tab");

    protected MedusaStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
    
    public static MedusaStats get() {
    	return instance;
    }
}
