/*
 * Creates one instance at class initialization that registers, for each of the three challenge
 * loot sources, an enemy table and a loot table in the inherited enemyStats and lootStats maps
 * keyed by LootSource.
 */
package com.prirevik.dragonsoul.game.data.challenges;

import com.prirevik.dragonsoul.network.messages.LootSource;
import com.prirevik.dragonsoul.game.data.DifficultyModeStats;
import com.prirevik.dragonsoul.game.data.DifficultyModeStats$DifficultyModeEnemyStats;
import com.prirevik.dragonsoul.game.data.DifficultyModeStats$DifficultyModeLootStats;

public class ChallengesStats extends DifficultyModeStats
{
	private static final ChallengesStats instance;
	
	private ChallengesStats() {
		// Each table object receives this runtime class, ChallengesStats, along with its file
		// name.
		this.enemyStats.put(LootSource.CHALLENGES_MAGIC_IMMUNE, new DifficultyModeStats$DifficultyModeEnemyStats("magicChallengeEnemies.tab", this.getClass()));
		this.enemyStats.put(LootSource.CHALLENGES_PHYSICAL_IMMUNE, new DifficultyModeStats$DifficultyModeEnemyStats("physicalChallengeEnemies.tab", this.getClass()));
		this.enemyStats.put(LootSource.CHALLENGES_ONLY_DRAGONS, new DifficultyModeStats$DifficultyModeEnemyStats("dragonChallengeEnemies.tab", this.getClass()));
		this.lootStats.put(LootSource.CHALLENGES_MAGIC_IMMUNE, new DifficultyModeStats$DifficultyModeLootStats("magicChallengeLoot.tab", this.getClass()));
		this.lootStats.put(LootSource.CHALLENGES_PHYSICAL_IMMUNE, new DifficultyModeStats$DifficultyModeLootStats("physicalChallengeLoot.tab", this.getClass()));
		this.lootStats.put(LootSource.CHALLENGES_ONLY_DRAGONS, new DifficultyModeStats$DifficultyModeLootStats("dragonChallengeLoot.tab", this.getClass()));
	}
	
	/**
	 * Returns the instance built in the static block below; the private constructor means no other
	 * instance can be made outside this class.
	 */
	public static ChallengesStats getInstance() {
		return ChallengesStats.instance;
	}
	
	static {
		instance = new ChallengesStats();
	}
}
