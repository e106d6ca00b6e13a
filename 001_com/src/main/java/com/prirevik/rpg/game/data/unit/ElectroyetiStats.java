/*
 * Builds one ElectroyetiStats when the class is initialized, reading electroyetistats.tab with cap
 * FIVE and all three attributes, and returns it from get().
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class ElectroyetiStats extends BaseUnitStats {

	private static ElectroyetiStats instance = new ElectroyetiStats("FIVE", "electroyetistats.tab");

    protected ElectroyetiStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
    
    public static ElectroyetiStats get() {
    	return instance;
    }
}
