/*
 * Keeps one eagerly built MoonDrakeStats, made from moondrakestats.tab with minReqStarLevel "FIVE"
 * and STRENGTH, INTELLECT and AGILITY, and returns it from get().
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class MoonDrakeStats extends BaseUnitStats {
	
	private static MoonDrakeStats instance = new MoonDrakeStats("FIVE", "moondrakestats.tab");
	
	protected MoonDrakeStats(String minReqStarLevel, String filename) {
		super(filename, minReqStarLevel, EnumSet.of(
				Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
	}
	
	public static MoonDrakeStats get() {
		return instance;
	}

}
