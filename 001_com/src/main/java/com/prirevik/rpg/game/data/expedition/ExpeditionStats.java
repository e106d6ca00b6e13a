/*
 * Loads expedition tuning from four tab files (per-round rewards, per-round matchmaking deltas,
 * per-difficulty modifiers and chest drop tables) and serves them through static getters indexed
 * by round or difficulty. Each nested GeneralStats subclass allocates its arrays in initStats and
 * stores one parsed cell per saveStat call, and the static singletons start that parsing as the
 * class initializes. Chest rolls build an ExpeditionContext so that drop-table rules can read the
 * "Difficulty" and "Round" variables. They then convert the results into RewardDrop entries and
 * scale expedition tokens by the user's VIP bonus.
 */
package com.prirevik.rpg.game.data.expedition;

import com.prirevik.common.behavior.Result;
import com.prirevik.common.behavior.Variable;
import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.keys.IntegerKeys;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.rpg.game.data.RPGDropTableStats;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.data.rune.GeneralRuneDropTableStats;
import com.prirevik.rpg.game.logic.ExpeditionHelper;
import com.prirevik.rpg.game.logic.RewardHelper;
import com.prirevik.rpg.game.logic.droptable.UserContextDTCode;
import com.prirevik.rpg.game.logic.droptable.UserDTContext;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.network.messages.EnvironmentType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.formula.eval.Formula;

public class ExpeditionStats {
    
    /**
     * Index in this array is the expedition environment id: 0 maps to EXP1_1 and 14 to EXP5_3,
     * three entries per group.
     */
    private static EnvironmentType[] ENV_TYPES = new EnvironmentType[]{ 
        EnvironmentType.EXP1_1, 
        EnvironmentType.EXP1_2, 
        EnvironmentType.EXP1_3, 
        EnvironmentType.EXP2_1,
        EnvironmentType.EXP2_2,
        EnvironmentType.EXP2_3,
        EnvironmentType.EXP3_1,
        EnvironmentType.EXP3_2,
        EnvironmentType.EXP3_3,
        EnvironmentType.EXP4_1,
        EnvironmentType.EXP4_2,
        EnvironmentType.EXP4_3,
        EnvironmentType.EXP5_1,
        EnvironmentType.EXP5_2,
        EnvironmentType.EXP5_3 };
    
    /**
     * Static fields are initialized in textual order, so these two tables are parsed before
     * DIFFICULTY_STATS and CHEST_DROPS further down.
     */
    private static final RewardStats REWARD_STATS = new RewardStats();
    private static final MatchmakingStats MATCHMAKING_STATS = new MatchmakingStats();
    
    /**
     * Any id outside 0..14, for example -1 or 15, gives EnvironmentType.DEFAULT instead of
     * throwing.
     */
    public static EnvironmentType getEnvironmentType(int id) {
        return (id >= 0 && id < ENV_TYPES.length) ? ENV_TYPES[id] : EnvironmentType.DEFAULT;
    }
    
    /**
     * Per-round reward rows from expeditionRewards.tab, read through getNumItems and getGold.
     */
    public static class RewardStats extends GeneralStats<Integer, RewardStats.Col> {
        enum Col {
            GOLD,
            NUM_ITEMS,
        }
        
        protected int[] numItems;
        /**
         * One formula object per round, shared by every caller, which is why getGold locks it
         * while setting its variable and evaluating.
         */
        protected Formula[] gold;
        
        public RewardStats() {
            super(IntegerKeys.INSTANCE, new EnumKeys<>(Col.class));
            parseStats("expeditionRewards.tab");
        }

        @Override
        protected void initStats(int maxKey, int minKey) {
            // Both arrays have maxKey slots, so a round index must be below maxKey or the getters
            // throw ArrayIndexOutOfBoundsException.
            numItems = new int[maxKey];
            gold = new Formula[maxKey];
        }

        @Override
        protected void saveStat(Integer row, Col column, String value) {
            switch (column) {
                case GOLD:
                    gold[row] = new Formula(value);
                    break;
                case NUM_ITEMS:
                    // 1 is the fallback passed for the item count of a round.
                    numItems[row] = ParseUtil.parseIntOr(value, 1);
                    break;
            }
        }
    }
    
    public static int getNumItems(int round) {
        return REWARD_STATS.numItems[round];
    }
    
