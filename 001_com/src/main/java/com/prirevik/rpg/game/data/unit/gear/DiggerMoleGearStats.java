/*
 * Holds one shared gear table parsed from diggermolegearstats.tab, which get() returns.
 */
package com.prirevik.rpg.game.data.unit.gear;

public class DiggerMoleGearStats extends BaseHeroGearStats {

	private static DiggerMoleGearStats INSTANCE = new DiggerMoleGearStats("diggermolegearstats.tab");

	public static DiggerMoleGearStats get() {
		return INSTANCE;
	}

	protected DiggerMoleGearStats(String path) {
		super(path);
	}

}
