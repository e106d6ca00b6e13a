/*
 * Loads the guild war tables into static lookups and answers reward, matchmaking, NPC and war
 * modifier queries from them. Creating the objects in STATS parses each table, and each parser's
 * initStats and saveStat fill the static maps and arrays that the public getters read. Rank-based
 * rewards go through getRewardBucket, which maps a guild's rank and the guild count to a row of
 * the rewards table. Drop-table rolls run under a lock on their shared stats object. War modifier
 * and NPC choices are seeded from the war ID, so the same war gets the same result.
 */
package com.prirevik.rpg.game.data.war;

import static com.prirevik.common.util.CommonUtils.tryValueOf;

import com.badlogic.gdx.utils.Array;
import com.prirevik.common.behavior.Behavior;
import com.prirevik.common.behavior.BehaviorContext;
import com.prirevik.common.behavior.BehaviorParams;
import com.prirevik.common.behavior.NodeResolver;
import com.prirevik.common.behavior.Result;
import com.prirevik.common.behavior.Status;
import com.prirevik.common.behavior.ValueType;
import com.prirevik.common.behavior.Variable;
import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.keys.IntegerKeys;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.common.random.PickingRandom;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.game.data.HeroRole;
import com.prirevik.rpg.game.data.Level;
import com.prirevik.rpg.game.data.RPGDropTableStats;
import com.prirevik.rpg.game.data.chest.GeneralGearDropTableStats;
import com.prirevik.rpg.game.data.chest.GeneralHeroDropTableStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.data.rune.GeneralRuneDropTableStats;
import com.prirevik.rpg.game.data.war.WarModifierData.UnitSet;
import com.prirevik.rpg.game.logic.RewardHelper;
import com.prirevik.rpg.game.logic.droptable.EmptyContextDTCode;
import com.prirevik.rpg.game.logic.droptable.UserContextDTCode;
import com.prirevik.rpg.game.logic.droptable.UserDTContext;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.RandomSeedType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.SectionType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.util.TeamHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.TreeMap;

import org.formula.eval.Formula;

/**
 * Static-only holder: every lookup lives in static fields, and those fields stay empty until the
 * stats objects in STATS have parsed their tables.
 */
public abstract class GuildWarStats {

    // GENERAL STATICS
    
    private static final String POSSIBLE_SKINS_NODE = "POSSIBLE_SKINS";
    
    /**
     * Prints the modifier set rolled for war IDs 0 to 99, which shows how the seeded roll spreads
     * across sets.
     */
    public static void main(String[] args) {
        for (int i = 0; i < 100; i++) {
            System.out.format("%4d: %s\n", i, getWarModifierSet(i) + "");
        }
    }
    
    // STATS DECLARATIONS
    
    private static final PickDropStats PICK_DROP_STATS = new PickDropStats();
    /**
     * These three stats objects are kept in fields as well as in STATS because the roll methods
     * below lock on them and read their drop tables.
     */
    private static final NPCStats NPC_STATS = new NPCStats();
    private static final ActiveWarModifierStats ACTIVE_WAR_MODIFIER_STATS = new ActiveWarModifierStats();

    /**
     * Each table is parsed while its stats object is built here, filling the static fields
     * declared further down. Those fields have no initializers, so nothing resets them after this
     * block runs. Giving one an explicit initializer would overwrite the parsed data, because
     * static initializers run in textual order.
     */
    private static final List<GeneralStats<?, ?>> STATS;
    static {
        STATS = new ArrayList<>(11);
        STATS.add(new GuildWarConstants());
        STATS.add(new GuildWarFightStats());
        STATS.add(new ContributionRewardSaclars());
        STATS.add(new GuildWarRewards());
        STATS.add(new PickRewardAmounts());
        STATS.add(PICK_DROP_STATS);
        STATS.add(NPC_STATS);
        STATS.add(new WarModifierStats());
        STATS.add(new WarModifierSetStats());
        STATS.add(ACTIVE_WAR_MODIFIER_STATS);
        STATS.add(new GuildWarMatchmakingStats());
    }
    
    /**
     * Returns the shared list itself, not a copy.
     */
    public static List<GeneralStats<?, ?>> getStatClasses() {
        return STATS;
    }

    public enum GuildWarConstant {
        BATTLE_ATK_WIN_WAR_TOKENS,
        BATTLE_ATK_LOSS_WAR_TOKENS,
        BATTLE_DEF_WIN_WAR_TOKENS,
        BATTLE_DEF_LOSS_WAR_TOKENS,
        FITNESS_DEFENSE_PENALTY,
        MAX_DEFENSIVE_BATTLES,
        MMR_SEARCH_INITIAL_RANGE,
        MMR_SEARCH_BACKOFF,
        MMR_SCALAR,
        MMR_K,
        INITIAL_MMR,
        BATTLE_WIN_STREAK_COUNT,
        BATTLE_WIN_STREAK_REWARD,
        BATTLE_WIN_STREAK_MAX_MMR,
        MMR_DECAY_THRESHOLD,
        MMR_DECAY_RATE,
        MAX_WAR_TICKET_STORAGE,
        ATTACKS_PER_BATTLE,
        MAX_BATTLES_PER_WAR,
        MIN_ELIGIBLE_MEMBERS,
        HANDICAP_SIZE,
        VICTORY_TARGET,
        BATTLE_GOLD_REWARD,
        SURRENDER_DISABLE_TIME,
        RECOMMENDED_POWER_SCALAR,
        MEMBER_DROP_KICK_THRESHOLD,
        TOP_LINEUP_BONUS_PERCENT,
        TOP_LINEUP_BONUS_AMOUNT,
        RETRIES_PER_ATTACK,
        RANK_MATCHMAKING_THRESHOLD,
        OPT_OUT_COOLDOWN_MINUTES;
    }
    
