/*
 * Builds one FaithHealerStats when the class is initialized, reading faithhealerstats.tab with cap
 * FIVE and all three attributes, and returns it from get().
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class FaithHealerStats extends BaseUnitStats {

	private static FaithHealerStats instance = new FaithHealerStats("FIVE", "faithhealerstats.tab");

    protected FaithHealerStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
    
    public static FaithHealerStats get() {
    	return instance;
    }
}
