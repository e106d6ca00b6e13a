/*
 * Holds one shared gear table parsed from dungeonmangearstats.tab, which get() returns.
 */
package com.prirevik.rpg.game.data.unit.gear;

public class DungeonManGearStats extends BaseHeroGearStats {

	private static DungeonManGearStats INSTANCE = new DungeonManGearStats("dungeonmangearstats.tab");

	public static DungeonManGearStats get() {
		return INSTANCE;
	}

	protected DungeonManGearStats(String path) {
		super(path);
	}

}
