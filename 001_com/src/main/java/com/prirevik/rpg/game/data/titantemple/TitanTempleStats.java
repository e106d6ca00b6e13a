/*
 * Loads the Titan Temple's three tables when the class is first initialized: an enemy drop table,
 * a reward drop table, and a per-level table of rarity and star count. getStatClasses hands out
 * all three together as one list. rollReward runs the reward table for one user, using a
 * caller-supplied random. That run holds a lock on the reward table, so concurrent callers take
 * turns on the shared instance.
 */
package com.prirevik.rpg.game.data.titantemple;

import com.prirevik.common.behavior.Result;
import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.keys.IntegerKeys;
import com.prirevik.common.random.PickingRandom;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.rpg.game.data.RPGDropTableStats;
import com.prirevik.rpg.game.data.misc.TeamLevelStats;
import com.prirevik.rpg.game.logic.droptable.EmptyContextDTCode;
import com.prirevik.rpg.game.logic.droptable.UserContextDTCode;
import com.prirevik.rpg.game.logic.droptable.UserDTContext;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.UnitType;

import java.util.ArrayList;
import java.util.List;

public abstract class TitanTempleStats
{
    private static final EnemyStats enemyStats = new EnemyStats();
    private static final RewardsStats rewardsStats = new RewardsStats();
    private static final EnemyLevelStats enemyLevelStats = new EnemyLevelStats();

    /**
     * The capacity of 3 matches the three tables. The static block below fixes their order as
     * enemies, rewards, then enemy levels.
     */
    private static final List<GeneralStats<?, ?>> stats = new ArrayList<GeneralStats<?, ?>>( 3 );

    static
    {
        stats.add( enemyStats );
        stats.add( rewardsStats );
        stats.add( enemyLevelStats );
    }

    /**
     * Returns the shared static list itself, not a copy, so any change a caller makes to it is
     * seen by every later caller.
     */
    public static List<GeneralStats<?, ?>> getStatClasses()
    {
        return stats;
    }

    /**
     * A beaten titan's reward: a roll of the rewards table.
     */
    public static List<Result> rollReward( IUser<?> user, PickingRandom random )
    {
        // The reward table is one static instance shared by all callers. Locking on it means only
        // one roll runs through it at a time.
        synchronized ( rewardsStats )
        {
            // The user is wrapped in a fresh UserDTContext for each roll. The caller's random
            // drives the picks, so the same random state gives the same roll.
            return rewardsStats.getTable().run( new UserDTContext( user ), random );
        }
    }

    /** Columns of titanTempleEnemyLevel.tab. */
    enum EnemyLevelStat {
        RARITY, STARS
    }

    static class EnemyLevelStats extends GeneralStats<Integer, EnemyLevelStat> {
       private int[] stars;
       private Rarity[] rarities;


       protected EnemyLevelStats() {
          super(IntegerKeys.INSTANCE, new EnumKeys<>(EnemyLevelStat.class));
          this.parseStats("titanTempleEnemyLevel.tab");
       }

       @Override
       protected void initStats(int numRows, int numColumns) {
          // Sized so that both every parsed row and every team level up to the global maximum can
          // be used as an index. For example, 50 rows with a global max level of 60 gives size 61,
          // covering indices 0 to 60.
          int size = Math.max(numRows, TeamLevelStats.getGlobalMaxLevel()) + 1;
          this.stars = new int[size];
          this.rarities = new Rarity[size];
       }

       @Override
       protected void saveStat(Integer level, EnemyLevelStat column, String value) {
          // A level key is used directly as an array index, so it must lie between 0 and size
          // minus 1.
          switch(column) {
          case RARITY:
             // Rarity.valueOf throws IllegalArgumentException for any name that is not an exact
             // Rarity constant.
             this.rarities[level.intValue()] = Rarity.valueOf(value);
             break;
          case STARS:
             // Integer.parseInt throws NumberFormatException on a non-numeric cell such as an
             // empty string.
             this.stars[level.intValue()] = Integer.parseInt(value);
             break;
          default:
             break;
          }

       }
    }

    static class EnemyStats extends RPGDropTableStats<UserDTContext> {

       EnemyStats() {
          // The enemy table's code is given UnitType.class and the root name ROOT. It does not
          // take the user context that the reward table's code receives.
          super("titanTemmpleEnemies.tab", new EmptyContextDTCode<UserDTContext>(UnitType.class, "ROOT"));
       }
    }

    /**
     * Reward drop table.
     */
    static class RewardsStats extends RPGDropTableStats<UserDTContext> {

       RewardsStats() {
          super("titanTempleRewards.tab", new UserContextDTCode<UserDTContext>());
       }
    }

}
