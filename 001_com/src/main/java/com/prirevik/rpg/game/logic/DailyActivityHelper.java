/*
 * Tracks per-user daily counters of two kinds: uses, which count up from zero against a limit from
 * getMaxDailyUses, and chances, which are refilled to the amount from getMaxDailyChances.
 * checkAndUpdateDailyValues rolls the counters over. On its first call after a day boundary it
 * clears uses, refills chances, stores the reset time, handles the Thursday weekly reset and the
 * Sunday free item, then advances the boss pit stage and notifies quests. The optional EXT hook
 * carries the weekly item delivery out of this class.
 */
package com.prirevik.rpg.game.logic;

import com.prirevik.rpg.game.data.misc.UserValue;
import com.prirevik.rpg.game.data.misc.UserValues;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.network.messages.TimeType;
import com.prirevik.rpg.ui.QuestHelper;
import com.prirevik.rpg.util.TimeUtil;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.stream.StreamSupport;

/**
 * Helps with keeping track of daily use and chance counts
 */
public abstract class DailyActivityHelper {

    // Daily use keys
    // Type must be use type
    public static final String GOLD_PURCHASE_USE = "buy_gold";
    public static final String IAP_PURCHASE_USE = "iap_purchase";
    public static final String UPGRADE_SKILL_USE = "skill_upgrade";
    public static final String FULL_MOON_GO = "fullMoonGo";
    public static final String NORMAL_TRADER_REFRESH_USE = "refresh_trader";
    public static final String NORMAL_TRADER_FREE_REFRESH_USE = "free_refresh_trader";
    public static final String PEDDLER_TRADER_REFRESH_USE = "refresh_peddlerTrader";
    public static final String PEDDLER_TRADER_FREE_REFRESH_USE = "free_refresh_peddlerTrader";
    public static final String FIGHT_PIT_TRADER_REFRESH_USE = "refresh_fightpitTrader";
    public static final String COLISEUM_TRADER_REFRESH_USE = "refresh_coliseumTrader";
    public static final String COLISEUM_USE = "coliseumUse";
    public static final String STAMINA_PURCHASE_USE = "buy_stamina";
    public static final String QUARTER_MOON_GO = "quarterMoonGo";
    /**
     * Prefix keys: getMaxDailyUses matches any key that starts with these, so "BossBattleAdvance_"
     * followed by anything gets a limit of 1.
     */
    public static final String BOSS_BATTLE_ADVANCE_USE_PREFIX = "BossBattleAdvance_";
    public static final String BOSS_BATTLE_RESET_USE_PREFIX = "BossBattleReset_";
    public static final String EXPEDITION_RESET_USE = "expeditionReset";
    public static final String COLISEUM_RESET_USE = "coliseum_reset";
    public static final String FIGHT_PIT_RESET_USE = "fightPit_reset";
    public static final String GUILD_WAR_TRADER_REFRESH_USE = "refresh_guildWarTrader";
    public static final String EXPEDITIONS_TRADER_REFRESH_USE = "refresh_expeditionsTrader";
    public static final String SOUL_CHEST_USE = "chest_soul";
    public static final String SILVER_CHEST_USE = "chest_silver";
    public static final String SOULMART_REFRESH_USE = "refresh_soulmart";
    public static final String BAZAAR_TRADER_REFRESH_USE = "refresh_bazaarTrader";
    public static final String BOSS_BATTLE_WIN = "boss_battle_win";
    public static final String DAILY_SIGNIN_CHANCE = "daily_signin";
    public static final String GOLD_CHEST_USE = "chest_gold";
    public static final String ORANGE_CHEST_USE = "chest_orange";
    public static final String PURPLE_CHEST_USE = "chest_purple";
    public static final String CHALLENGES_PHYSICAL_RESET_USE = "challengesPhysicalReset";
    public static final String CHALLENGES_DRAGON_RESET_USE = "challengesDragonReset";
    public static final String CHALLENGES_MAGIC_RESET_USE = "challengesMagicReset";
    public static final String BOSS_PIT_WIN = "bossPitWin";
    public static final String COLISEUM_CHANCE = "coliseum";
    public static final String FIGHT_PIT_CHANCE = "fightPit";
    public static final String SILVER_CHEST_CHANCE = "chest_silver_chance";
    public static final String THE_CAVES_RESET_USE = "theCavesReset";
    public static final String THE_SUMMIT_RESET_USE = "theSummitReset";
    public static final String MONTHLY_DIAMONDS_QUEST_CHANCE = "quest_monthlyDiamonds";
    public static final String ELITE_CAMPAIGN_USE = "campaign_elite";
    public static final String CHALLENGES_PHYSICAL_CHANCE = "challengesPhysical";
    public static final String CHALLENGES_DRAGON_CHANCE = "challengesDragon";
    public static final String CHALLENGES_MAGIC_CHANCE = "challengesMagic";
    /**
     * Matched both exactly and by prefix in getMaxDailyUses; because it begins with "RESET_" it
     * does not start with ELITE_CAMPAIGN_CHANCE_PREFIX, so elite reset use keys never get the
     * elite chance limit of 3.
     */
    public static final String RESET_ELITE_CAMPAIGN_USE_PREFIX = "RESET_ELITE_";
    public static final String MERCENARY_POST = "mercenary_post";
    public static final String VIEWED_GLOBAL_CHAT_RULES = "viewedGlobalChatRules";
    public static final String THE_SUMMIT_CHANCE = "theSummit";
    public static final String THE_CAVES_CHANCE = "theCaves";
    public static final String BLACK_MARKET_TRADER_REFRESH_USE = "refresh_blackMarketTrader";
    public static final String BLACK_MARKET_TRADER_FREE_REFRESH_USE = "free_refresh_blackMarketTrader";
    public static final String RUNE_SHRINE_USE = "runeShrineUse";
    public static final String BOSS_PIT_CHANCE = "bossPit";
    public static final String RAID_TICKET_PURCHASE_USE = "buy_raid_ticket";
    public static final String EVENT_CHEST_USE = "chest_event";
    public static final String RUNICITE_PURCHASE_USE = "buy_runicite";
    public static final String ANY_CHEST_USE = "chest_any";
    public static final String ANY_FIGHT_PIT_USE = "fightPit_any";
    public static final String ANY_CHALLENGES_USE = "challenges";
    public static final String ANY_EXPEDITION_USE = "expedition_any";
    public static final String ANY_THE_MOUNTAIN_USE = "theMountain";
    public static final String ANY_CAMPAIGN_USE = "campaign_any";
    public static final String VIEWED_CHAT_APP_UPSELL = "viewedChatAppUpsell";
    public static final String DAILY_EVENT_SIGNIN_CHANCE = "daily_event_signin";
    public static final String SKILL_POINT_PURCHASE_USE = "buy_powerPoints";
    public static final String RUNE_EMPOWER_ATTEMPT = "runeEmpowerAttempt";
    public static final String TAPPED_MONTHLY_CARD_REMINDER = "tappedMonthlyCardReminder";
    /**
     * The only key that isResetDaily keeps out of the daily clear; checkAndUpdateDailyValues
     * clears it once a Thursday 05:00 boundary has passed since the last reset.
     */
    public static final String WEEKLY_FREE_RUNE_REMOVAL = "week_freeRuneRemove";
    public static final String DAILY_EVENT_SIGNIN_VIP_CHANCE = "daily_event_signin_vip";
    public static final String DAILY_SIGNIN_VIP_CHANCE = "daily_signin_vip";
    public static final String ENCHANTING = "enchanting";
    public static final String DAILY_LOGIN_COUNT = "dailyLoginCount";

