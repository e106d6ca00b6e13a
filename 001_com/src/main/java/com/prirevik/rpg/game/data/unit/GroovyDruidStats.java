package com.prirevik.dragonsoul.game.data.unit;

import java.util.EnumSet;

/**
 * Per-level strength, intellect and agility values, read from groovydruidstats.tab.
 */
public class GroovyDruidStats extends BaseUnitStats {

	/**
	 * Created eagerly when the class loads, which also reads the table at that point.
	 */
	private static GroovyDruidStats instance = new GroovyDruidStats("FIVE", "groovydruidstats.tab");

    protected GroovyDruidStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(HeroAttribute.STRENGTH, HeroAttribute.INTELLECT, HeroAttribute.AGILITY));
    }
    
    public static GroovyDruidStats getInstance() {
    	return instance;
    }
}
