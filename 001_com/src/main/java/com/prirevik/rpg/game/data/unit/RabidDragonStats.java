/*
 * Returns from get() one RabidDragonStats made at class load from rabiddragonstats.tab, using
 * "FIVE" and the STRENGTH, INTELLECT and AGILITY Col set.
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class RabidDragonStats extends BaseUnitStats {
	
	private static RabidDragonStats instance = new RabidDragonStats("FIVE", "rabiddragonstats.tab");
	
	protected RabidDragonStats(String minReqStarLevel, String filename) {
		super(filename, minReqStarLevel, EnumSet.of(
				Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
	}
	
	public static RabidDragonStats get() {
		return instance;
	}

}
