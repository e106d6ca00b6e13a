package com.prirevik.dragonsoul.game.data.unit;

import java.util.EnumSet;

/**
 * Per-level strength, intellect and agility values, read from dragonladystats.tab.
 */
public class DragonLadyStats extends BaseUnitStats {

	/**
	 * Created eagerly when the class loads, which also reads the table at that point.
	 */
	private static DragonLadyStats instance = new DragonLadyStats("FIVE", "dragonladystats.tab");

    protected DragonLadyStats(String lvlCap, String tab)
    {
        super(tab, lvlCap, EnumSet.of(HeroAttribute.STRENGTH, HeroAttribute.INTELLECT, HeroAttribute.AGILITY));
    }

    public static DragonLadyStats getInstance() {
    	return instance;
    }
}
