/*
 * Holds one gear table parsed from hydragearstats.tab, which get() returns.
 */
package com.prirevik.rpg.game.data.unit.gear;

public class HydraGearStats extends BaseHeroGearStats {

	private static HydraGearStats INSTANCE = new HydraGearStats("hydragearstats.tab");

	public static HydraGearStats get() {
		return INSTANCE;
	}

	protected HydraGearStats(String path) {
		super(path);
	}

}
