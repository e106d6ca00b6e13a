package com.prirevik.rpg.game.logic;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.objects.ClientContestData;
import com.prirevik.rpg.game.objects.IContestData;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.game.specialevent.ContestInfo;
import com.prirevik.rpg.network.messages.ContestProgressRewardInfo;
import com.prirevik.rpg.network.messages.ContestProgressRewards;
import com.prirevik.rpg.network.messages.ContestRankRewardInfo;
import com.prirevik.rpg.network.messages.ContestRankRewards;
import com.prirevik.rpg.network.messages.ContestTaskInfo;
import com.prirevik.rpg.network.messages.ContestTaskType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.resources.Strings;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

/**
 * This helper provides server+client logic for the contest. An extension lets the client do client-specific things when important
 * events happen.
 */
public class ContestHelper {

    public final static long CONTESTS_LOOKBACK = TimeUnit.DAYS.toMillis(1);

    /** Default extension that does nothing. For headless/server environments. Makes sure all the callbacks do nothing. */
    private static final IContestHelperExtension DEFAULT_EXTENSION = new IContestHelperExtension() {

        @Override
        public final void earnedProgressLevel(IUser<?> user, ContestInfo contest, ContestProgressRewardInfo info) {}

        @Override
        public final void earnedPoints(IUser<?> user, ContestInfo contest, ContestTaskInfo taskInfo, long added, long newTotal) {}
    };

    /**
     * The client gets the extension that sets the red dot and banner flags. Elsewhere every
     * callback does nothing.
     */
    private static IContestHelperExtension extension = CommonUtils.isOnClient() ? new ClientContestHelperExt() : DEFAULT_EXTENSION;

    /** The client can query this to find out if a red dot indicator should be shown on the contest button. */
    private static boolean shouldShowRedDot;

    /**
     * Replace the {@link IContestHelperExtension}
     */
    public static void setExtension(IContestHelperExtension ext) {
        extension = ext;
    }

    /**
     * Increments tasks without using the taskData field.
     */
    public static void tryRecordTasks(IUser<?> user, ContestTaskType type, int times) throws ClientErrorCodeException {
        tryRecordTasks(user, type, "", times);
    }

    /**
     * Checks each currently active contest for tasks with taskType and given taskData and uses the taskData if it's relevant. If taskData is
     * the empty string, the taskData field is ignored.
     */
    public static void tryRecordTasks(IUser<?> user, ContestTaskType type, String itemOrUnitData, int times) throws ClientErrorCodeException {

        if (times > 0) {
            for (ContestInfo activeContest : SpecialEventsHelper.getActiveContestsWithTask(user, type)) {
                for (ContestTaskInfo taskInfo : activeContest.tasks.tasks) {
                    if (taskInfo.type != type) continue;

                    // An empty value on either side matches any task of this type. Otherwise the
                    // two strings must be equal.
                    boolean relevant = itemOrUnitData.isEmpty() || taskInfo.taskData.isEmpty() || taskInfo.taskData.equals(itemOrUnitData);
                    if (relevant) {
                        recordTasks(user, activeContest, taskInfo, times);
                    }
                }
            }
        }
    }

    /**
     * Increments the tasks pointed to by type for the given item type. If a matching RARITY task type exists (the name with ITEM replaced
     * by RARITY), it is also incremented with the base rarity of the item.
     */
    public static void tryRecordItemTasks(IUser<?> user, ContestTaskType type, ItemType itemType, int times) throws ClientErrorCodeException {
        if (times > 0) {
            // Only the first "ITEM" in the name is replaced. If no such constant exists,
            // tryValueOf returns null and only the item task is recorded.
            String equivTaskTypeName = type.name().replaceFirst("ITEM", "RARITY");
            ContestTaskType equipRaritytaskType = CommonUtils.tryValueOf(ContestTaskType.class, equivTaskTypeName, null);
            if (equipRaritytaskType != null) {
                // Rarity tasks are matched on the base rarity of the item
                Rarity rarity = ItemStats.getRarity(itemType);
                // Items without a rarity skip the rarity task but still record the item task
                // below.
                if (rarity != Rarity.DEFAULT) {
                    Rarity baseRarity = UnitStats.getBaseRarity(rarity);
                    tryRecordTasks(user, equipRaritytaskType, baseRarity.name(), times);
                }
            }
            tryRecordTasks(user, type, itemType.name(), times);
        }
    }

