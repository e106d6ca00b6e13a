package com.prirevik.dragonsoul.game.data.unit;

import java.util.EnumSet;

/**
 * Per-level strength, intellect and agility values, read from aquaticmanstats.tab.
 */
public class AquaticManStats extends BaseUnitStats {

	/**
	 * Created eagerly when the class loads, which also reads the table at that point.
	 */
	private static AquaticManStats instance = new AquaticManStats("FIVE", "aquaticmanstats.tab");

    protected AquaticManStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(HeroAttribute.STRENGTH, HeroAttribute.INTELLECT, HeroAttribute.AGILITY));
    }
    
    public static AquaticManStats getInstance() {
    	return instance;
    }
}