    /**
     * Each constant row is stored in every form it can be parsed as, so a caller can ask for the
     * string, int, float or formula form of the same cell.
     */
    private static Map<GuildWarConstant, String> constants;
    private static Map<GuildWarConstant, Integer> intConstants;
    private static Map<GuildWarConstant, Float> floatConstants;
    private static Map<GuildWarConstant, Formula> parserConstants;
    
    static class GuildWarConstants extends GeneralStats<GuildWarConstant, GuildWarConstants.Col> {
        protected GuildWarConstants() {
            super(new EnumKeys<>(GuildWarConstant.class), new EnumKeys<>(Col.class));
            parseStats("guildWarConstants.tab");
        }

        @Override
        protected void initStats(int rowCount, int colCount) {
            constants = new EnumMap<>(GuildWarConstant.class);
            intConstants = new EnumMap<>(GuildWarConstant.class);
            floatConstants = new EnumMap<>(GuildWarConstant.class);
            parserConstants = new EnumMap<>(GuildWarConstant.class);
        }
        
        @Override
        protected void saveStat(GuildWarConstant rowVal, Col colVal, String stringVal) {
            // Only the Value column exists. A cell like "5" lands in the string, int and float
            // maps, and in the formula map as well.
            switch (colVal) {
                case Value:
                    constants.put(rowVal, stringVal);
                    try {
                        int i = Integer.parseInt(stringVal);
                        intConstants.put(rowVal, i);
                    } catch (NumberFormatException nfe) {
                        // not an integer
                    }
                    try {
                        float f = Float.parseFloat(stringVal);
                        floatConstants.put(rowVal, f);
                    } catch (NumberFormatException nfe) {
                        // not a float
                    }
                    // If the cell also parses as a duration, the duration, cast to int, replaces
                    // any integer stored just above. A long beyond int range wraps when cast.
                    try {
                        long time = ParseUtil.parseDuration(stringVal);
                        intConstants.put(rowVal, (int)time);
                    } catch (Exception nfe) {
                        // not a duration
                    }
                    // Every cell is also stored as a formula, whether or not it is numeric.
                    parserConstants.put(rowVal, new Formula(stringVal));
                    break;
            }
        }
        
        enum Col { Value }
    }
    
    public static String getConstant(GuildWarConstant constant) {
        return constants.get(constant);
    }
    
    /**
     * Unboxes the map value, so asking for a constant whose cell was not an integer or a duration
     * throws a NullPointerException.
     */
    public static int getIntConstant(GuildWarConstant constant) {
        return intConstants.get(constant).intValue();
    }
    
    /**
     * Throws a NullPointerException if the cell did not parse as a float.
     */
    public static float getFloatConstant(GuildWarConstant constant) {
        return floatConstants.get(constant).floatValue();
    }
    
    public static Formula getParserConstant(GuildWarConstant constant) {
        return parserConstants.get(constant);
    }
    
    /**
     * One map per table row, indexed by the integer row key that the getters receive as dideCount.
     */
    private static Map<GuildWarFightStats.Col, Integer>[] intFightData;
    private static Map<GuildWarFightStats.Col, Formula>[] parserFightData;
    
    static class GuildWarFightStats extends GeneralStats<Integer, GuildWarFightStats.Col> {
        protected GuildWarFightStats() {
            super(IntegerKeys.INSTANCE, new EnumKeys<>(Col.class));
            parseStats("guildWarFightStats.tab");
        }

        @Override
        protected void initStats(int rowCount, int colCount) {
            // Rows are indexed directly by the row key, so the keys are expected to run from 0 to
            // rowCount - 1.
            intFightData = new EnumMap[rowCount];
            for (int i = 0; i < rowCount; i++) {
                intFightData[i] = new EnumMap<>(Col.class);
            }
            parserFightData = new EnumMap[rowCount];
            for (int i = 0; i < rowCount; i++) {
                parserFightData[i] = new EnumMap<>(Col.class);
            }
        }

        @Override
        protected void saveStat(Integer rowVal, Col colVal, String stringVal) {
            // Integer cells go into the int map. Every cell, numeric or not, also becomes a
            // formula in the parser map.
            try {
                int i = Integer.parseInt(stringVal);
                intFightData[rowVal.intValue()].put(colVal, i);
            } catch (NumberFormatException nfe) {
                // not an integer
            }
            parserFightData[rowVal.intValue()].put(colVal, new Formula(stringVal));
        }
        
        enum Col { BATTLE_POINTS, ATK_WIN_GOLD, ATK_WIN_CONTRIB, ATK_LOSS_CONTRIB, DEF_SURVIVE_CONTRIB }
    }
    
    /**
     * Looks up the base points for the dide count and scales them when the guild is in the top
     * lineup band. For example, a base of 10 with TOP_LINEUP_BONUS_AMOUNT 1.5 gives round(15.0) =
     * 15.
     */
    public static int getBattlePoints(int dideCount, int rank, int numGuilds) {
        int basePoints = intFightData[dideCount].get(GuildWarFightStats.Col.BATTLE_POINTS).intValue();
        if (isTopLineup(rank, numGuilds)) {
            basePoints = Math.round(basePoints * getFloatConstant(GuildWarConstant.TOP_LINEUP_BONUS_AMOUNT));
        }
        return basePoints;
    }
    
