/*
 * Builds one RollerWarriorStats when the class loads, from rollerwarriorstats.tab and "FIVE", and
 * passes filename first, then minReqStarLevel, to BaseUnitStats.
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class RollerWarriorStats extends BaseUnitStats {
	
	private static RollerWarriorStats instance = new RollerWarriorStats("FIVE", "rollerwarriorstats.tab");
	
	protected RollerWarriorStats(String minReqStarLevel, String filename) {
		super(filename, minReqStarLevel, EnumSet.of(
				Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
	}
	
	public static RollerWarriorStats get() {
		return instance;
	}

}
