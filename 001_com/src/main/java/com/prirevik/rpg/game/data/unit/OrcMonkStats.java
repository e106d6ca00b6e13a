/*
 * Exposes one shared OrcMonkStats through get(). It is built at class initialization from
 * orcmonkstats.tab, "FIVE" and the STRENGTH, INTELLECT and AGILITY Col values.
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class OrcMonkStats extends BaseUnitStats {
	
	private static OrcMonkStats instance = new OrcMonkStats("FIVE", "orcmonkstats.tab");
	
	protected OrcMonkStats(String minReqStarLevel, String filename) {
		super(filename, minReqStarLevel, EnumSet.of(
				Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
	}
	
	public static OrcMonkStats get() {
		return instance;
	}

}
