package com.prirevik.rpg.ui;

import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.game.data.misc.QuestStats;
import com.prirevik.rpg.game.data.misc.QuestStats.IQuestReq;
import com.prirevik.rpg.game.data.misc.QuestStats.QuestType;
import com.prirevik.rpg.game.logic.LegendaryQuestHelper;
import com.prirevik.rpg.game.logic.RewardHelper;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.localization.ClientErrorCode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Quest state for a user, read from the unlock and complete requirements of {@link QuestStats}.
 * <p>
 * A quest is unlocked when its previous quest has been completed and all its unlock requirements are satisfied;
 * achievements and daily quests stop being unlocked once completed (daily ones are reopened by
 * {@link #onDailyReset(IUser)}), while legendary and mastery quests stay listed. It is ready to complete when it is
 * unlocked, started and all its complete requirements are satisfied. Progress is that of the first complete
 * requirement.
 */
public final class QuestHelper {

    /** Icon names (as {@link QuestStats#getIcon(int)} gives them) of the quests that open enchanting and the crypt. */
    private static final String ENCHANT_QUEST_ICON = "base/main_screen/enchanting_lit";
    private static final String CRYPT_QUEST_ICON = "base/main_screen/boss_pit_lit";

    private QuestHelper() {
    }

    private static List<IQuestReq> getRequirements(String[] requirementIds) {
        List<IQuestReq> reqs = new ArrayList<>(requirementIds.length);
        for (String id : requirementIds) {
            IQuestReq req = QuestStats.getRequirementStats().getRequirement(id);
            if (req != null) {
                reqs.add(req);
            }
        }
        return reqs;
    }

    private static List<IQuestReq> getCompleteRequirements(int questID) {
        return getRequirements(QuestStats.getCompleteRequirements(questID));
    }

    private static List<IQuestReq> getUnlockRequirements(int questID) {
        return getRequirements(QuestStats.getUnlockRequirements(questID));
    }

    private static boolean isPassive(QuestType type) {
        return type == QuestType.LEGENDARY || type == QuestType.MASTERY;
    }

    private static boolean areUnlockRequirementsMet(int questID, IUser<?> user) {
        int previous = QuestStats.getPreviousQuestID(questID);
        if (previous > 0 && user.getQuestCompletionCount(previous) <= 0) {
            return false;
        }
        for (IQuestReq req : getUnlockRequirements(questID)) {
            if (!req.isSatisfied(user, questID)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isUnlocked(int questID, IUser<?> user) {
        QuestType type = QuestStats.getType(questID);
        if (type == null) {
            return false;
        }
        if (!isPassive(type) && user.getQuestCompletionCount(questID) > 0) {
            return false;
        }
        return areUnlockRequirementsMet(questID, user);
    }

    public static boolean isStarted(int questID, IUser<?> user) {
        for (IQuestReq req : getCompleteRequirements(questID)) {
            if (!req.isStarted(user, questID)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isAutoStart(int questID, IUser<?> user) {
        for (IQuestReq req : getCompleteRequirements(questID)) {
            if (!req.isAutoStart(user, questID)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isAutoComplete(int questID, IUser<?> user) {
        for (IQuestReq req : getCompleteRequirements(questID)) {
            if (!req.isAutoComplete(user, questID)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isReadyToComplete(int questID, IUser<?> user) {
        if (!isUnlocked(questID, user) || !isStarted(questID, user)) {
            return false;
        }
        for (IQuestReq req : getCompleteRequirements(questID)) {
            if (!req.isSatisfied(user, questID)) {
                return false;
            }
        }
        return true;
    }

    /** True when one of the complete requirements still wants progress today (multi-day quests). */
    public static boolean requiresProgressToday(int questID, IUser<?> user) {
        for (IQuestReq req : getCompleteRequirements(questID)) {
            if (req.requiresProgressToday(user, questID)) {
                return true;
            }
        }
        return false;
    }

    public static int getProgressNumerator(int questID, IUser<?> user) {
        List<IQuestReq> reqs = getCompleteRequirements(questID);
        return reqs.isEmpty() ? 0 : reqs.get(0).getProgressNumerator(user, questID);
    }

    public static int getProgressDenominator(int questID, IUser<?> user) {
        List<IQuestReq> reqs = getCompleteRequirements(questID);
        return reqs.isEmpty() ? 0 : reqs.get(0).getProgressDenominator(user, questID);
    }

    public static String getProgressString(int questID, IUser<?> user) {
        List<IQuestReq> reqs = getCompleteRequirements(questID);
        return reqs.isEmpty() ? "" : reqs.get(0).getProgressString(user, questID);
    }

    /** Progress as a fraction in [0, 1]; 0 for a quest without a positive target. */
    public static float getProgress(int questID, IUser<?> user) {
        int denominator = getProgressDenominator(questID, user);
        if (denominator <= 0) {
            return 0.0f;
        }
        float progress = getProgressNumerator(questID, user) / (float) denominator;
        return Math.max(0.0f, Math.min(1.0f, progress));
    }

    public static boolean hasProgress(int questID, IUser<?> user) {
        return getProgressNumerator(questID, user) > 0;
    }

    /** Server time of day (ms since midnight) from the first time-based complete requirement, or 0. */
    public static long getFirstCompletionTimeRequirement(int questID, IUser<?> user) {
        for (IQuestReq req : getCompleteRequirements(questID)) {
            if (req.isTime()) {
                return req.getValue(user, questID);
            }
        }
        return 0;
    }

    /** Server time of day (ms since midnight) from the last time-based unlock requirement, or 0. */
    public static long getLastUnlockTimeRequirement(int questID, IUser<?> user) {
        long value = 0;
        for (IQuestReq req : getUnlockRequirements(questID)) {
            if (req.isTime()) {
                value = req.getValue(user, questID);
            }
        }
        return value;
    }

    /** The times of day at which the free stamina quests can be claimed, earliest first. */
    public static List<Long> getFreeStaminaOffsets(IUser<?> user) {
        List<Long> offsets = new ArrayList<>();
        for (int questID : QuestStats.getDailyQuestIDs()) {
            if (QuestStats.getType(questID) == QuestType.FREE_STAMINA && areUnlockRequirementsMet(questID, user)) {
                offsets.add(getFirstCompletionTimeRequirement(questID, user));
            }
        }
        Collections.sort(offsets);
        return offsets;
    }

    /** Ready quests first, then by the sort index of the quest table. */
    public static List<Integer> sortQuests(List<Integer> quests, final IUser<?> user) {
        List<Integer> sorted = new ArrayList<>(quests);
        Collections.sort(sorted, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                boolean readyA = isReadyToComplete(a, user);
                boolean readyB = isReadyToComplete(b, user);
                if (readyA != readyB) {
                    return readyA ? -1 : 1;
                }
                int bySort = Integer.compare(QuestStats.getSortIndex(a), QuestStats.getSortIndex(b));
                return bySort != 0 ? bySort : Integer.compare(a, b);
            }
        });
        return sorted;
    }

    public static List<Integer> getUnlockedDailyQuests(IUser<?> user) {
        List<Integer> quests = new ArrayList<>();
        for (int questID : QuestStats.getDailyQuestIDs()) {
            if (isUnlocked(questID, user)) {
                quests.add(questID);
            }
        }
        return sortQuests(quests, user);
    }

    /** The legendary quests of a hero, in sort order. */
    public static List<Integer> getLegendaryQuests(UnitType unitType) {
        List<Integer> quests = new ArrayList<>();
        for (int questID : QuestStats.getLegendaryQuestIDs()) {
            if (QuestStats.getUnitType(questID) == unitType) {
                quests.add(questID);
            }
        }
        Collections.sort(quests, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                int bySort = Integer.compare(QuestStats.getSortIndex(a), QuestStats.getSortIndex(b));
                return bySort != 0 ? bySort : Integer.compare(a, b);
            }
        });
        return quests;
    }

    /** The mastery quest of a hero, or 0 when it has none. */
    public static int getMasteryQuest(UnitType unitType) {
        for (int questID : QuestStats.getMasteryQuestIDs()) {
            if (QuestStats.getUnitType(questID) == unitType) {
                return questID;
            }
        }
        return 0;
    }

    /** The quest counter that counts how often the player looked at the quest. */
    public static String getViewedKey(int questID) {
        return "VIEWED_" + questID;
    }

    public static boolean hasUnlockedEnchantQuest(IUser<?> user) {
        return hasUnlockedQuestWithIcon(user, ENCHANT_QUEST_ICON);
    }

    public static boolean hasUnlockedCryptQuest(IUser<?> user) {
        return hasUnlockedQuestWithIcon(user, CRYPT_QUEST_ICON);
    }

    private static boolean hasUnlockedQuestWithIcon(IUser<?> user, String icon) {
        for (int questID : QuestStats.getDailyQuestIDs()) {
            if (icon.equals(QuestStats.getIcon(questID)) && areUnlockRequirementsMet(questID, user)) {
                return true;
            }
        }
        return false;
    }

    /** Creates the counters of the quest's requirements that are missing, keeping existing progress. */
    public static void ensureQuestStarted(IUser<?> user, int questID) {
        for (IQuestReq req : getCompleteRequirements(questID)) {
            req.ensureQuestStarted(user, questID);
        }
    }

    public static void completeQuest(int questID, IUser<?> user) throws ClientErrorCodeException {
        completeQuest(questID, user, false);
    }

    /**
     * Gives the quest's rewards and records the completion. With {@code force} the requirements are not checked
     * (a skipped legendary quest).
     */
    public static void completeQuest(int questID, IUser<?> user, boolean force) throws ClientErrorCodeException {
        if (!force && !isReadyToComplete(questID, user)) {
            throw new ClientErrorCodeException(ClientErrorCode.QUEST_REQUIREMENTS_NOT_SATISFIED);
        }
        Collection<RewardDrop> rewards = QuestStats.getRewards(questID, user);
        RewardHelper.giveRewards(user, rewards, false, "quest", QuestStats.getDisplayStringKey(questID));
        user.setQuestCompletedCount(questID, user.getQuestCompletionCount(questID) + 1);
        user.setQuestLastCompletedTime(questID, TimeUtil.serverTimeNow());
        for (IQuestReq req : getCompleteRequirements(questID)) {
            req.onQuestCompleted(user, questID);
        }
        if (QuestStats.getType(questID) == QuestType.LEGENDARY) {
            LegendaryQuestHelper.onQuestCompleted(user, QuestStats.getUnitType(questID));
        }
    }

    /**
     * Called when a quest counter changed ({@code counterKey}, or "" when any may have): unlocked auto-start quests
     * get their counters, and legendary and mastery quests that complete themselves are completed.
     */
    public static void onQuestProgress(IUser<?> user, String counterKey) throws ClientErrorCodeException {
        for (int questID : QuestStats.getAllQuestIDs()) {
            if (!isUnlocked(questID, user)) {
                continue;
            }
            if (isAutoStart(questID, user)) {
                ensureQuestStarted(user, questID);
            }
            if (isPassive(QuestStats.getType(questID)) && user.getQuestCompletionCount(questID) <= 0
                    && isAutoComplete(questID, user) && isReadyToComplete(questID, user)) {
                completeQuest(questID, user, false);
            }
        }
    }

    /** Daily quests open again, and every requirement gets its daily reset. */
    public static void onDailyReset(IUser<?> user) {
        for (int questID : QuestStats.getDailyQuestIDs()) {
            user.setQuestCompletedCount(questID, 0);
        }
        for (int questID : QuestStats.getAllQuestIDs()) {
            for (IQuestReq req : getCompleteRequirements(questID)) {
                req.onDailyReset(user, questID);
            }
        }
    }
}
