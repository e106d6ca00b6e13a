/*
 * Builds one BrozerkerStats when the class is initialized, reading brozerkerstats.tab with cap
 * FIVE and all three attributes, and returns it from get().
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class BrozerkerStats extends BaseUnitStats {

	private static BrozerkerStats instance = new BrozerkerStats("FIVE", "brozerkerstats.tab");

    protected BrozerkerStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
    
    public static BrozerkerStats get() {
    	return instance;
    }
}