    /**
     * Optional hook reachable from subclasses and this package; while it is null,
     * checkAndUpdateDailyValues skips weekly free item delivery entirely.
     */
    protected static DailyActivityHelperExt EXT = null;

    public interface DailyActivityHelperExt {
        /**
         * Receives the Sunday 05:00 boundary after it has been converted back with
         * TimeUtil.reverseUserServerTime.
         */
        void sendWeeklyFreeItem(IUser<?> user, long delayDeliveryTimeUserTime);
    }

    /**
     * Hour at which daily and weekly boundaries fall; RESET_TIME_MILLIS is the same offset, 5 *
     * 3,600,000 = 18,000,000 ms.
     */
    public static final int RESET_TIME = 5;
    public static final String ELITE_CAMPAIGN_CHANCE_PREFIX = "ELITE_";
    public static final long RESET_TIME_MILLIS = TimeUnit.MILLISECONDS.convert(RESET_TIME, TimeUnit.HOURS);
    public static final int FREE_BOSS_BATTLE_STAGE_ADVANCES = 1;
    public static final int FREE_BOSS_BATTLE_STAGE_RESETS = 1;
    
    /** Returns the limit of total daily uses for the given use key */
    public static int getMaxDailyUses(IUser<?> user, String useKey) {
        // VIP-scaled limits are read from VIPStats for the user's current VIP level on each call,
        // so a level change alters the limit at once; several keys return -1 instead of a count.
        switch(useKey) {
        case GOLD_PURCHASE_USE:
            return VIPStats.getValue(user.getVIPLevel(), VIPFeature.ALCHEMY);
        case UPGRADE_SKILL_USE:
            return -1;
        case STAMINA_PURCHASE_USE:
            return VIPStats.getValue(user.getVIPLevel(), VIPFeature.STAMINA_PURCHASE);
        case FIGHT_PIT_RESET_USE:
            return VIPStats.getValue(user.getVIPLevel(), VIPFeature.FIGHT_PIT_RESET);
        case EXPEDITION_RESET_USE:
            return VIPStats.getValue(user.getVIPLevel(), VIPFeature.EXPEDITION_RUN);
        case COLISEUM_RESET_USE:
            return VIPStats.getValue(user.getVIPLevel(), VIPFeature.COLISEUM_RESET);
        case SOUL_CHEST_USE:
        case SILVER_CHEST_USE:
        case GOLD_CHEST_USE:
        case ORANGE_CHEST_USE:
        case PURPLE_CHEST_USE:
        case EVENT_CHEST_USE:
            return -1;
        case CHALLENGES_PHYSICAL_RESET_USE:
        case CHALLENGES_DRAGON_RESET_USE:
        case CHALLENGES_MAGIC_RESET_USE:    
            return VIPStats.getValue(user.getVIPLevel(), VIPFeature.CHALLENGE_RESETS);
        case BOSS_PIT_WIN:
            return VIPStats.getValue(user.getVIPLevel(), VIPFeature.BOSS_PIT_RUNS);
        // Matches only the bare prefix string; keys with a suffix fall through to the startsWith
        // check in default, which returns the same ELITE_RESET limit.
        case RESET_ELITE_CAMPAIGN_USE_PREFIX:
            return VIPStats.getValue(user.getVIPLevel(), VIPFeature.ELITE_RESET);
        case THE_CAVES_RESET_USE:
        case THE_SUMMIT_RESET_USE:
            return VIPStats.getValue(user.getVIPLevel(), VIPFeature.MOUNTAIN_RESETS);
        case BLACK_MARKET_TRADER_FREE_REFRESH_USE:
        case PEDDLER_TRADER_FREE_REFRESH_USE:
        case NORMAL_TRADER_FREE_REFRESH_USE:
            return VIPStats.getValue(user.getVIPLevel(), VIPFeature.FREE_MERCHANT_RESETS);
        case RAID_TICKET_PURCHASE_USE:
            return -1;
        case RUNICITE_PURCHASE_USE:
            return VIPStats.getValue(user.getVIPLevel(), VIPFeature.RUNICITE_ALCHEMY);
        case SKILL_POINT_PURCHASE_USE:
            return -1;
        case WEEKLY_FREE_RUNE_REMOVAL:
            return VIPStats.getValue(user.getVIPLevel(), VIPFeature.FREE_RUNE_REMOVALS);
        default:
            if (useKey.startsWith(RESET_ELITE_CAMPAIGN_USE_PREFIX)) {
                return VIPStats.getValue(user.getVIPLevel(), VIPFeature.ELITE_RESET);
            } else if (useKey.startsWith(BOSS_BATTLE_RESET_USE_PREFIX) || useKey.startsWith(BOSS_BATTLE_ADVANCE_USE_PREFIX)) {
                return 1;
            }
            // Unknown keys get -1, the same value as the explicit -1 cases above.
            return -1;
        }
    }

