/*
 * Holds one shared gear table parsed from darkdraculgearstats.tab, which get() returns.
 */
package com.prirevik.rpg.game.data.unit.gear;

public class DarkDraculGearStats extends BaseHeroGearStats {

	private static DarkDraculGearStats INSTANCE = new DarkDraculGearStats("darkdraculgearstats.tab");

	public static DarkDraculGearStats get() {
		return INSTANCE;
	}

	protected DarkDraculGearStats(String path) {
		super(path);
	}

}