    public static int getAttackerFightWinGold(int dideCount, int power) {
        // The formula object is shared by all callers. Setting P and evaluating must happen under
        // one lock, or another thread could change P between the two steps.
        Formula parser = parserFightData[dideCount].get(GuildWarFightStats.Col.ATK_WIN_GOLD);
        synchronized (parser) {
            parser.setVariable("P", power);
            // The evaluated value is truncated toward zero by the cast.
            return (int)parser.evaluate();
        }
    }
    
    public static int getAttackerFightWinContribution(int dideCount) {
        return intFightData[dideCount].get(GuildWarFightStats.Col.ATK_WIN_CONTRIB).intValue();
    }
    
    public static int getAttackerFightLossContribution(int dideCount) {
        return intFightData[dideCount].get(GuildWarFightStats.Col.ATK_LOSS_CONTRIB).intValue();
    }
    
    /**
     * Uses the same top-lineup scaling as getBattlePoints, applied to the defender's survive
     * contribution.
     */
    public static int getDefenseSurviveContribution(int dideCount, int rank, int numGuilds) {
        int baseContribution = intFightData[dideCount].get(GuildWarFightStats.Col.DEF_SURVIVE_CONTRIB).intValue();
        if (isTopLineup(rank, numGuilds)) {
            baseContribution = Math.round(baseContribution * getFloatConstant(GuildWarConstant.TOP_LINEUP_BONUS_AMOUNT));
        }
        return baseContribution;
    }
    
    /**
     * Compares rank / numGuilds, capped at 1, with TOP_LINEUP_BONUS_PERCENT. A guild count of 0 is
     * treated as 1. For rank 3 of 20 the fraction is 0.15, which is top lineup when the constant
     * is 0.2.
     */
    private static boolean isTopLineup(int rank, int numGuilds) {
        float currentPercent = Math.min(1.0f, (float)rank / Math.max(1, numGuilds));
        return currentPercent < getFloatConstant(GuildWarConstant.TOP_LINEUP_BONUS_PERCENT);
    }

    /**
     * Contribution reward percent for each member rank. Index 0 holds member rank 1.
     */
    private static int[] contributionRankScalars;
    
    static class ContributionRewardSaclars extends GeneralStats<Integer, ContributionRewardSaclars.Col> {
        protected ContributionRewardSaclars() {
            super(IntegerKeys.INSTANCE, new EnumKeys<>(Col.class));
            parseStats("guildWarContribution.tab");
        }

        @Override
        protected void initStats(int rowCount, int colCount) {
            contributionRankScalars = new int[rowCount];
        }

        @Override
        protected void saveStat(Integer rowVal, Col colVal, String stringVal) {
            // Non-integer cells throw here rather than falling back to a default.
            contributionRankScalars[rowVal] = Integer.parseInt(stringVal);
        }
        
        enum Col { Scalar }
    }
    
    public static int getContributionRewardsScalar(IUser<?> user, int rank) {
        return getContributionRewardsScalar(user.getVIPLevel(), rank);
    }

    /**
     * Rank 0 earns nothing. Ranks past the last row reuse the last row's value. For rank 1 with
     * base 100 and a VIP war token bonus of 20, the result is round(100 * 1.2) = 120. Negative
     * ranks produce a negative index.
     */
    public static int getContributionRewardsScalar(int vipLevel, int rank) {
        if (rank == 0) return 0;
        int baseValue = contributionRankScalars[Math.min(rank - 1, contributionRankScalars.length - 1)];
        return Math.round(baseValue * (1.0f + VIPStats.getValue(vipLevel, VIPFeature.WAR_TOKEN_BONUS) / 100.0f));
    }
    
    private static Map<Integer, Integer> rewardRankThresholds;
    private static Map<Float, Integer> rewardPercentThresholds;
    
    /**
     * The rank thresholds are checked first, in ascending order from the TreeMap, returning the
     * first one at or above the rank. Only then are percent thresholds tried, against rank /
     * numGuilds. With rank entries {1→0, 3→1} and percent entries {0.1→2, 0.5→3}, rank 5 of 40
     * gives 0.125 and lands in bucket 3.
     */
    private static int getRewardBucket(int rank, int numGuilds) {
        // Rank lookup
        for (Entry<Integer, Integer> entry : rewardRankThresholds.entrySet()) {
            if (rank <= entry.getKey()) return entry.getValue();
        }
        
        // Percent lookup
        float currentPercent = (float)rank / Math.max(1, numGuilds);
        // Percent keys also iterate in ascending order, so the tightest percent the guild still
        // fits wins.
        for (Entry<Float, Integer> entry : rewardPercentThresholds.entrySet()) {
            if (currentPercent <= entry.getKey()) {
                return entry.getValue();
            }
        }
        
        // Bottom tier reward
        return rewards.length - 1;
    }
    
    /**
     * intRewards mirrors rewards wherever a cell parses as an int. For LOWEST_RANK it holds the
     * parsed rank or percent number instead.
     */
    private static Map<GuildWarRewards.Col, Integer>[] intRewards;
    private static Map<GuildWarRewards.Col, String>[] rewards;
    /**
     * Per row, whether MAX_TOKENS is blended with the row above it. See getMaxTokens.
     */
    private static boolean[] interpolateTokens;

    static class GuildWarRewards extends GeneralStats<Integer, GuildWarRewards.Col> {
        protected GuildWarRewards() {
            super(IntegerKeys.INSTANCE, new EnumKeys<>(Col.class));
            parseStats("guildWarRewards.tab");
        }

