package com.prirevik.dragonsoul.game.data.unit;

import java.util.EnumSet;

/**
 * Per-level strength, intellect and agility values, read from darkhorsestats.tab.
 */
public class DarkHorseStats extends BaseUnitStats {

	/**
	 * Created eagerly when the class loads, which also reads the table at that point.
	 */
	private static DarkHorseStats instance = new DarkHorseStats("FIVE", "darkhorsestats.tab");

    protected DarkHorseStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(HeroAttribute.STRENGTH, HeroAttribute.INTELLECT, HeroAttribute.AGILITY));
    }
    
    public static DarkHorseStats getInstance() {
    	return instance;
    }
}
