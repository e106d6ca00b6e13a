/*
 * Holds a single MinotaurStats built at class initialization from minotaurstats.tab, with cap FIVE
 * and all three attributes, returned by get().
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class MinotaurStats extends BaseUnitStats {

	private static MinotaurStats instance = new MinotaurStats("FIVE", "minotaurstats.tab");

    protected MinotaurStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
    
    public static MinotaurStats get() {
    	return instance;
    }
}
