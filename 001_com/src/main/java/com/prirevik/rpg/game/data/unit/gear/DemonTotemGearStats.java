/*
 * Holds one shared gear table parsed from totemgearstats.tab, which get() returns.
 */
package com.prirevik.rpg.game.data.unit.gear;

public class DemonTotemGearStats extends BaseHeroGearStats {

	private static DemonTotemGearStats INSTANCE = new DemonTotemGearStats("totemgearstats.tab");

	public static DemonTotemGearStats get() {
		return INSTANCE;
	}

	protected DemonTotemGearStats(String path) {
		super(path);
	}

}