    /**
     * Records one completion for each matching task whose taskData is empty or names one of the given defender unit types.
     */
    public static void tryRecordBattleWinTasks(IUser<?> user, ContestTaskType type, Collection<UnitType> defenders)
            throws ClientErrorCodeException {
        for (ContestInfo activeContest : SpecialEventsHelper.getActiveContestsWithTask(user, type)) {
            for (ContestTaskInfo taskInfo : activeContest.tasks.tasks) {
                if (taskInfo.type != type) continue;
                boolean relevant = false;
                if (taskInfo.taskData.isEmpty()) {
                    relevant = true;
                } else {
                    // Task data that names no unit type gives null. It then counts only if the
                    // defenders collection contains null.
                    UnitType unitType = CommonUtils.tryValueOf(UnitType.class, taskInfo.taskData, null);
                    if (defenders.contains(unitType)) {
                        relevant = true;
                    }
                }
                if (relevant) {
                    recordTasks(user, activeContest, taskInfo, 1);
                }
            }
        }
    }

    /**
     * Increments partialCount and completedCount up to their limits, and sets points to reflect any earned points. 
     */
    public static void recordTasks(IUser<?> user, ContestInfo contest, ContestTaskInfo taskInfo, int times) throws ClientErrorCodeException {
        IContestData contestData = user.getContestData(contest.eventInfo.eventID);
        // Users with no data for this contest earn nothing and keep no progress.
        if (contestData == null) return;

        long originalPointsTotal = contestData.getPoints();
        int pointsEarned = 0;

        int completedCount = contestData.getCompletedCount(taskInfo.taskIndex);
        int partialCount = contestData.getPartialCount(taskInfo.taskIndex) + times;

        // Earns points if the player has enough tasks (collapsing completed tasks) until the player's count goes below the
        // required level or the max number of times the task can be completed has been reached.
        while (partialCount >= taskInfo.countNeeded) {
            // If there is a limit to how many times the task can be completed, stop when the limit is reached. The remaining partial
            // progress is kept.
            if (taskInfo.maxTimes > 0 && completedCount >= taskInfo.maxTimes) break;
            ++completedCount;
            partialCount -= taskInfo.countNeeded;
            pointsEarned += taskInfo.pointsEarned;
        }

        contestData.setPartialCount(taskInfo.taskIndex, partialCount);
        contestData.setCompletedCount(taskInfo.taskIndex, completedCount);

        if (pointsEarned > 0) {
            // The earned points are added to the previous total
            long newPointsTotal = originalPointsTotal + pointsEarned;
            contestData.setPoints(newPointsTotal);
            extension.earnedPoints(user, contest, taskInfo, pointsEarned, newPointsTotal);

            // Record that the player has at least 1 point in a contest (started participating)
            if (originalPointsTotal <= 0) user.incCount(UserFlag.CONTEST_PARTICIPATION_COUNT);

            // Check to see if the player reached any new point thresholds.
            for (ContestProgressRewardInfo levelInfo : contest.progressRewards.rewardInfo) {
                // A level fires only when this call crosses its threshold, so a level already
                // reached earlier is never reported again.
                if (originalPointsTotal < levelInfo.requiredPoints && levelInfo.requiredPoints <= newPointsTotal) {
                    extension.earnedProgressLevel(user, contest, levelInfo);
                }
            }
        }
    }

    /** Returns true if the client should show the red dot for the contest. */
    public static boolean shouldShowRedDot() {
        return shouldShowRedDot;
    }

    public static void setShouldShowRedDot(boolean value) {
        shouldShowRedDot = value;
    }

