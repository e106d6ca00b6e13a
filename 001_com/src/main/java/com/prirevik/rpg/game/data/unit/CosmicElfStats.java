package com.prirevik.dragonsoul.game.data.unit;

import java.util.EnumSet;

/**
 * Per-level strength, intellect and agility values, read from cosmicelfstats.tab.
 */
public class CosmicElfStats extends BaseUnitStats {

	/**
	 * Created eagerly when the class loads, which also reads the table at that point.
	 */
	private static CosmicElfStats instance = new CosmicElfStats("FIVE", "cosmicelfstats.tab");

    protected CosmicElfStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(HeroAttribute.STRENGTH, HeroAttribute.INTELLECT, HeroAttribute.AGILITY));
    }
    
    public static CosmicElfStats getInstance() {
    	return instance;
    }
}
