package com.prirevik.dragonsoul.game.data.unit;

import java.util.EnumSet;

/**
 * Per-level strength, intellect and agility values, read from electroyetistats.tab.
 */
public class ElectroyetiStats extends BaseUnitStats {

	/**
	 * Created eagerly when the class loads, which also reads the table at that point.
	 */
	private static ElectroyetiStats instance = new ElectroyetiStats("FIVE", "electroyetistats.tab");

    protected ElectroyetiStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(HeroAttribute.STRENGTH, HeroAttribute.INTELLECT, HeroAttribute.AGILITY));
    }
    
    public static ElectroyetiStats getInstance() {
    	return instance;
    }
}
