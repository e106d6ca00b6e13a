package com.prirevik.dragonsoul.game.data.unit;

import java.util.EnumSet;

/**
 * Per-level strength, intellect and agility values, read from darkdraculstats.tab.
 */
public class DarkDraculStats extends BaseUnitStats {

	/**
	 * Created eagerly when the class loads, which also reads the table at that point.
	 */
	private static DarkDraculStats instance = new DarkDraculStats("FIVE", "darkdraculstats.tab");

    protected DarkDraculStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(HeroAttribute.STRENGTH, HeroAttribute.INTELLECT, HeroAttribute.AGILITY));
    }
    
    public static DarkDraculStats getInstance() {
    	return instance;
    }
}
