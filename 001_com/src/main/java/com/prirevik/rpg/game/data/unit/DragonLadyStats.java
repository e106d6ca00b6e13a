/*
 * Holds a single DragonLadyStats built at class initialization from dragonladystats.tab, with cap
 * FIVE and all three attributes, returned by get().
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class DragonLadyStats extends BaseUnitStats {

	private static DragonLadyStats instance = new DragonLadyStats("FIVE", "dragonladystats.tab");

    protected DragonLadyStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }

    public static DragonLadyStats get() {
    	return instance;
    }
}
