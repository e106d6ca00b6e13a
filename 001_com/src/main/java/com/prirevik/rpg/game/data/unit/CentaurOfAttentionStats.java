/*
 * Holds a single CentaurOfAttentionStats built at class initialization from
 * centaurofattentionstats.tab, with cap FIVE and strength, intellect and agility, returned by
 * get().
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class CentaurOfAttentionStats extends BaseUnitStats {

	private static CentaurOfAttentionStats instance = new CentaurOfAttentionStats("FIVE", "centaurofattentionstats.tab");

    protected CentaurOfAttentionStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
    
    public static CentaurOfAttentionStats get() {
    	return instance;
    }
}
