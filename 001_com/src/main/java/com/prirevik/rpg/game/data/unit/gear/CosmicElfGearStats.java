/*
 * Holds one shared gear table parsed from cosmicelfgearstats.tab, which get() returns.
 */
package com.prirevik.rpg.game.data.unit.gear;

public class CosmicElfGearStats extends BaseHeroGearStats {

	private static CosmicElfGearStats INSTANCE = new CosmicElfGearStats("cosmicelfgearstats.tab");

	public static CosmicElfGearStats get() {
		return INSTANCE;
	}

	protected CosmicElfGearStats(String path) {
		super(path);
	}

}
