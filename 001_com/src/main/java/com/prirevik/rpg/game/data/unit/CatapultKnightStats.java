package com.prirevik.dragonsoul.game.data.unit;

import java.util.EnumSet;

/**
 * Per-level strength, intellect and agility values, read from catapultknightstats.tab.
 */
public class CatapultKnightStats extends BaseUnitStats {

	/**
	 * Created eagerly when the class loads, which also reads the table at that point.
	 */
	private static CatapultKnightStats instance = new CatapultKnightStats("FIVE", "catapultknightstats.tab");

    protected CatapultKnightStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(HeroAttribute.STRENGTH, HeroAttribute.INTELLECT, HeroAttribute.AGILITY));
    }
    
    public static CatapultKnightStats getInstance() {
    	return instance;
    }
}
