/*
 * Builds the single BardbarianStats at class initialization from bardbarianstats.tab, with level
 * cap FIVE and all three attributes, and returns it from get().
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class BardbarianStats extends BaseUnitStats {

	private static BardbarianStats instance = new BardbarianStats("FIVE", "bardbarianstats.tab");

    protected BardbarianStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
    
    public static BardbarianStats get() {
    	return instance;
    }
}
