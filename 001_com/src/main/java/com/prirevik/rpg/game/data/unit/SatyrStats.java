/*
 * Keeps one SatyrStats, built eagerly from satyrstats.tab with "FIVE" and STRENGTH, INTELLECT and
 * AGILITY, available through get().
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class SatyrStats extends BaseUnitStats {
	
	private static SatyrStats instance = new SatyrStats("FIVE", "satyrstats.tab");
	
	protected SatyrStats(String minReqStarLevel, String filename) {
		super(filename, minReqStarLevel, EnumSet.of(
				Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
	}
	
	public static SatyrStats get() {
		return instance;
	}

}
