/*
 * Holds a single CatapultKnightStats built at class initialization from catapultknightstats.tab,
 * with cap FIVE and strength, intellect and agility, returned by get().
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class CatapultKnightStats extends BaseUnitStats {

	private static CatapultKnightStats instance = new CatapultKnightStats("FIVE", "catapultknightstats.tab");

    protected CatapultKnightStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
    
    public static CatapultKnightStats get() {
    	return instance;
    }
}