        @Override
        protected void initStats(int rowCount, int colCount) {
            rewards = new EnumMap[rowCount];
            for (int i = 0; i < rowCount; i++) {
                rewards[i] = new EnumMap<>(Col.class);
            }
            intRewards = new EnumMap[rowCount];
            for (int i = 0; i < rowCount; i++) {
                intRewards[i] = new EnumMap<>(Col.class);
            }
            
            rewardRankThresholds = new TreeMap<>();
            rewardPercentThresholds = new TreeMap<>();
            interpolateTokens = new boolean[rowCount];
            // isPercentRewardTier is declared further down. It is assigned here because this is
            // where the row count is known.
            isPercentRewardTier = new boolean[rowCount];
        }

        @Override
        protected void saveStat(Integer rowVal, Col colVal, String stringVal) {
            // The raw string is always kept, and the integer form is kept when the cell parses as
            // an int.
            rewards[rowVal].put(colVal, stringVal);
            try {
                int intVal = Integer.parseInt(stringVal);
                intRewards[rowVal].put(colVal, intVal);
            } catch (NumberFormatException nfe) {
                // not an integer
            }
            
            // The lowest rank cell decides which threshold map the row joins. Each row belongs to
            // exactly one of the two maps.
            if (colVal == GuildWarRewards.Col.LOWEST_RANK) {
                int percentIndex = stringVal.indexOf('%');
                if (percentIndex == -1) {
                    // No percent sign. Normal rank reward
                    int rankVal = Integer.parseInt(stringVal.substring(1));
                    rewardRankThresholds.put(rankVal, rowVal);
                    isPercentRewardTier[rowVal] = false;
                    intRewards[rowVal].put(colVal, rankVal);
                } else {
                    // The number before '%' becomes a fraction key. For example, "10%" becomes key
                    // 0.1, and 10 is stored as the row's LOWEST_RANK.
                    int percentVal = Integer.parseInt(stringVal.substring(0,percentIndex));
                    rewardPercentThresholds.put(percentVal / 100.0f, rowVal);
                    isPercentRewardTier[rowVal] = true;
                    intRewards[rowVal].put(colVal, percentVal);
                }
            } else if (colVal == GuildWarRewards.Col.INTERPOLATE_TOKENS) {
                // Only the exact, case-sensitive text "TRUE" turns interpolation on.
                interpolateTokens[rowVal] = "TRUE".equals(stringVal);
            }
        }
        
        enum Col { ICON, LOWEST_RANK, INTERPOLATE_TOKENS, MAX_TOKENS, PICK_A, PICK_B, PICK_C, PICK_D }
    }
    
    /**
     * Per row, true when the LOWEST_RANK cell was a percentage.
     */
    private static boolean[] isPercentRewardTier;
    
    public static int getRewardTierIcon(int rank, int numGuilds) {
        int bucket = getRewardBucket(rank, numGuilds);
        return intRewards[bucket].get(GuildWarRewards.Col.ICON).intValue();
    }
    
    /**
     * Formats the bucket's threshold for display, for example "10 %" for a percent tier or "# 5"
     * for a rank tier.
     */
    public static String getRewardTierLowestRank(int rank, int numGuilds) {
        int bucket = getRewardBucket(rank, numGuilds);
        boolean isPercentLockTier = isPercentRewardTier[bucket];
        int lowestRank = intRewards[bucket].get(GuildWarRewards.Col.LOWEST_RANK).intValue();
        return isPercentLockTier ? String.format(Locale.ENGLISH, "%1$d %%", lowestRank) : String.format(Locale.ENGLISH, "# %1$d", lowestRank);
    }
    
    public static int getRewardPercentBucket(int rank, int numGuilds) {
        return getRewardPercentBucket(rank, numGuilds, false);
    }
    
    private static int getRewardPercentBucket(int rank, int numGuilds, boolean forSlider) {
        int bucket = getRewardBucket(rank, numGuilds);
        return getRewardPercentBucket(rank, numGuilds, forSlider, bucket);
    }
    
    /**
     * A percent tier returns its percent. A rank tier returns its rank threshold converted to a
     * percent of the guild count only when forSlider is set, and 0 otherwise. For example, a rank
     * threshold of 5 with 40 guilds gives floor(500 / 40.0) = 12.
     */
    private static int getRewardPercentBucket(int rank, int numGuilds, boolean forSlider, int bucket) {
        if (isPercentRewardTier[bucket]) {
            return intRewards[bucket].get(GuildWarRewards.Col.LOWEST_RANK).intValue();
        } else if (forSlider) {
            return (int)Math.floor(intRewards[bucket].get(GuildWarRewards.Col.LOWEST_RANK).intValue() * 100
                    / (float)Math.max(1, numGuilds));
        }
        return 0;
    }
    
    /**
     * The bucket's MAX_TOKENS is returned unless the bucket interpolates. An interpolating bucket
     * needs a row above it, because it reads bucket - 1.
     */
    private static int getMaxTokens(int rank, int numGuilds) {
        int upperBucket = getRewardBucket(rank, numGuilds);
        int upperBucketReward = intRewards[upperBucket].get(GuildWarRewards.Col.MAX_TOKENS).intValue();
        
        // Example: a lower bucket at 10% paying 1000 and an upper bucket at 50% paying 500, with
        // rank 12 of 40. The current percent is 30, the relative position is 1 - 20 / 40 = 0.5,
        // and the result is round(500 + 0.5 * 500) = 750.
        if (interpolateTokens[upperBucket]) {
            int lowerBucket = upperBucket - 1;
            int lowerBucketReward = intRewards[lowerBucket].get(GuildWarRewards.Col.MAX_TOKENS).intValue();
            
            int lowerBucketPercent = getRewardPercentBucket(rank, numGuilds, true, lowerBucket);
            int upperBucketPercent = getRewardPercentBucket(rank, numGuilds, true);
            float currentPercent = 100.0f * Math.min(1.0f, (float)rank / Math.max(1, numGuilds));

            // Linear interpolation between the lower and upper bucket rewards
            float intervalRelativePercent = 1.0f - (currentPercent - lowerBucketPercent) / (float)(upperBucketPercent - lowerBucketPercent);
            // The relative position is 1 at the lower bucket's percent and 0 at the upper
            // bucket's, so the reward slides from the lower bucket's amount down to the upper
            // bucket's.
            return Math.round(upperBucketReward + (intervalRelativePercent * (lowerBucketReward - upperBucketReward)));
        }
        return upperBucketReward;
    }
    
