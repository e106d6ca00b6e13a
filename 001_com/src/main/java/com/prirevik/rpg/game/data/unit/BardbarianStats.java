package com.prirevik.dragonsoul.game.data.unit;

import java.util.EnumSet;

/**
 * Per-level strength, intellect and agility values, read from bardbarianstats.tab.
 */
public class BardbarianStats extends BaseUnitStats {

	/**
	 * Created eagerly when the class loads, which also reads the table at that point.
	 */
	private static BardbarianStats instance = new BardbarianStats("FIVE", "bardbarianstats.tab");

    protected BardbarianStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(HeroAttribute.STRENGTH, HeroAttribute.INTELLECT, HeroAttribute.AGILITY));
    }
    
    public static BardbarianStats getInstance() {
    	return instance;
    }
}
