/*
 * Builds one GroovyDruidStats when the class is initialized, reading groovydruidstats.tab with cap
 * FIVE and all three attributes, and returns it from get().
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class GroovyDruidStats extends BaseUnitStats {

	private static GroovyDruidStats instance = new GroovyDruidStats("FIVE", "groovydruidstats.tab");

    protected GroovyDruidStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
    
    public static GroovyDruidStats get() {
    	return instance;
    }
}