    public static int getGuildTokenBase(int rank, int numGuilds) {
        int maxTokens = getMaxTokens(rank, numGuilds);
        // Guild share is one hundredth of the max tokens, floored. For example, 750 gives 7.
        return (int)Math.floor(maxTokens / 100.0f);
    }
    
    public static int getTokens(IUser<?> user, int rank, int numGuilds, int memberRank) {
        return getTokens(user.getVIPLevel(), rank, numGuilds, memberRank);
    }

    /**
     * Scales the guild's max tokens by the member's contribution percent. For example, 750 tokens
     * at 120 percent gives round(900.0) = 900.
     */
    public static int getTokens(int vip, int rank, int numGuilds, int memberRank) {
        int maxTokens = getMaxTokens(rank, numGuilds);
        int percent = getContributionRewardsScalar(vip, memberRank);
        return Math.round(maxTokens * percent / 100.0f);
    }

    // SPOILS
    private static int[] pickRewards;
    /**
     * Slot n holds the lowest level whose pick amount is n + 1. Slots that no level fills stay
     * Integer.MAX_VALUE.
     */
    private static int[] pickRewardThresholds;
    
    static class PickRewardAmounts extends GeneralStats<Level, PickRewardAmounts.Col> {
        protected PickRewardAmounts() {
            super(new EnumKeys<>(Level.class), new EnumKeys<>(Col.class));
            parseStats("guildWarPickAmounts.tab");
        }

        @Override
        protected void initStats(int rowCount, int colCount) {
            pickRewards = new int[rowCount];
            // Four slots cover pick amounts 1 to 4. An amount above 4 in the table would index
            // past the array.
            pickRewardThresholds = new int[4];
            for (int i = 0; i < pickRewardThresholds.length; i++) {
                pickRewardThresholds[i] = Integer.MAX_VALUE;
            }
        }

        @Override
        protected void saveStat(Level rowVal, Col colVal, String stringVal) {
            // Blank or unparseable cells count as 0 picks and add no threshold.
            int rewardAmount = ParseUtil.parseIntOr(stringVal, 0);
            pickRewards[rowVal.getVal()] = rewardAmount;
            if (rewardAmount > 0) {
                // Keeps the smallest level per pick amount. For example, if levels 5 and 7 both
                // grant 1 pick, slot 0 ends as 5.
                pickRewardThresholds[rewardAmount - 1] = Math.min(pickRewardThresholds[rewardAmount - 1],
                        rowVal.getVal());
            }
        }
        
        /**
         * Levels without a row are skipped quietly and keep 0 picks.
         */
        @Override
        protected void onMissingRow(String value, Level enumVal) {
            // ignore
        }
        
        enum Col { NumPicks }
    }
    
    // STATS:
    
    public static int getNumPickRewards(int playerLevel) {
        // Levels past the last row reuse the last row's amount.
        return pickRewards[Math.min(playerLevel, pickRewards.length - 1)];
    }
    
    public static int getPickRewardThreshold(int currentReward) {
        // Past the last threshold it returns one more than MAX_BATTLES_PER_WAR, a value that war
        // progress cannot reach.
        if (currentReward >= pickRewardThresholds.length) return getIntConstant(GuildWarConstant.MAX_BATTLES_PER_WAR) + 1;
        return pickRewardThresholds[currentReward];
    }
    
    /**
     * True for index 3 and above, the last of the four threshold slots.
     */
    public static boolean isMaxRewardIndex(int index) {
        return index >= pickRewardThresholds.length - 1;
    }

    /**
     * Returns the shared array itself, so writing to it changes the thresholds for every caller.
     */
    public static int[] getPickRewardThresholds() {
        return pickRewardThresholds;
    }
    
    /**
     * Indices 0 to 2 map to PICK_A to PICK_C. Every other value, including negatives, falls
     * through to PICK_D.
     */
    public static int getPickRewardTier(int rank, int numGuilds, int pickIndex) {
        switch (pickIndex) {
            case 0: return getPickRewardTier(rank, numGuilds, GuildWarRewards.Col.PICK_A);
            case 1: return getPickRewardTier(rank, numGuilds, GuildWarRewards.Col.PICK_B);
            case 2: return getPickRewardTier(rank, numGuilds, GuildWarRewards.Col.PICK_C);
            default: return getPickRewardTier(rank, numGuilds, GuildWarRewards.Col.PICK_D);
        }
    }
    
    private static int getPickRewardTier(int rank, int numGuilds, GuildWarRewards.Col col) {
        int bucket = getRewardBucket(rank, numGuilds);
        return intRewards[bucket].get(col).intValue();
    }
    
    public static List<RewardDrop> rollPickItems(IUser<?> user, int seasonRewardTier) {
        RewardsContext context = new RewardsContext(user, seasonRewardTier);
        List<Result> rollResults;
        // The drop table is shared, so each roll holds the stats object's lock.
        synchronized (PICK_DROP_STATS) {
            rollResults = PICK_DROP_STATS.getTable().run(context, user.getRandom(RandomSeedType.GUILD_WAR_REWARDS));
        }
        // The user's random for guild war rewards is borrowed by getRandom and handed back once
        // the roll is done.
        user.returnRandom(RandomSeedType.GUILD_WAR_REWARDS);
        return RewardHelper.convert(user, rollResults, false);
    }
    
