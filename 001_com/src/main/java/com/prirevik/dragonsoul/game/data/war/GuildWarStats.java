/*
 * Static lookup for guild war tuning: loader classes fill the package-private maps and arrays, and
 * the public methods read them to derive contributions, gold, battle points, tokens, tier icons,
 * pick values and rolled rewards. Most rank-based values first resolve a tier through getTier,
 * then read that tier's entries. Nothing here fills the tables, so every getter depends on the
 * loaders having run. The two drop tables are shared and rolled under locks on their stat objects.
 */
package com.prirevik.dragonsoul.game.data.war;

import com.prirevik.common.droptable.DropEntry;
import com.prirevik.common.droptable.EmptyDropContext;
import com.prirevik.common.random.SeededRandom;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumUtils;
import com.prirevik.dragonsoul.game.data.misc.VIPStats;
import com.prirevik.dragonsoul.game.data.misc.VipStatType;
import com.prirevik.dragonsoul.game.logic.LootFactory;
import com.prirevik.dragonsoul.game.objects.HeroCollection;
import com.prirevik.dragonsoul.network.messages.ChestTicket;
import com.prirevik.dragonsoul.network.messages.LootDrop;
import com.prirevik.dragonsoul.network.messages.PlayerData;
import com.prirevik.dragonsoul.network.messages.UnitType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class GuildWarStats {
    static Map<GuildWarStat, String> statStrings;
    static Map<GuildWarStat, Integer> statInts;
    static Map<GuildWarStat, Float> statFloats;
    static Map<GuildWarStat, org.a.a.g> statObjects;
    /**
     * Indexed by fight row; rows with a non-numeric value have an entry only in fightObjStats.
     */
    static Map<FightStat, Integer>[] fightIntStats;
    static Map<FightStat, org.a.a.g>[] fightObjStats;
    /**
     * Indexed by wins minus one in getTokenBonus, clamped to the last entry.
     */
    static int[] tokenBonuses;
    /**
     * All tier arrays share the index that getTier returns; the last index is its fallback.
     */
    static Map<TierStat, String>[] tierStrings;
    static Map<TierStat, Integer>[] tierInts;
    /**
     * A flagged tier also reads tier minus one in getMaxTokens, so flagging tier 0 would index -1.
     */
    static boolean[] tierInterpolated;
    /**
     * When set, the tier's threshold is LOWEST_RANK as stored rather than scaled by guild count.
     */
    static boolean[] tierUsesLowestRank;
    static int[] pickCounts;
    static int[] battleLimits;
    /**
     * Keys are maximum ranks, tried in the map's iteration order.
     */
    static Map<Integer, Integer> levelTiers;
    /**
     * Keys are maximum rank fractions, tried only after no level tier matched.
     */
    static Map<Float, Integer> percentTiers;
    private static final GuildWarStats$PickDropStats pickDropStats;
    private static final GuildWarStats$NPCStats npcStats;
    private static final List<GeneralStats<?, ?>> allStats;

   static {
      pickDropStats = new GuildWarStats$PickDropStats();
      npcStats = new GuildWarStats$NPCStats();
      // pickDropStats and npcStats are also kept in fields so the reward methods can lock on them
      // and roll them.
      allStats = new ArrayList<>(7);
      allStats.add(new DifficultyStats());
      allStats.add(new GuildWarStats$GuildWarFightStats());
      allStats.add(new GuildWarBattleStats());
      allStats.add(new EliteResetField());
      allStats.add(new StageReward());
      allStats.add(pickDropStats);
      allStats.add(npcStats);
   }

    /**
     * A row whose value was not a plain number has no int entry, and unboxing it throws
     * NullPointerException.
     */
    public static int getAttackWinContribution(int fightRow) {
      return fightIntStats[fightRow].get(FightStat.ATK_WIN_CONTRIB).intValue();
   }

    public static int addAtkWinGold(int fightRow, int points) {
      org.a.a.g formula = fightObjStats[fightRow].get(FightStat.ATK_WIN_GOLD);
      // The formula is shared, so setting "P" and evaluating must not interleave
      synchronized(formula) {
         formula.a("P", points);
         // The cast truncates any fractional result toward zero.
         return (int)formula.b();
      }
   }

    public static int getBattlePointsWithLineup(int fightRow, int lineupScore, int topLineupScore) {
      int points = fightIntStats[fightRow].get(FightStat.BATTLE_POINTS).intValue();
      float score = lineupScore;
      // The ratio is capped at 1 and the divisor kept at least 1. Below TOP_LINEUP_BONUS_PERCENT
      // the base points are scaled by TOP_LINEUP_BONUS_AMOUNT: 10 points, 600/1000 = 0.6,
      // threshold 0.8, amount 1.5 gives 15, while 0.9 returns 10.
      return Math.min(1.0F, score / Math.max(1, topLineupScore))
            < getFloatStat(GuildWarStat.TOP_LINEUP_BONUS_PERCENT)
         ? Math.round((float)points * getFloatStat(GuildWarStat.TOP_LINEUP_BONUS_AMOUNT))
         : points;
   }

    public static int getTokensWithBonus(int vipLevel, int rank, int total, int wins) {
      // For example, 2000 max tokens with bonus 150 gives 3000; zero wins makes the bonus 0 and
      // the result 0.
      return Math.round(getMaxTokens(rank, total) * getTokenBonus(vipLevel, wins) / 100.0F);
   }

   private static int getTierValue(int rank, int total, TierStat stat) {
      return tierInts[getTier(rank, total)].get(stat);
   }

   private static int getRankThreshold(int rank, int total, boolean scaled) {
      return getScaledRankThreshold(rank, total, scaled, getTier(rank, total));
   }

   private static int getScaledRankThreshold(int rank, int total, boolean scaled, int tier) {
      // With a scaled threshold, LOWEST_RANK 50 among 200 guilds gives floor(5000/200) = 25, on
      // the same percent scale as getMaxTokens; unscaled non-lowest-rank tiers give 0.
      return tierUsesLowestRank[tier]
         ? tierInts[tier].get(TierStat.LOWEST_RANK)
         : (
            scaled
               ? (int)Math.floor((float)(tierInts[tier].get(TierStat.LOWEST_RANK) * 100) / (float)Math.max(1, total))
               : 0
         );
   }

    public static int getIntStat(GuildWarStat stat) {
      return statInts.get(stat);
   }

    public static int getTokenBonusFor(HeroCollection<?> heroes, int wins) {
      return getTokenBonus(heroes.getVIPLevel(), wins);
   }

    public static int getTokensForPlayer(HeroCollection<?> heroes, int rank, int total, int wins) {
      return getTokensWithBonus(heroes.getVIPLevel(), rank, total, wins);
   }

    public static List<GeneralStats<?, ?>> getStats() {
      return allStats;
   }

    public static List<UnitType> loadRecords(long seed) {
      List<DropEntry> drops;
      synchronized(npcStats) {
         // Each call rolls with a new SeededRandom built from the seed.
         drops = npcStats.getDropTable().roll(new EmptyDropContext(), new SeededRandom(seed));
      }

      List<UnitType> units = new ArrayList<>(drops.size());

      for(DropEntry drop : drops) {
         // Drop values that name no UnitType are skipped, so the list can be shorter than the
         // roll.
         UnitType unit = EnumUtils.tryValueOf(UnitType.class, drop.getValue());
         if (unit != null) {
            units.add(unit);
         }
      }

      return units;
   }

    public static List<LootDrop> getGuildWarRewards(HeroCollection<?> heroes, PlayerData playerData, int pick) {
      GuildWarRewardQuery query = new GuildWarRewardQuery(heroes, playerData, pick);
      List<DropEntry> drops;
      synchronized(pickDropStats) {
         drops = pickDropStats.getDropTable().roll(query, heroes.getRandom(ChestTicket.GUILD_WAR_REWARDS));
      }

      // This runs after the roll and outside the lock.
      heroes.updateRandom(ChestTicket.GUILD_WAR_REWARDS);
      return LootFactory.convertDrops(heroes, drops, false);
   }

    public static float getFloatStat(GuildWarStat stat) {
      return statFloats.get(stat);
   }

    public static int getAttackLossContribution(int fightRow) {
      return fightIntStats[fightRow].get(FightStat.ATK_LOSS_CONTRIB).intValue();
   }

    public static int getTokenBonus(int vipLevel, int wins) {
      if (wins == 0) {
         return 0;
      } else {
         // Wins beyond the table reuse the last bonus.
         int index = Math.min(wins - 1, tokenBonuses.length - 1);
         // The base bonus is raised by the VIP WAR_TOKEN_BONUS percent: base 120 with 25 gives
         // round(150.0) = 150.
         return Math.round(
            (float)tokenBonuses[index]
               * (1.0F + VIPStats.getStatValue(vipLevel, VipStatType.WAR_TOKEN_BONUS) / 100.0F)
         );
      }
   }

    public static int getPickValue(int rank, int total, int pick) {
      switch(pick) {
         case 0:
            return getTierValue(rank, total, TierStat.PICK_A);
         case 1:
            return getTierValue(rank, total, TierStat.PICK_B);
         case 2:
            return getTierValue(rank, total, TierStat.PICK_C);
         case 3:
         // Pick 3 and any other value, negatives included, read PICK_D.
         default:
            return getTierValue(rank, total, TierStat.PICK_D);
      }
   }

    public static int[] getBattleLimits() {
      return battleLimits;
   }

    public static int getPickCount(int index) {
      // Indices past the end reuse the last count.
      return pickCounts[Math.min(index, pickCounts.length - 1)];
   }

    public static int getTierIcon(int rank, int total) {
      int tier = getTier(rank, total);
      return tierInts[tier].get(TierStat.ICON);
   }

    public static int getBattleLimit(int index) {
      // Past the table, this returns one more than MAX_BATTLES_PER_WAR.
      return index >= battleLimits.length ? getIntStat(GuildWarStat.MAX_BATTLES_PER_WAR) + 1 : battleLimits[index];
   }

    public static int getTokenCount(int rank, int total) {
      // For example, 2550 max tokens gives 25.
      return (int)Math.floor((float)getMaxTokens(rank, total) / 100.0F);
   }

   // Absolute rank thresholds are checked first, then the rank as a fraction of the total
   private static int getTier(int rank, int total) {
      for(Map.Entry<Integer, Integer> entry : levelTiers.entrySet()) {
         // The first entry whose key is at least the rank wins, so the outcome depends on
         // iteration order.
         if (rank <= entry.getKey()) {
            return entry.getValue();
         }
      }

      // Rank 30 of 120 gives 0.25; a total of 0 is treated as 1.
      float fraction = (float)rank / Math.max(1, total);

      for(Map.Entry<Float, Integer> entry : percentTiers.entrySet()) {
         if (fraction <= entry.getKey()) {
            return entry.getValue();
         }
      }

      // When no threshold matches, the result falls back to the last tier.
      return tierStrings.length - 1;
   }

    public static boolean isLastTier(int index) {
      // This is true for the last battle-limit index and for every index beyond it.
      return index >= battleLimits.length - 1;
   }

   // Interpolated tiers blend between this tier's and the previous tier's max tokens
   private static int getMaxTokens(int rank, int total) {
      int tier = getTier(rank, total);
      int maxTokens = tierInts[tier].get(TierStat.MAX_TOKENS);
      if (tierInterpolated[tier]) {
         int previousMaxTokens = tierInts[tier - 1].get(TierStat.MAX_TOKENS);
         int threshold = getRankThreshold(rank, total, true);
         int previousThreshold = getScaledRankThreshold(rank, total, true, tier - 1);
         float percent = 100.0F * Math.min(1.0F, (float)rank / Math.max(1, total));
         // Previous 3000, current 2000, thresholds 10 and 30, percent 20 gives 1000 * 0.5 + 2000 =
         // 2500; percent at the previous threshold yields 3000, and at this tier's threshold
         // yields 2000.
         maxTokens = Math.round((float)(previousMaxTokens - maxTokens) * (1.0F - (percent - previousThreshold) / (threshold - previousThreshold)) + maxTokens);
      }

      return maxTokens;
   }
}
