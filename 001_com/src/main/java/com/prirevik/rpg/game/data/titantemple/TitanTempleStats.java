package com.prirevik.dragonsoul.game.data.titantemple;

import com.prirevik.common.stats.GeneralStats;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups the Titan Temple tables so they can be loaded and listed together.
 */
public abstract class TitanTempleStats
{
    private static final TitanTempleStats$EnemyStats enemyStats = new TitanTempleStats$EnemyStats();
    private static final TitanTempleStats$RewardsStats rewardsStats = new TitanTempleStats$RewardsStats();
    private static final TitanTempleStats$EnemyLevelStats enemyLevelStats = new TitanTempleStats$EnemyLevelStats();

    /**
     * Filled once in the static block below, in the order enemies, rewards, enemy levels.
     */
    private static final List<GeneralStats<?, ?>> stats = new ArrayList<GeneralStats<?, ?>>( 3 );

    static
    {
        stats.add( enemyStats );
        stats.add( rewardsStats );
        stats.add( enemyLevelStats );
    }

    /**
     * Returns the shared list itself, so changes made by callers affect every later caller.
     */
    public static List<GeneralStats<?, ?>> getStats()
    {
        return stats;
    }

}