    /**
     * Binds goldRange to the formula variable "L" and truncates the double result to int, so 41.9
     * becomes 41; an empty slot for the round throws NullPointerException at the lock.
     */
    public static int getGold(int round, int goldRange) {
        // The gold expression keeps its variable state, so evaluation is synchronized on it
        synchronized (REWARD_STATS.gold[round]) {
            REWARD_STATS.gold[round].setVariable("L", goldRange);
        
            return (int)REWARD_STATS.gold[round].evaluate();
        }
    }

    /**
     * Per-round matchmaking adjustments from expeditionMatchmaking.tab, each returned unchanged by
     * the four getters below.
     */
    public static class MatchmakingStats extends GeneralStats<Integer, MatchmakingStats.Col> {
        enum Col {
            UP_POWER_DELTA,
            DOWN_POWER_DELTA,
            UP_BACKOFF,
            DOWN_BACKOFF,
        }
        
        protected float[] upPowerDelta;
        protected float[] downPowerDelta;
        protected float[] upBackoff;
        protected float[] downBackoff;
        
        public MatchmakingStats() {
            super(IntegerKeys.INSTANCE, new EnumKeys<>(Col.class));
            parseStats("expeditionMatchmaking.tab");
        }
        
        @Override
        protected void initStats(int numRows, int minKey) {
            upPowerDelta = new float[numRows];
            downPowerDelta = new float[numRows];
            upBackoff = new float[numRows];
            downBackoff = new float[numRows];
        }

        @Override
        protected void saveStat(Integer row, Col col, String value) {
            switch (col) {
                case UP_POWER_DELTA:
                    // Fallbacks passed to the parser are 1.0 for the up power delta, 0.0 for the
                    // down power delta and 0.1 for both backoffs.
                    upPowerDelta[row] = ParseUtil.parseFloatOr(value, 1.0f);
                    break;
                case DOWN_POWER_DELTA:
                    downPowerDelta[row] = ParseUtil.parseFloatOr(value, 0.0f);
                    break;
                case UP_BACKOFF:
                    upBackoff[row] = ParseUtil.parseFloatOr(value, 0.1f);
                    break;
                case DOWN_BACKOFF:
                    downBackoff[row] = ParseUtil.parseFloatOr(value, 0.1f);
                    break;
            }
        }
    }
    
    public static float getUpPowerDelta(int round) {
        return MATCHMAKING_STATS.upPowerDelta[round];
    }
    
    public static float getDownPowerDelta(int round) {
        return MATCHMAKING_STATS.downPowerDelta[round];
    }
    
    public static float getUpBackoffDelta(int round) {
        return MATCHMAKING_STATS.upBackoff[round];
    }
    
    public static float getDownBackoffDelta(int round) {
        return MATCHMAKING_STATS.downBackoff[round];
    }
    
//////////////// CHEST DROP STATS ////////////////
    
    public static class ExpeditionContext extends UserDTContext {
        
        /**
         * Both values are read back as strings by the "Round" and "Difficulty" variables
         * registered in ExpeditionDTCode.
         */
        public final int round;
        public final int difficulty;
        
        public ExpeditionContext(IUser<?> user, int round, int difficulty) {
            super(user);
            this.round = round;
            this.difficulty = difficulty;
        }
    }
    
    /**
     * A code repository that aids in filling up {@link ExpeditionStats}.
     */
    public static class ExpeditionDTCode extends UserContextDTCode<ExpeditionContext> {
        /** Registers external tables and variables */
        public ExpeditionDTCode() {
            // Makes the rune drop table callable from the chest drop rules under the name "Rune";
            // GeneralRuneDropTableStats is loaded while CHEST_DROPS is being built.
            addExternalTable("Rune", GeneralRuneDropTableStats.get().getTable());
            addVariable("Difficulty", new Variable<ExpeditionContext>() {
                @Override
                public String evaluate(ExpeditionContext context) {
                    return Integer.toString(context.difficulty);
                }

                @Override
                public Set<String> generateAllPossibleValues() {
                    Set<String> set = new HashSet<>();
                    // The value set runs from 1 to ExpeditionHelper's global maximum, so 0 is
                    // never offered as a difficulty value.
                    for (int i = 1; i <= ExpeditionHelper.getGlobalMaxDifficulty(); ++i) {
                        set.add(Integer.toString(i));
                    }
                    return set;
                }
            });
            addVariable("Round", new Variable<ExpeditionContext>() {
                @Override
                public String evaluate(ExpeditionContext context) {
                    return Integer.toString(context.round);
                }

                @Override
                public Set<String> generateAllPossibleValues() {
                    Set<String> set = new HashSet<>();
                    // Offers only rounds 0 to 4, five values in all.
                    for (int i = 0; i < 5; ++i) {
                        set.add(Integer.toString(i));
                    }
                    return set;
                }
            });
        }
    }
    
