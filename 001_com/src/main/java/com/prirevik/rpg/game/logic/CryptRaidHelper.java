/*
 * Holds the crypt raid rules: skull point values, what one raid attack records and pays, when the
 * crypt red dot shows, and when the next raid opens. Raids run in a 16-hour daily window set by
 * the two hour offsets, and getNextRaidStartTime steps in whole days to place the next window.
 * After a time zone change it keeps the old day-stepped times for TIME_ZONE_CHANGE_PENALTY_PERIOD.
 * recordOutcome updates user counters, then pays gold through giveGold and passes the result to
 * LegendaryQuestHelper.
 */
package com.prirevik.rpg.game.logic;

import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.misc.GoldDrop;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.objects.IHero;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.network.messages.CombatOutcome;
import com.prirevik.rpg.network.messages.CryptRaidData;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroLineup;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.ui.QuestHelper;
import com.prirevik.rpg.ui.screens.SkullAnimation;
import com.prirevik.rpg.util.TimeUtil;

import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public abstract class CryptRaidHelper {
    
    public static final int MAX_ATTACKS_PER_PLAYER = 20;
    /**
     * Indices 0 through 10 hold their own index, and index 11 holds MAX_ATTACKS_PER_PLAYER.
     */
    public static final int[] MAX_ATTACKS = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, MAX_ATTACKS_PER_PLAYER};
    public static final long DAY = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
    public static final int RAID_START_OFFSET_HOUR = 8 ; // 8AM
    public static final int RAID_END_OFFSET_HOUR = 24;
    public static final long RAID_START_OFFSET = TimeUnit.MILLISECONDS.convert(RAID_START_OFFSET_HOUR, TimeUnit.HOURS);
    public static final long RAID_END_OFFSET = TimeUnit.MILLISECONDS.convert(RAID_END_OFFSET_HOUR, TimeUnit.HOURS);
    public static final long RAID_DURATION = RAID_END_OFFSET - RAID_START_OFFSET;  // 16 hours;

    /**
     * For this long after a time zone change, getNextRaidStartTime keeps the day-stepped time
     * instead of moving to the new zone's start time.
     */
    public static final long TIME_ZONE_CHANGE_PENALTY_PERIOD = TimeUnit.MILLISECONDS.convert(30, TimeUnit.DAYS);

    /**
     * Victory and defeat animations score nothing, the gold skull scores the raid's
     * goldSkullPoints, and every other animation scores 1.
     */
    public static int getPoints(SkullAnimation animType, CryptRaidData data){
        switch (animType) {
        case CRYPT_VICTORY:
        case CRYPT_DEFEAT:
            return 0;
        case GOLD:
            return data.goldSkullPoints;
        default:
            return 1;
        }
    }
    
    /**
     * Every attack counts as a daily use and a battle whatever the outcome; the opponent-defeat
     * count rises only on WIN, and gold is paid for all defenders even on a loss.
     */
    public static void recordOutcome(IUser<?> user, HeroLineup heroLineup, int heroLineupSlot, CombatOutcome outcome, List<? extends IHero<?>> defenders) throws ClientErrorCodeException {
        user.incDailyUses("cryptRaid");
        user.incCount(UserFlag.CRYPT_BATTLE_COUNT);
        if (defenders.size() > 0) {
            user.incCount(UserFlag.CRYPT_OPPONENT_HEROES_DEFEAT_COUNT, defenders.size());
        }
        if (outcome == CombatOutcome.WIN) {
            user.incCount(UserFlag.CRYPT_OPPONENTS_DEFEAT_COUNT);
        }
        giveGold(user, defenders);
        LegendaryQuestHelper.onCryptRaidAttack(user, heroLineup, heroLineupSlot, defenders, outcome);
    }

    private static void giveGold(IUser<?> user, List<? extends IHero<?>> defenders) throws ClientErrorCodeException {
        int totalGold = 0;
        for (IHero<?> defender : defenders) {
            // Each defender's gold comes from its power times the VIP multiplier, which is floored
            // at 1 so a zero VIP value still pays base gold; two defenders worth 50 each with a
            // multiplier of 3 give 300, and an empty list gives a reward of 0.
            totalGold += GoldDrop.getCryptRaidGold(UnitStats.getPower(defender))
                    * Math.max(1, VIPStats.getValue(user.getVIPLevel(), VIPFeature.GUILD_RAID_GOLD_MULT));
        }

        RewardDrop goldDrop = new RewardDrop();
        goldDrop.resourceType = ResourceType.GOLD;
        goldDrop.quantity = totalGold;
        RewardHelper.giveReward(user, goldDrop, GameMode.CRYPT, false, false, "crypt raid");
    }

    /** Returns true if the client should show a red dot for crypt stones. */
    public static boolean showRedDot(IUser<?> user) {
        if (!QuestHelper.hasUnlockedCryptQuest(user)) return false;
        
        CryptRaidData cryptRaid = RPG.app.getCryptRaid();
        // With no raid data, the dot stays until the results are viewed; otherwise a raid past its
        // next start time shows it, and failing that only a joined raid that is below max score
        // and not yet ended does.
        if (cryptRaid == null) return !user.hasFlag(UserFlag.VIEWED_CRYPT_RESULTS);
        if (TimeUtil.serverTimeNow() > cryptRaid.nextRaidStartTime) return true;
        if (!cryptRaid.youAreInRaid) return false;
        // Compares the scores with intValue, so the two numbers are compared by value rather than
        // as object references.
        if (cryptRaid.currentScore.intValue() == cryptRaid.maxScore.intValue()) return false;
        if (TimeUtil.serverTimeNow() > cryptRaid.raidEndTime) return false;
        return true;
    }

    public static long getNextRaidStartTime(long serverTimeNow, long prevStartTime, long minStartTime, long timeZoneChangeTime, TimeZone timeZone) {
        // A nonzero prevStartTime keeps raids on a cadence stepped in days from it; zero means
        // there was no previous raid, and the start is taken from the zone's daily start time
        // alone.
        if (prevStartTime != 0) {
            // The next raid starts at least a day after the previous one.
            long earliestNextStart = prevStartTime + CryptRaidHelper.DAY;
            long nextPeriodTime = earliestNextStart;
            // Skip periods that start too early or that have already ended.
            while (nextPeriodTime < minStartTime || serverTimeNow > (nextPeriodTime + CryptRaidHelper.RAID_DURATION)) {
                nextPeriodTime += CryptRaidHelper.DAY;
            }

            // Raid start time in the given time zone, moved past the previous start.
            long raidStarttime = TimeUtil.computeTimeForDay(CryptRaidHelper.RAID_START_OFFSET, serverTimeNow, TimeUtil.getTimeZoneOffset(timeZone));
            // Pushes the zone-based start forward so it always lies after the previous raid's
            // start.
            while (raidStarttime <= prevStartTime) {
                raidStarttime += CryptRaidHelper.DAY;
            }

            // Outside the penalty period after a time zone change, the new time zone's start time is used.
            long delta = serverTimeNow - timeZoneChangeTime;
            // The zone-based time is used only when it differs and more than the penalty period
            // has passed since the change, and it is still clamped to minStartTime.
            if (raidStarttime != nextPeriodTime && delta > TIME_ZONE_CHANGE_PENALTY_PERIOD) {
                return Math.max(raidStarttime, minStartTime);
            }

            return nextPeriodTime;
        }
        
        long raidStartTimeSearch = TimeUtil.computeTimeForDay(CryptRaidHelper.RAID_START_OFFSET, serverTimeNow, TimeUtil.getTimeZoneOffset(timeZone));

        // start at the current period time, and then keep adding periods to it until we are inside the range we want.
        while (raidStartTimeSearch < minStartTime) {
            raidStartTimeSearch += CryptRaidHelper.DAY;
        }
        
        return raidStartTimeSearch;
    }
}