    /** Returns the number of times that the given use can still be called today */
    public static int getRemainingDailyUses(IUser<?> user, String useKey) {
        int maxDailyUses = getMaxDailyUses(user, useKey);
        int currentUses = user.getDailyUses(useKey);
        // With limit 3 and 1 recorded use the result is 2; with a -1 limit the difference is
        // negative, e.g. -1 - 2 = -3.
        return maxDailyUses - currentUses;
    }
    
    /** Returns the limit of total daily actions for the given chance key */
    public static int getMaxDailyChances(IUser<?> user, String chanceKey) {
        // A null key makes the switch throw NullPointerException, as in getMaxDailyUses.
        switch(chanceKey) {
        case FIGHT_PIT_CHANCE:
        case COLISEUM_CHANCE:
            return VIPStats.getValue(user.getVIPLevel(), VIPFeature.ARENA_BATTLES_PER_RESET);
        case THE_SUMMIT_CHANCE:
            return 2;
        case THE_CAVES_CHANCE:
            return 2;
        case DAILY_SIGNIN_CHANCE:
        case DAILY_SIGNIN_VIP_CHANCE:
        case MONTHLY_DIAMONDS_QUEST_CHANCE:
            return 1;
        case SILVER_CHEST_CHANCE:
        case CHALLENGES_PHYSICAL_CHANCE:   
        case CHALLENGES_DRAGON_CHANCE:   
        case CHALLENGES_MAGIC_CHANCE: 
            return 5;
        case BOSS_PIT_CHANCE:
            // Parsed from UserValues on every call; Integer.parseInt throws NumberFormatException
            // if that value is not a plain integer.
            return Integer.parseInt(UserValues.getValue(UserValue.BOSS_PIT_ATTEMPTS));
        default:
            // Any key beginning with "ELITE_" gets 3 chances.
            if (chanceKey.startsWith(ELITE_CAMPAIGN_CHANCE_PREFIX)) {
                return 3;
            } else if (chanceKey.indexOf(DAILY_EVENT_SIGNIN_CHANCE) != -1) {
                return 1;
            }
            // Unmatched keys get 0, so checkAndUpdateDailyValues refills them to zero chances.
            return 0;
        }
    }