    public static class ExpeditionChestDrops extends RPGDropTableStats<ExpeditionContext> {
        public ExpeditionChestDrops() {
            super("expeditionChestDrops.tab", new ExpeditionDTCode());
        }
    }
    
    /**
     * Rolls the chest table for one round, converts the results to client drops and then applies
     * the VIP token bonus to the converted list.
     */
    public static List<RewardDrop> rollExpeditionDrops(IUser<?> user, Random rand, int difficulty, int round) {
        ExpeditionContext context = new ExpeditionContext(user, round, difficulty);
        List<Result> drops;
        // The shared table is run under a lock on CHEST_DROPS, so concurrent rolls are serialized.
        synchronized (CHEST_DROPS) {
            drops = CHEST_DROPS.getTable().run(context, rand);
        }
        // The VIP value is a percentage: 25 gives a multiplier of 1.25, and 0 gives 1.0, which
        // skips the loop below.
        float tokenMultiplier = 1.0f + (VIPStats.getValue(user.getVIPLevel(), VIPFeature.EXPEDITION_TOKEN_BONUS)) / 100.0f;
        List<RewardDrop> result = RewardHelper.convert(user, drops, false, GameMode.EXPEDITION);
        if (tokenMultiplier > 1.0f) {
            // The VIP bonus multiplies expedition token rewards
            for (RewardDrop drop: result) {
                if (drop.resourceType == ResourceType.EXPEDITION_TOKENS) {
                    // Truncates after scaling: 10 tokens at 1.25 becomes 12, not 12.5 or 13.
                    drop.quantity = (int) (drop.quantity.intValue() * tokenMultiplier);
                }
            }
        }
        
        return result;
    }
    
    /**
     * Per-difficulty enemy level bonus and gold multiplier from expeditionDifficultyStats.tab.
     */
    public static class DifficultyStats extends GeneralStats<Integer, DifficultyStats.Col> {
        enum Col {
            EXTRA_LEVELS,
            GOLD_MULT;
        }
        
        int[] extraLevels;
        int[] goldMultiplier;
        
        public DifficultyStats() {
            super(IntegerKeys.INSTANCE, new EnumKeys<>(Col.class));
            parseStats("expeditionDifficultyStats.tab");
        }

        @Override
        protected void initStats(int maxKey, int minKey) {
            // Sized maxKey + 1 so that an index equal to maxKey fits.
            extraLevels = new int[maxKey + 1];
            goldMultiplier = new int[maxKey + 1];
            
        }

        @Override
        protected void saveStat(Integer row, Col column, String value) {
            switch (column) {
                case EXTRA_LEVELS:
                    // Integer.parseInt throws NumberFormatException on an empty or non-numeric
                    // cell; these columns have no fallback value.
                    extraLevels[row] = Integer.parseInt(value);
                    break;
                case GOLD_MULT:
                    goldMultiplier[row] = Integer.parseInt(value);
                    break;
            }
        }
    }
    
    public static final ExpeditionStats.DifficultyStats DIFFICULTY_STATS = new ExpeditionStats.DifficultyStats();
    
    public static final ExpeditionChestDrops CHEST_DROPS = new ExpeditionChestDrops();
    
    /**
     * Array length minus one is the highest index that fits, so with maxKey 10 the length is 11
     * and this returns 10.
     */
    public static int getGlobalMaxDifficulty() {
        return DIFFICULTY_STATS.extraLevels.length - 1;
    }
    
    /**
     * No bounds check: a difficulty above getGlobalMaxDifficulty() or below 0 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int getGoldMultiplier(int difficulty) {
        return DIFFICULTY_STATS.goldMultiplier[difficulty];
    }
    
    public static int getExtraEnemyLevels(int difficulty) {
        return DIFFICULTY_STATS.extraLevels[difficulty];
    }
}
