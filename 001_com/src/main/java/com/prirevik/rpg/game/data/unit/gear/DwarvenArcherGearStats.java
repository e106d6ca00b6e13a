/*
 * Holds one shared gear table, parsed from dwarvenarchergearstats.tab when the class initialises
 * and returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class DwarvenArcherGearStats extends BaseHeroGearStats {

	private static DwarvenArcherGearStats INSTANCE = new DwarvenArcherGearStats("dwarvenarchergearstats.tab");

	public static DwarvenArcherGearStats get() {
		return INSTANCE;
	}

	protected DwarvenArcherGearStats(String path) {
		super(path);
	}

}
