/*
 * Holds one shared gear table parsed from dustdevilgearstats.tab, which get() returns.
 */
package com.prirevik.rpg.game.data.unit.gear;

public class DustDevilGearStats extends BaseHeroGearStats {

	private static DustDevilGearStats INSTANCE = new DustDevilGearStats("dustdevilgearstats.tab");

	public static DustDevilGearStats get() {
		return INSTANCE;
	}

	protected DustDevilGearStats(String path) {
		super(path);
	}

}
