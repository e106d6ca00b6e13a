/*
 * Holds one shared gear table, parsed from dragonslayergearstats.tab when the class initialises
 * and returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class DragonSlayerGearStats extends BaseHeroGearStats {

	private static DragonSlayerGearStats INSTANCE = new DragonSlayerGearStats("dragonslayergearstats.tab");

	public static DragonSlayerGearStats get() {
		return INSTANCE;
	}

	protected DragonSlayerGearStats(String path) {
		super(path);
	}

}
