/*
 * Holds a single MagicDragonStats built at class initialization from magicdragonstats.tab, with
 * cap FIVE and all three attributes, returned by get().
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class MagicDragonStats extends BaseUnitStats {

	private static MagicDragonStats instance = new MagicDragonStats("FIVE", "magicdragonstats.tab");

    protected MagicDragonStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
    
    public static MagicDragonStats get() {
    	return instance;
    }
}
