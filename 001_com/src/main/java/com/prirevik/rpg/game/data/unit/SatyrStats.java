package com.prirevik.dragonsoul.game.data.unit;

import java.util.EnumSet;

public class SatyrStats extends BaseUnitStats {
	
	/**
	 * Singleton stats table for this unit, read from its tab file on class initialisation. Star
	 * level comes first.
	 */
	private static SatyrStats instance = new SatyrStats("FIVE", "satyrstats.tab");
	
	protected SatyrStats(String minReqStarLevel, String filename) {
		// All three hero attributes are passed to the base stats for this unit.
		super(filename, minReqStarLevel, EnumSet.of(
				HeroAttribute.STRENGTH, HeroAttribute.INTELLECT, HeroAttribute.AGILITY));
	}
	
	public static SatyrStats getInstance() {
		return instance;
	}

}
