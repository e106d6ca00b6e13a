/*
 * Builds one BoneDragonStats when the class is initialized, reading bonedragonstats.tab with cap
 * FIVE and all three attributes, and returns it from get().
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class BoneDragonStats extends BaseUnitStats {

	private static BoneDragonStats instance = new BoneDragonStats("FIVE", "bonedragonstats.tab");

    protected BoneDragonStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }

    public static BoneDragonStats get() {
    	return instance;
    }
}
