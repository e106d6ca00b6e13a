/*
 * Holds a single DruidinatrixStats built at class initialization from druidinatrixstats.tab, with
 * cap FIVE and all three attributes, returned by get().
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class DruidinatrixStats extends BaseUnitStats {

	private static DruidinatrixStats instance = new DruidinatrixStats("FIVE", "druidinatrixstats.tab");

    protected DruidinatrixStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
    
    public static DruidinatrixStats get() {
    	return instance;
    }
}
