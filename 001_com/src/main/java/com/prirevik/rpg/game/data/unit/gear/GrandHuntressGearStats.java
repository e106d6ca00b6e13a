/*
 * Holds one shared gear table, parsed from grandhuntressgearstats.tab when the class initialises
 * and returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class GrandHuntressGearStats extends BaseHeroGearStats {

	private static GrandHuntressGearStats INSTANCE = new GrandHuntressGearStats("grandhuntressgearstats.tab");

	public static GrandHuntressGearStats get() {
		return INSTANCE;
	}

	protected GrandHuntressGearStats(String path) {
		super(path);
	}

}