    /**
     * Provided a rank, gets the corresponding reward info.
     * 
     * @param playerCount the count of players participating in a contest.
     */
    public static ContestRankRewardInfo getRankInfo(final int playerRank, final int playerCount, final ContestInfo contest) {
        for (int i = 0; i < contest.rankRewards.rewardInfo.size(); i++) {
            final ContestRankRewardInfo info = contest.rankRewards.rewardInfo.get(i);
            if (isAtRank(info, playerRank, playerCount)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Given reward levels, gets a range string to represent rank bounds. prevInfo is the reward level just above rewardInfo. If rewardInfo
     * is null, N/A is returned. If prevInfo is null, the range starts at rank 1.
     */
    public static String getRankRange(final ContestRankRewardInfo rewardInfo, final ContestRankRewardInfo prevInfo, boolean oneLineOverride) {
        if (rewardInfo == null) return Strings.N_A.toString();
        final String rankRange = getRankRange(rewardInfo, prevInfo);
        if (isTopRank(rewardInfo.maxRank)) {
            return oneLineOverride ? Strings.RANKING_RANK_TWOLINES.format(rankRange) : Strings.RANKING_RANK.format(rankRange);
        }
        return oneLineOverride ? Strings.RANKING_TOP_TWOLINES.format(rankRange) : Strings.RANKING_TOP.format(rankRange);
    }

    /** Private helper method for {@link #getRankRange(ContestRankRewardInfo, ContestRankRewardInfo, boolean)} */
    private static String getRankRange(final ContestRankRewardInfo rewardInfo, final ContestRankRewardInfo prevInfo) {
        String rankRangeStr = "";
        final float myPercentile = getPercentileRank(rewardInfo.maxRank);
        if (myPercentile > 0) {
            // Percentile levels show the raw maxRank string unchanged.
            rankRangeStr = rewardInfo.maxRank;
        } else {
            final int myTopRank = getTopRank(rewardInfo.maxRank);
            final int prevTopRank = prevInfo == null ? 0 : getTopRank(prevInfo.maxRank);
            // If the range covers a single rank, just return one value.
            if (myTopRank - (prevTopRank + 1) == 0) {
                rankRangeStr = String.valueOf(myTopRank);
            } else {
                rankRangeStr = String.valueOf(prevTopRank + 1) + "-" + String.valueOf(myTopRank);
            }
        }
        return rankRangeStr;
    }

    /**
     * Determines if a rank is part of a given reward info.
     * 
     * @param playerCount the count of players participating in a contest.
     */
    public static boolean isAtRank(ContestRankRewardInfo info, int playerRank, int playerCount) {
        final int myTopRank = getTopRank(info.maxRank);
        // Fixed ranks are checked before percentiles. The result depends on list order because
        // getRankInfo returns the first match.
        if (myTopRank > 0) {
            return playerRank <= myTopRank;
        }

        final float myPercentile = getPercentileRank(info.maxRank);
        if (myPercentile > 0) {
            // With rank 5 of 100 players, 0.05 is compared to the percentile. A playerCount of
            // zero makes the float division give infinity or NaN, which never matches.
            return ((float) playerRank / playerCount) <= myPercentile;
        }
        return false;
    }

    /**
     * Returns the rank in {@link ContestRankRewardInfo#maxRank} as an int.
     * 
     * @return The rank, or -1 if it's a percentage or can't be parsed
     */
    public static int getTopRank(String maxRank) {
        // The rank follows the first character.
        final int percIndex = maxRank.indexOf("%");
        // Skips the first character, so a value like "T10" gives 10. Any value holding "%" gives
        // -1.
        return percIndex < 0 ? ParseUtil.parseIntOr(maxRank.substring(1), -1) : -1;
    }

    public static boolean isTopRank(String maxRank) {
        return getTopRank(maxRank) > 0;
    }

    /**
     * Returns the rank in {@link ContestRankRewardInfo#maxRank} as a percentile.
     * 
     * @return The percentile, or -1 if it's not a percentage
     */
    public static float getPercentileRank(String maxRank) {
        // Left of the % is the percentage.
        int percIndex = maxRank.indexOf("%");
        float myPerc;
        if (percIndex >= 0) {
            // "25%" gives 0.25. A prefix that cannot be parsed gives 0, which isPercentileRank
            // treats as not a percentile.
            myPerc = ParseUtil.parseFloatOr(maxRank.substring(0, percIndex), 0f) / 100f;
        } else {
            // No percentile
            myPerc = -1;
        }
        return myPerc;
    }

    public static boolean isPercentileRank(String maxRank) {
        return getPercentileRank(maxRank) > 0;
    }

    /** Easier wrapper for {@link #getProgressInfo(ContestProgressRewards, int)} when you have the contest grabbed. */
    public static ContestProgressRewardInfo getProgressInfo(ContestInfo contest, int index) {
        return getProgressInfo(contest.progressRewards, index);
    }

    /**
     * Safely attempts to access the list of {@link ContestProgressRewards}, and return null if it's not available, instead of throwing an
     * exception.
     */
    public static ContestProgressRewardInfo getProgressInfo(ContestProgressRewards progress, int index) {
        // A negative or too large index gives null instead of an out of bounds exception.
        return index >= 0 && progress.rewardInfo.size() > index ? progress.rewardInfo.get(index) : null;
    }

    /** Easier wrapper for {@link #getRankInfo(ContestRankRewards, int)} when you have the contest grabbed. */
    public static ContestRankRewardInfo getRankInfo(ContestInfo contest, int index) {
        return getRankInfo(contest.rankRewards, index);
    }

    /**
     * Safely attempts to access the list of {@link ContestRankRewards}, and return null if it's not available, instead of throwing an
     * exception.
     */
    public static ContestRankRewardInfo getRankInfo(ContestRankRewards rank, int index) {
        return index >= 0 && rank.rewardInfo.size() > index ? rank.rewardInfo.get(index) : null;
    }

    /**
     * Returns true if the given item type is included in any progressRewardInfo or contestRankRewardInfo.
     */
    public static boolean canDropItem(ContestInfo contest, ItemType item) {
        // Only checked when assertions are enabled.
        assert (item != ItemType.DEFAULT);
        // Check the progress rewards first, then the rank rewards, returning true on the first hit.
        for (ContestProgressRewardInfo progressRewardInfo : contest.progressRewards.rewardInfo) {
            if (RewardHelper.contains(progressRewardInfo.rewards, item)) {
                return true;
            }
        }
        for (ContestRankRewardInfo rankRewardInfo : contest.rankRewards.rewardInfo) {
            if (RewardHelper.contains(rankRewardInfo.rewards, item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Callbacks for contest events, so the client can react to changes made by the shared contest logic.
     */
    public static interface IContestHelperExtension {

        /** Called when a task earns the user points */
        public void earnedPoints(IUser<?> user, ContestInfo contest, ContestTaskInfo taskInfo, long added, long newTotal);

        /** Called when the user's points reach the next progress level */
        public void earnedProgressLevel(IUser<?> user, ContestInfo contest, ContestProgressRewardInfo progressReward)
                throws ClientErrorCodeException;
    }

    /** The default contest extension for the client. */
    public static class ClientContestHelperExt implements IContestHelperExtension {

        /** Set flags so that we know that the contest should show a red dot */
        @Override
        public void earnedProgressLevel(IUser<?> user, ContestInfo contest, ContestProgressRewardInfo levelInfo) {
            ClientContestData data = (ClientContestData) user.getContestData(contest.eventInfo.eventID);
            if (data != null) {
                data.setShouldShowProgressBanner(true);
            }
            // The flag is static and shared, so it stays set until setShouldShowRedDot clears it.
            shouldShowRedDot = true;
        }

        @Override
        public void earnedPoints(IUser<?> user, ContestInfo contest, ContestTaskInfo taskInfo, long added, long newTotal) {}

    }
}
