package com.prirevik.dragonsoul.game.data.mountain;

import com.prirevik.dragonsoul.shared.types.LootSource;
import com.prirevik.dragonsoul.game.data.DifficultyModeStats;
import com.prirevik.dragonsoul.game.data.DifficultyModeStats.DifficultyModeEnemyStats;
import com.prirevik.dragonsoul.game.data.DifficultyModeStats.DifficultyModeLootStats;

public class MountainStats extends DifficultyModeStats {

	/**
	 * Built eagerly, so all four tables are read when the class is first used.
	 */
	private static final MountainStats instance = new MountainStats();
	
	private MountainStats() {
		// Both caves and summit load their enemy and loot tables from files found relative to this
		// class.
		enemyStats.put(LootSource.THE_MOUNTAIN_CAVES, new DifficultyModeEnemyStats("cavesEnemies.tab", getClass()));
		enemyStats.put(LootSource.THE_MOUNTAIN_SUMMIT, new DifficultyModeEnemyStats("summitEnemies.tab", getClass()));
		lootStats.put(LootSource.THE_MOUNTAIN_CAVES, new DifficultyModeLootStats("cavesLoot.tab", getClass()));
		lootStats.put(LootSource.THE_MOUNTAIN_SUMMIT, new DifficultyModeLootStats("summitLoot.tab", getClass()));
	}
	
	public static MountainStats getMountainStats() {
		return instance;
	}
}
