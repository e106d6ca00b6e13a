/*
 * Singleton, created when the class is initialized, that fills the inherited enemy and loot stat
 * maps with one table per challenge mode: magic-immune, physical-immune and dragons-only.
 */
package com.prirevik.rpg.game.data.challenges;

import com.prirevik.rpg.game.data.DifficultyModeStats;
import com.prirevik.rpg.network.messages.GameMode;

public class ChallengesStats extends DifficultyModeStats {
    private static final ChallengesStats INSTANCE = new ChallengesStats();

    public static ChallengesStats get() {
        return INSTANCE;
    }

    /**
     * Each challenge mode gets a matching pair of enemy and loot tables, named by file, and all
     * six are constructed before get() can first return.
     */
    private ChallengesStats() {
        super();
        this.ENEMY_STATS.put(GameMode.CHALLENGES_MAGIC_IMMUNE, new DifficultyModeEnemyStats("magicChallengeEnemies.tab", this.getClass()));
        this.ENEMY_STATS.put(GameMode.CHALLENGES_PHYSICAL_IMMUNE, new DifficultyModeEnemyStats("physicalChallengeEnemies.tab", this.getClass()));
        this.ENEMY_STATS.put(GameMode.CHALLENGES_ONLY_DRAGONS, new DifficultyModeEnemyStats("dragonChallengeEnemies.tab", this.getClass()));
        this.LOOT_STATS.put(GameMode.CHALLENGES_MAGIC_IMMUNE, new DifficultyModeLootStats("magicChallengeLoot.tab", this.getClass()));
        this.LOOT_STATS.put(GameMode.CHALLENGES_PHYSICAL_IMMUNE, new DifficultyModeLootStats("physicalChallengeLoot.tab", this.getClass()));
        this.LOOT_STATS.put(GameMode.CHALLENGES_ONLY_DRAGONS, new DifficultyModeLootStats("dragonChallengeLoot.tab", this.getClass()));
    }
}