    /**
     * Runs the tree named after the lineup with a PickingRandom seeded from the war ID. Result
     * names that are not UnitType constants are dropped.
     */
    public static List<UnitType> rollNPCs(long warID, HeroLineupType lineup) {
        List<Result> rollResults;
        synchronized (NPC_STATS) {
            rollResults = NPC_STATS.getTable().runTree(lineup.name(), new WarContext(warID), new PickingRandom(warID));
        }
        List<UnitType> result = new ArrayList<>(rollResults.size());
        for (Result rolledResult : rollResults) {
            UnitType npc = CommonUtils.tryValueOf(UnitType.class, rolledResult.getName(), null);
            if (npc == null) continue;
            result.add(npc);
        }
        return result;
    }
    
    /**
     * Level -1 marks this as a preview roll rather than a season reward. Only the POSSIBLE_SKINS
     * node is run, and only names that are ItemType constants are kept.
     */
    public static List<ItemType> rollPossibleSkins(IUser<?> user) {
        RewardsContext context = new RewardsContext(user, -1);
        List<Result> rollResults;
        synchronized (PICK_DROP_STATS) {
            rollResults = PICK_DROP_STATS.getTable().runTree(POSSIBLE_SKINS_NODE, context, PickingRandom.getInstance());
        }
        List<ItemType> result = new ArrayList<>(rollResults.size());
        for (Result rolledResult : rollResults) {
            ItemType rewardType = CommonUtils.tryValueOf(ItemType.class, rolledResult.getName(), null);
            if (rewardType == null) continue;
            result.add(rewardType);
        }
        return result;
    }
    
    // WAR MODIFIERS
    
    // Mapping of modifier type to its modifier data
    private static Map<WarModifierType, WarModifierData> warModifiers;
    
    /**
     * Never returns null for a declared type, because initStats creates an entry for every
     * WarModifierType.
     */
    public static WarModifierData getWarModifier(WarModifierType modifierType) {
        return warModifiers.get(modifierType);
    }
    
    static class WarModifierStats extends GeneralStats<WarModifierType, WarModifierStats.Col> {
        protected WarModifierStats() {
            super(new EnumKeys<>(WarModifierType.class), new EnumKeys<>(Col.class));
            parseStats("guildWarModifiers.tab");
        }

        @Override
        protected void initStats(int rowCount, int colCount) {
            // Every modifier type gets a data object up front, so types the table omits still
            // resolve, with their default fields.
            warModifiers = new EnumMap<>(WarModifierType.class);
            for (WarModifierType modifierType : WarModifierType.values()) {
                warModifiers.put(modifierType, new WarModifierData(modifierType));
            }
        }

        @Override
        protected void saveStat(WarModifierType rowVal, Col colVal, String stringVal) {
            // Unparseable cells fall back to defaults: CONTENT_UPDATE, 0, HeroTag.NONE, WHITE or
            // FLAT, depending on the column.
            switch (colVal) {
                case EFFECT:
                    warModifiers.get(rowVal).setEffect(tryValueOf(StatType.class, stringVal,
                            StatType.CONTENT_UPDATE));
                    break;
                case EFFECT_AMOUNT:
                    warModifiers.get(rowVal).setEffectAmount(ParseUtil.parseFloatOr(stringVal, 0.0f));
                    break;
                case EFFECT_DURATION:
                    warModifiers.get(rowVal).setEffectDuration(ParseUtil.parseLongOr(stringVal, 0));
                    break;
                case EFFECT_TAGS:
                    warModifiers.get(rowVal).setEffectTags(parseUnitSets(stringVal));
                    break;
                case ICON_TAG:
                    warModifiers.get(rowVal).setIconTag(tryValueOf(HeroTag.class, stringVal, HeroTag.NONE));
                    break;
                case ATTACKER_COLOR:
                    warModifiers.get(rowVal).setAttackerColor(CommonUtils.tryValueOf(TagColor.class, stringVal, TagColor.WHITE));
                    break;
                case DEFENDER_COLOR:
                    warModifiers.get(rowVal).setDefenderColor(CommonUtils.tryValueOf(TagColor.class, stringVal, TagColor.WHITE));
                    break;
                case EFFECT_UNIT:
                    warModifiers.get(rowVal).setEffectUnit(parseUnitSets(stringVal));
                    break;
                case EFFECT_TYPE:
                    warModifiers.get(rowVal).setEffectType(tryValueOf(StatEffectType.class, stringVal, StatEffectType.FLAT));
            }
        }
        
        /**
         * Splits a cell on '&' and tests each trimmed group against the tag, stat, role and
         * position enums, the word ALL, and the team words. A group that matches nothing still
         * adds a set with every field unset. For example, "A & DEFENDER" yields two sets, the
         * second holding the defending team.
         */
        private Array<UnitSet> parseUnitSets(String cell) {
            String[] groups = cell.split("&");
            Array<UnitSet> result = new Array<>(groups.length);
            if (groups.length > 0) {
                for (String group : groups) {
                    group = group.trim();
                    UnitSet unitSet = new UnitSet();
                    unitSet.setTag(tryValueOf(HeroTag.class, group, null));
                    unitSet.setCoreStat(tryValueOf(StatType.class, group, null));
                    unitSet.setRole(tryValueOf(HeroRole.class, group, null));
                    unitSet.setPosition(tryValueOf(SectionType.class, group, null));
                    unitSet.setAll("ALL".equalsIgnoreCase(group));
                    if ("ATTACKER".equalsIgnoreCase(group)) {
                        unitSet.setTeamNumber(TeamHelper.ATTACKING_TEAM);
                    } else if ("DEFENDER".equalsIgnoreCase(group)) {
                        unitSet.setTeamNumber(TeamHelper.DEFENDING_TEAM);
                    }
                    result.add(unitSet);
                }
            }
            return result;
        }
        
