/*
 * Holds the single PolemasterStats, built eagerly from polemasterstats.tab with "FIVE". Its
 * constructor forwards filename first to BaseUnitStats, swapping its own argument order.
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class PolemasterStats extends BaseUnitStats {
	
	private static PolemasterStats instance = new PolemasterStats("FIVE", "polemasterstats.tab");
	
	protected PolemasterStats(String minReqStarLevel, String filename) {
		super(filename, minReqStarLevel, EnumSet.of(
				Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
	}
	
	public static PolemasterStats get() {
		return instance;
	}

}