    /** Checks to see if it's a new day for the user.  A new day is defined by the RESET_TIME in server time
     *  If it is a new day, then all the daily use and chance lists are reset */
    public static void checkAndUpdateDailyValues(IUser<?> user) {
        
        long now = TimeUtil.serverTimeNow();
        // Users without the BETA_0_2 flag measure the day in TimeUtil.getUserServerTime instead of
        // plain server time, and that value is also what gets stored as the last reset.
        if (!user.hasFlag(UserFlag.BETA_0_2)) {
            now = TimeUtil.getUserServerTime(user);
        }
        long lastReset = user.getTime(TimeType.LAST_USER_DAILY_RESET);
        boolean newDay = !TimeUtil.isSameUserDay(user, now, lastReset, RESET_TIME_MILLIS);
        // After the stamp below, later calls within the same day see no new day, so this block
        // runs once per boundary.
        if (newDay) {
            // Copied to an array first so the loop works on a fixed list even if resetDailyUses
            // changes the user's collection.
            String[] dailyUseTypes = StreamSupport.stream(user.getDailyUseTypes().spliterator(), false).toArray(String[]::new);
           for (int i = 0; i < dailyUseTypes.length; i++) {
                String useType = dailyUseTypes[i];
                // Weekly keys keep their count across days and are handled by the Thursday check
                // below.
                if (!isResetDaily(useType)) {
                    continue;
                }
                user.resetDailyUses(useType, 0);
            }
            String[] dailyChanceTypes = StreamSupport.stream(user.getDailyChanceTypes().spliterator(), false).toArray(String[]::new);
            for (int i = 0; i < dailyChanceTypes.length; i++) {
                String chanceType = dailyChanceTypes[i];
                // Refilled to the current maximum, so a VIP level change takes effect here; keys
                // unknown to getMaxDailyChances become 0.
                int maxDailyChances = getMaxDailyChances(user, chanceType);
                user.resetDailyChances(chanceType, maxDailyChances);
            }
            
            // Stored before the weekly checks, which compare against the local lastReset read
            // earlier, so they still see the previous reset.
            user.setTime(TimeType.LAST_USER_DAILY_RESET, now);
            
            // Reset weekly uses
            Calendar cal = Calendar.getInstance(TimeUtil.getServerTimeZone());
            long userTimeNow = TimeUtil.getUserServerTime(user, now);
            long userTimeLast = TimeUtil.getUserServerTime(user, lastReset);
            long weeklyReset = getDailyResetTime(Calendar.THURSDAY, cal, userTimeNow);
            // True when the latest Thursday 05:00 lies after the previous reset, e.g. last reset
            // Wednesday and now Friday gives Thursday 05:00 later than Wednesday, so the removals
            // clear.
            if (weeklyReset > userTimeLast) {
                user.resetDailyUses(WEEKLY_FREE_RUNE_REMOVAL, 0);
            }
            
            // Send weekly free items
            if (EXT != null && VIPStats.getValue(user.getVIPLevel(), VIPFeature.WEEKLY_FREE_ITEMS) > 0) {
                long lootBagReset = getDailyResetTime(Calendar.SUNDAY, cal, userTimeNow);
                if (lootBagReset > userTimeLast) {
                    // The Sunday boundary was computed in user-shifted time, so it is converted
                    // back before being handed to the hook.
                    long deliveryTime = TimeUtil.reverseUserServerTime(user, lootBagReset);
                    EXT.sendWeeklyFreeItem(user, deliveryTime);
                }
            }
            
            // Runs on each new day, after counters and the reset stamp are updated.
            BossPitHelper.advanceStage(user);
            QuestHelper.onDailyReset(user);
            
        }
    }
    