        enum Col { EFFECT_UNIT, EFFECT, EFFECT_TYPE, EFFECT_AMOUNT, EFFECT_DURATION, ICON_TAG, ATTACKER_COLOR, DEFENDER_COLOR, EFFECT_TAGS }
    }

    private static Map<WarModifierSetType, Array<WarModifierType>> warModifierSets;

    static class WarModifierSetStats extends GeneralStats<WarModifierSetType, WarModifierSetStats.Col> {
        protected WarModifierSetStats() {
            super(new EnumKeys<>(WarModifierSetType.class), new EnumKeys<>(Col.class));
            parseStats("guildWarModifierSets.tab");
        }

        @Override
        protected void initStats(int rowCount, int colCount) {
            // Every set type starts with an empty array, so getWarModifiers never meets a missing
            // key.
            warModifierSets = new EnumMap<>(WarModifierSetType.class);
            for (WarModifierSetType setType : WarModifierSetType.values()) {
                warModifierSets.put(setType, new Array<WarModifierType>(3));
            }
        }
        
        @Override
        protected void onMissingRow(String value, WarModifierSetType enumVal) {
            // A missing NONE row is not reported
            if (enumVal == WarModifierSetType.NONE) {
                return;
            }
            super.onMissingRow(value, enumVal);
        }
        
        @Override
        protected void saveStat(WarModifierSetType rowVal, Col colVal, String stringVal) {
            // Names are split on commas and trimmed. Names that are not WarModifierType constants
            // are skipped silently.
            switch (colVal) {
                case MODIFIERS:
                    String[] modifierNames = stringVal.split(",");
                    for (String modifierName : modifierNames) {
                        WarModifierType modifierType = tryValueOf(WarModifierType.class, modifierName.trim(), null);
                        if (modifierType == null) continue;
                        warModifierSets.get(rowVal).add(modifierType);
                    }
                    break;
            }
        }
        
        enum Col { MODIFIERS }
    }
    
    static class ActiveWarModifierStats extends RPGDropTableStats<WarContext> {
        public ActiveWarModifierStats() {
            // The table's results are limited to WarModifierSetType names, as set by the code
            // object passed here.
            super("guildWarActiveModifiers.tab", createCode());
        }

        private static ActiveWarModifierStatsCode createCode() {
            return new ActiveWarModifierStatsCode();
        }
    }
    
    static class ActiveWarModifierStatsCode extends WarContextDTCode<WarContext> {
        public ActiveWarModifierStatsCode() {
            super(WarModifierSetType.class);
        }
    }
    
    /**
     * Seeding Random with the war ID makes the roll repeat for the same war. An empty roll, or a
     * name that is not a set type, falls back to AN_APPLE_A_DAY. Only the first result is used.
     */
    public static WarModifierSetType getWarModifierSet(long warID) {
        List<Result> rollResults;
        synchronized (ACTIVE_WAR_MODIFIER_STATS) {
            rollResults = ACTIVE_WAR_MODIFIER_STATS.getTable().run(new WarContext(warID), new Random(warID));
        }
        
        if (rollResults.isEmpty()) return WarModifierSetType.AN_APPLE_A_DAY;
        return CommonUtils.tryValueOf(WarModifierSetType.class, rollResults.get(0).getName(), WarModifierSetType.AN_APPLE_A_DAY);
    }
    
    /**
     * Resolves each type in the set to its shared data object, in table order. The objects are the
     * same instances getWarModifier returns.
     */
    public static Array<WarModifierData> getWarModifiers(WarModifierSetType modifierSetType) {
        Array<WarModifierData> result = new Array<>(3);
        for (WarModifierType warModifierType : warModifierSets.get(modifierSetType)) {
            result.add(getWarModifier(warModifierType));
        }
        return result;
    }

    // WAR MATCHMAKING
    
    private static int[][] warMatchmakingDeltas;
    
    /**
     * Row and column keys are both integers. The row is the old rank, and each column is one
     * candidate rank delta.
     */
    static class GuildWarMatchmakingStats extends GeneralStats<Integer, Integer> {
        protected GuildWarMatchmakingStats() {
            super(IntegerKeys.INSTANCE, IntegerKeys.INSTANCE);
            parseStats("guildWarMatchmaking.tab");
        }

        @Override
        protected void initStats(int rowCount, int colCount) {
            // One extra row and column let the integer keys be used directly as indices, so keys
            // up to rowCount and colCount fit. Cells never saved stay 0.
            warMatchmakingDeltas = new int[rowCount + 1][colCount + 1];
        }
        
        @Override
        protected void saveStat(Integer rowVal, Integer colVal, String stringVal) {
            // Cells that do not parse count as 1.
            warMatchmakingDeltas[rowVal.intValue()][colVal.intValue()] = ParseUtil.parseIntOr(stringVal, 1);
        }
    }
    
    public static int getWarMatchmakingRankDelta(int oldRank, int matchTier, long randomSeed) {
        // Shuffle the rank's deltas deterministically by seed, then pick by match tier
        List<Integer> potentialRanks = new ArrayList<>();
        // Column 0 is skipped, so the candidates are columns 1 onward.
        for (int i = 1; i < warMatchmakingDeltas[oldRank].length; i++) {
            potentialRanks.add(Integer.valueOf(warMatchmakingDeltas[oldRank][i]));
        }
        Collections.shuffle(potentialRanks, new Random(randomSeed));
        // matchTier is 1-based. Because the shuffle is seeded, the same seed and tier always give
        // the same delta.
        return potentialRanks.get(matchTier - 1);
    }
    
