/*
 * Registers the enemy and loot tables for the mountain caves and summit modes in the inherited
 * ENEMY_STATS and LOOT_STATS maps, keyed by game mode. This happens once, when the single instance
 * is created at class load.
 */
package com.prirevik.rpg.game.data.mountain;

import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.game.data.DifficultyModeStats;

public class MountainStats extends DifficultyModeStats {

	private static final MountainStats instance = new MountainStats();
	
	private MountainStats() {
		ENEMY_STATS.put(GameMode.THE_MOUNTAIN_CAVES, new DifficultyModeEnemyStats("cavesEnemies.tab", getClass()));
		ENEMY_STATS.put(GameMode.THE_MOUNTAIN_SUMMIT, new DifficultyModeEnemyStats("summitEnemies.tab", getClass()));
		LOOT_STATS.put(GameMode.THE_MOUNTAIN_CAVES, new DifficultyModeLootStats("cavesLoot.tab", getClass()));
		LOOT_STATS.put(GameMode.THE_MOUNTAIN_SUMMIT, new DifficultyModeLootStats("summitLoot.tab", getClass()));
	}
	
	public static MountainStats get() {
		return instance;
	}
}