    /**
     * Only WEEKLY_FREE_RUNE_REMOVAL returns false; every other key, including unknown ones, is
     * cleared daily.
     */
    private static boolean isResetDaily(String dailyUse) {
        switch (dailyUse) {
        case WEEKLY_FREE_RUNE_REMOVAL:
            return false;
        }
        return true;
    }
    
    /**
     * Example: Saturday 12:00 with a Thursday target shifts to Saturday 07:00, steps back 2 days
     * to Thursday 07:00, then the fields below pin it to Thursday
     * 05:00.
     */
    private static long getDailyResetTime(int targetDay, Calendar cal, long time) {
        // Returns the most recent targetDay at 05:00 that is at or before time, in cal's zone.
        cal.setTimeInMillis(time);
        // Shifting back 5 hours makes times before 05:00 count as the previous day, e.g. Thursday
        // 03:00 with a Thursday target becomes Wednesday 22:00, diff 4 - 5 = -1 wraps to 6, and
        // the result is the previous week's Thursday 05:00; the 18,000,000 ms offset fits in an
        // int.
        cal.add(Calendar.MILLISECOND, (int) -RESET_TIME_MILLIS);
        int diff = cal.get(Calendar.DAY_OF_WEEK) - targetDay;
        if (diff < 0) {
            diff += 7;
        }
        assert(diff >= 0);
        assert(diff < 7);
        // Stepping back whole days keeps the time of day, which the set calls below then replace
        // with 05:00:00.000.
        cal.add(Calendar.DATE, -diff);
        
        cal.set(Calendar.HOUR_OF_DAY, RESET_TIME);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static long getNextDailyResetTime(IUser<?> user, boolean userZone) {
        // Starts from the moment computeTimeForDay gives for the 5-hour offset; a day is added
        // once now has passed it, so the result is the next boundary.
        long serverTimeOfReset = TimeUtil.computeTimeForDay(TimeUnit.MILLISECONDS.convert(RESET_TIME, TimeUnit.HOURS));
        if (userZone) {
            // In the user-zone branch now is compared with this reversed instant, while the value
            // returned is the user-shifted one from getUserServerTime.
            long userTimeOfReset = TimeUtil.reverseUserServerTime(user, serverTimeOfReset);
            long now = TimeUtil.serverTimeNow();
            serverTimeOfReset = TimeUtil.getUserServerTime(user, serverTimeOfReset);
            if (now > userTimeOfReset) {
                serverTimeOfReset += TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
            }
        } else {
            if (TimeUtil.serverTimeNow() > serverTimeOfReset) {
                serverTimeOfReset += TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
            }
        }
        return serverTimeOfReset;
    }
}