    public static int getWarMatchmakingRanks() {
        // The extra row added in initStats is subtracted here.
        return warMatchmakingDeltas.length - 1;
    }
    
    public static class RewardsContext extends UserDTContext {
        /**
         * Read by the Level variable in the pick drop table. rollPossibleSkins passes -1.
         */
        int level;

        public RewardsContext(IUser<?> user, int level) {
            super(user);
            this.level = level;
        }
    }
    
    public static class WarContext extends BehaviorContext {
        /**
         * Read by the WAR_ID variable and by the PickWarModifier behaviour.
         */
        long warID;
        
        protected WarContext(long warID) {
            this.warID = warID;
        }
    }
    
    // GENERAL CODE
    
    public static class WarContextDTCode<C extends WarContext> extends EmptyContextDTCode<C> {
        /**
         * The no-argument form passes no enum class and uses the default "ROOT" table, as the
         * enum-only constructor does.
         */
        protected WarContextDTCode() {
            this((Class<? extends Enum<?>>)null);
        }
        
        protected WarContextDTCode(Class<? extends Enum<?>> useful) {
            this(useful, "ROOT");
        }
        
        protected WarContextDTCode(String... extraTables) {
            this(null, extraTables);
        }
        
        protected WarContextDTCode(Class<? extends Enum<?>> useful, String... extraTables) {
            super(useful, extraTables);
            // Exposes the war ID to table conditions as an integer variable.
            addVariable("WAR_ID", new Variable<C>(ValueType.INTEGER) {
                @Override
                public String evaluate(C context) {
                    return Long.toString(context.warID);
                }
            });
            // After a node returns several candidates, this keeps exactly one, chosen from the war
            // ID alone, so every roll for a war picks the same modifier.
            addBehavior("PickWarModifier", new Behavior<WarContext>() {
                @Override
                public int preCheck(WarContext context, BehaviorParams params) {
                    return Status.PASS;
                }

                @Override
                public int postCheck(WarContext context, BehaviorParams params, List<Result> returnValues) {
                    if (returnValues.size() > 1) {
                        // For example, with war ID 17 and 3 candidates, the list is shuffled with
                        // seed 5 and the entry at index 2 is kept.
                        long higherLevelSeed = context.warID / returnValues.size();
                        int randomIndex = (int)(context.warID % returnValues.size());
                        Collections.shuffle(returnValues, new Random(higherLevelSeed));
                        Result selected = returnValues.get(randomIndex);
                        returnValues.clear();
                        returnValues.add(selected);
                    }
                    return Status.PASS;
                }

                @Override
                public void validateParamters(String[] params, NodeResolver context) {
                    // The behaviour takes no parameters, so any parameter given in the table is
                    // reported as an error.
                    if (params.length != 0) {
                        context.reportError("PickWarModifier takes no parameters.");
                    }
                }
            });
        }
    }
    
    static class PickDropStats extends RPGDropTableStats<RewardsContext> {
        public PickDropStats() {
            super("guildWarPickLoot.tab", createCode());
        }

        private static PickDropCode createCode() {
            PickDropCode result = new PickDropCode();
            // The listed values, "1" to "14", are the values declared for Level. evaluate returns
            // the context level, which is -1 for a skin preview.
            result.addVariable("Level", new Variable<RewardsContext>("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14") {
                @Override
                public final String evaluate(RewardsContext context) {
                    return Integer.toString(context.level);
                }
            });
            result.addVariable("RewardChoices", new Variable<RewardsContext>("3", "5") {
                @Override
                public final String evaluate(RewardsContext context) {
                    int vip = context.getUser().getVIPLevel();
                    // Users at or above the VIP unlock level for extra war picks see 5 choices.
                    // Everyone else sees 3.
                    if (vip >= VIPStats.getUnlockLevel(VIPFeature.EXTRA_WAR_PICK_REWARDS)) return "5";
                    return "3";
                }
            });
            // The shared gear, hero and rune tables are exposed to this table by name.
            result.addExternalTable("Gear", GeneralGearDropTableStats.get().getTable());
            result.addExternalTable("Hero", GeneralHeroDropTableStats.get().getTable());
            result.addExternalTable("Rune", GeneralRuneDropTableStats.get().getTable());
            return result;
        }
    }
    
    static class PickDropCode extends UserContextDTCode<RewardsContext> {
        public PickDropCode() {
            // Results are limited to ItemType names. ROOT and the possible-skins node are the
            // tables this code declares, matching the two roll methods above.
            super(ItemType.class, "ROOT", POSSIBLE_SKINS_NODE);
        }
    }
    
    static class NPCStats extends RPGDropTableStats<WarContext> {
        public NPCStats() {
            super("guildWarNpcs.tab", createCode());
        }

        private static NPCStatsCode createCode() {
            return new NPCStatsCode();
        }
    }
    
    static class NPCStatsCode extends WarContextDTCode<WarContext> {
        public NPCStatsCode() {
            // These names match the tree names rollNPCs gets from lineup.name() for the three
            // guild war defense lineups.
            super(UnitType.class, HeroLineupType.GUILD_WAR_DEFENSE_1.name(), HeroLineupType.GUILD_WAR_DEFENSE_2.name(), HeroLineupType.GUILD_WAR_DEFENSE_3.name());
        }
    }

}
