/*
 * Holds one shared gear table parsed from bardbariangearstats.tab, which get() returns.
 */
package com.prirevik.rpg.game.data.unit.gear;

public class BardbarianGearStats extends BaseHeroGearStats {

	private static BardbarianGearStats INSTANCE = new BardbarianGearStats("bardbariangearstats.tab");

	public static BardbarianGearStats get() {
		return INSTANCE;
	}

	protected BardbarianGearStats(String path) {
		super(path);
	}

}
