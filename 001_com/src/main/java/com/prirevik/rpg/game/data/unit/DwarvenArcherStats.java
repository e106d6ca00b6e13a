/*
 * Builds the single DwarvenArcherStats at class initialization from dwarvenarcherstats.tab, with
 * level cap FIVE and all three attributes, and returns it from get().
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class DwarvenArcherStats extends BaseUnitStats {

	private static DwarvenArcherStats instance = new DwarvenArcherStats("FIVE", "dwarvenarcherstats.tab");

    protected DwarvenArcherStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
    
    public static DwarvenArcherStats get() {
    	return instance;
    }
}
