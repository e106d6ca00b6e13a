/*
 * Server-side rules for a boss battle event campaign, built on the player's stored cleared chapter
 * and level, elapsed times, used heroes and paid time-bonus ranks. recordOutcome first checks
 * getLevelLockStatus and then, on a win, pays finish rewards, gold and team XP through
 * RewardHelper. On the final stage it adds time-bonus rewards based on total elapsed seconds.
 * Reset and advance each first require the feature to be unlocked, then spend a per-event daily
 * use, a reset item or diamonds.
 */
package com.prirevik.rpg.game.logic;

import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.game.data.bossbattle.BossBattleStats;
import com.prirevik.rpg.game.data.campaign.CampaignLevel;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.objects.IBossBattleData;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.game.specialevent.BossBattleInfo;
import com.prirevik.rpg.network.messages.CombatOutcome;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroLineup;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.localization.ClientErrorCode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BossBattleCampaignHelper {
	public static final int NUM_STAGES = 1;

	/**
	 * Limits are in milliseconds: 90000 for ordinary stages and 180000 for boss stages and the
	 * final stage, as chosen by getStageMaxDuration.
	 */
	private static final long BOSS_BATTLE_NORMAL_STAGE_MAX_DURATION = TimeUnit.SECONDS.toMillis(90);
	private static final long BOSS_BATTLE_BOSS_STAGE_MAX_DURATION = TimeUnit.SECONDS.toMillis(180);

	public static final ItemType ITEM_BOSS_BATTLE_STAGE_RESET = ItemType.BOSS_BATTLE_STAGE_RESET;

	public static enum CampaignLevelLockStatusType {
		PREVIOUS_LEVEL_NOT_COMPLETE, UNLOCKED
	}

	/**
	 * Returns time user has if they will start a stage at that point
	 */
	public static long getElapsedTime(BossBattleInfo info, int chapter, int level, long elapsedTime) {
		// Clamped at zero. For example, a boss stage with 200000 ms already used gives 0, and a
		// normal stage with 30000 ms used gives 60000.
		return Math.max(0, getStageMaxDuration(info, chapter, level) - elapsedTime);
	}

	/**
	 * Returns the max duration of the given stage
	 */
	public static long getStageMaxDuration(BossBattleInfo info, int chapter, int level) {
		// The final stage gets the boss limit even when it is not flagged as a boss level.
		if (info.isLastChapterAndLastLevel(chapter, level) || info.isBossLevel(chapter, level)) {
			return BOSS_BATTLE_BOSS_STAGE_MAX_DURATION;
		} else {
			return BOSS_BATTLE_NORMAL_STAGE_MAX_DURATION;
		}
	}

	public static void recordOutcome(IUser<?> user, BossBattleInfo info, IBossBattleData<?> data, int chapter, int level, CombatOutcome outcome, long elapsedTime, HeroLineup lineup) throws ClientErrorCodeException {
		// The lock check runs before any state changes, so a locked level records nothing and pays
		// nothing.
		if (!isLevelUnlocked(data, chapter, level)) {
			throw new ClientErrorCodeException(ClientErrorCode.CAMPAIGN_LEVEL_LOCKED);
		}

		if (outcome == CombatOutcome.WIN) {
			data.setClearedLevel(level);

			Collection<RewardDrop> loot = getLoot(info, chapter, level);
			if (info.isLastChapterAndLastLevel(chapter, level)) {
				// Stored total milliseconds plus this fight, rounded to whole seconds. For
				// example, 250000 + 95400 ms gives 345.4, which rounds to 345.
				int time = Math.round((data.getTotalElapsedTime() + elapsedTime) / 1000F);
				// Ranks that were already distributed are passed in. The stored ranks are replaced
				// only when a bonus was actually merged in.
				Collection<RewardDrop> timeBonusLoot = getTimeBonuses(info, time, data.getDistributedTimeBonusRanks());
				if (!timeBonusLoot.isEmpty()) {
					RewardHelper.mergeRewards(loot, timeBonusLoot);
					data.setDistributedTimeBonusRanks(info.getDistributionTimeBonusRanks(time));
				}
			}

			// Every reward is logged with "boss battle <eventId>", the chapter and the level as
			// strings.
			giveLoot(user, info.eventID, chapter, level, loot);
			giveGold(user, info.eventID, chapter, level, info.campaignInfo.getChapter(chapter).getGold(level));
			giveTeamXP(user, info.eventID, chapter, level, info.campaignInfo.getChapter(chapter).getTeamXP(level));

			user.incDailyUses("boss_battle_win");
			user.incCount(UserFlag.BOSS_BATTLE_COUNT);

			data.addUsedUnits(lineup.heroes);
			// A win clears the elapsed-time list.
			data.setElapsedTimes(new ArrayList<>());
		} else if (outcome == CombatOutcome.LOSS) {
			// Losing the final stage counts as using its full max duration
			if (info.isLastChapterAndLastLevel(chapter, level)) {
				data.addElapsedTime(getStageMaxDuration(info, chapter, level));
			}

			// Heroes used in a loss are recorded as used, just as they are on a win. Losses on
			// stages other than the final one add no elapsed time.
			data.addUsedUnits(lineup.heroes);
		}
	}

	private static void giveGold(IUser<?> user, long eventId, int chapter, int level, int gold) throws ClientErrorCodeException {
		RewardDrop goldDrop = new RewardDrop();
		goldDrop.resourceType = ResourceType.GOLD;
		goldDrop.quantity = gold;
		RewardHelper.giveReward(user, goldDrop, GameMode.BOSS_BATTLE, true, false, "boss battle " + eventId, Integer.toString(chapter), Integer.toString(level));
	}

	private static void giveLoot(IUser<?> user, long eventId, int chapter, int level, Collection<RewardDrop> loot) throws ClientErrorCodeException {
		RewardHelper.giveRewards(user, loot, GameMode.BOSS_BATTLE, true, false, "boss battle " + eventId, Integer.toString(chapter), Integer.toString(level));
	}

	private static void giveTeamXP(IUser<?> user, long eventId, int chapter, int stage, int xp) throws ClientErrorCodeException {
		RewardDrop reward = new RewardDrop();
		reward.resourceType = ResourceType.TEAM_XP;
		reward.quantity = xp;
		RewardHelper.giveReward(user, reward, GameMode.BOSS_BATTLE, true, false, "boss battle " + eventId, Integer.toString(chapter), Integer.toString(stage));
	}

	/**
	 * Returns list of rewards given for finishing a stage
	 */
	public static Collection<RewardDrop> getLoot(BossBattleInfo info, int chapter, int level) {
		// Each finish reward passes through RewardHelper.copy into a new list, and recordOutcome
		// may merge time bonuses into that list.
		List<RewardDrop> loot = new ArrayList<RewardDrop>();
		List<RewardDrop> finishRewards = info.campaignInfo.getChapter(chapter).getFinishRewards(level);
		for (RewardDrop reward : finishRewards) {
			loot.add(RewardHelper.copy(reward));
		}
		return loot;
	}

	/**
	 * Returns list of time bonus rewards given for beating the final stage
	 */
	public static Collection<RewardDrop> getTimeBonuses(BossBattleInfo info, int time, List<String> distributedRanks) {
		List<RewardDrop> timeBonuses = new ArrayList<RewardDrop>();
		List<RewardDrop> drops = info.getDistributionTimeBonuses(time, distributedRanks);
		for (RewardDrop loot : drops) {
			timeBonuses.add(RewardHelper.copy(loot));
		}
		return timeBonuses;
	}

	public static boolean reset(long eventId, BossBattleResetType resetType, IUser<?> user) throws ClientErrorCodeException {
		if (!isAvailable(user)) {
			throw new ClientErrorCodeException(ClientErrorCode.BOSS_BATTLE_NOT_AVAILABLE);
		}

		switch (resetType) {
		case FREE:
			// A free reset needs at least one remaining daily use under the per-event reset key
			// and spends one.
			if (getFreeResets(eventId, user) <= 0) {
				throw new ClientErrorCodeException(ClientErrorCode.NO_MORE_FREE_BOSS_BATTLE_RESETS);
			}

			user.incDailyUses(getFreeResetDailyUseType(eventId));
			break;
		case ITEM:
			if (user.getItemAmount(ITEM_BOSS_BATTLE_STAGE_RESET) <= 0) {
				throw new ClientErrorCodeException(ClientErrorCode.DONT_HAVE_ITEM);
			}

			// Takes exactly one reset item. The check above rejects a player who holds none.
			UserHelper.removeItem(user, ITEM_BOSS_BATTLE_STAGE_RESET, 1, "use item", Long.toString(eventId));
			break;
		case PAID:
			String dailyUseType = getFreeResetDailyUseType(eventId);
			// Paid resets share the daily counter with free resets. With 2 uses today, the price
			// is getStageResetCost(2) and the charge is logged as purchase 3. The increment then
			// raises the next price.
			int numDoneToday = user.getDailyUses(dailyUseType);
			int cost = BossBattleStats.getStageResetCost(numDoneToday);
			UserHelper.chargeUser(user, ResourceType.DIAMONDS, cost, new String[] { eventId + " boss battle stage reset", Integer.toString(numDoneToday + 1) });

			user.incDailyUses(dailyUseType);
			break;
		default:
			// Reached only by a reset type that no case above handles, and reported as client out
			// of sync.
			throw new ClientErrorCodeException(ClientErrorCode.CLIENT_OUT_OF_SYNC);
		}

		return true;
	}

	public static boolean advance(long eventId, BossBattleAdvanceType advanceType, IUser<?> user) throws ClientErrorCodeException {
		if (!isAvailable(user)) {
			throw new ClientErrorCodeException(ClientErrorCode.BOSS_BATTLE_NOT_AVAILABLE);
		}

		switch (advanceType) {
		case FREE:
			if (getFreeAdvances(eventId, user) <= 0) {
				throw new ClientErrorCodeException(ClientErrorCode.NO_MORE_FREE_BOSS_BATTLE_ADVANCES);
			}

			user.incDailyUses(getFreeAdvanceDailyUseType(eventId));
			break;
		default:
			// FREE is the only advance type handled. Anything else is treated as out of sync.
			throw new ClientErrorCodeException(ClientErrorCode.CLIENT_OUT_OF_SYNC);
		}
		return true;
	}

	/**
	 * Only availability is checked. The event id and chapter are not validated here.
	 */
	public static boolean selectChapter(long eventId, int chapter, IUser<?> user) throws ClientErrorCodeException {
		if (!isAvailable(user)) {
			throw new ClientErrorCodeException(ClientErrorCode.BOSS_BATTLE_NOT_AVAILABLE);
		}

		return true;
	}

	public static boolean isAvailable(IUser<?> user) {
		return Unlockables.isUnlocked(Unlockable.BOSS_BATTLE, user);
	}

	public static int getFreeResets(long eventId, IUser<?> user) {
		return DailyActivityHelper.getRemainingDailyUses(user, getFreeResetDailyUseType(eventId));
	}

	public static String getFreeResetDailyUseType(long eventId) {
		// The key includes the event id, so each event keeps its own daily reset count.
		return "BossBattleReset_" + eventId;
	}

	public static int getFreeAdvances(long eventId, IUser<?> user) {
		return DailyActivityHelper.getRemainingDailyUses(user, getFreeAdvanceDailyUseType(eventId));
	}

	public static String getFreeAdvanceDailyUseType(long eventId) {
		return "BossBattleAdvance_" + eventId;
	}

	public enum BossBattleResetType {
		PAID, ITEM, FREE;
	}

	public enum BossBattleAdvanceType {
		FREE;
	}

	public static CharSequence getChapterTitle(int mapIndex, String name) {
		// Converts the zero-based index to a one-based label, so mapIndex 0 is shown as chapter 1.
		return Strings.BOSS_BATTLE_CAMPAIGN_CHAPTER_FORMAT.format(mapIndex + 1, name);
	}

	public static boolean isClearedStage(IBossBattleData<?> data, BossBattleInfo info, int chapterToCheck, int levelToCheck) {
		// A stage counts as cleared if its chapter is complete, or if it is in the chapter after
		// the cleared one at or below the cleared level. With clearedChapter 1 and clearedLevel 3,
		// chapter 2 level 2 is cleared but level 4 is not, unless chapter 2 is complete.
		return isChapterComplete(data, info, chapterToCheck)
				|| (chapterToCheck == data.getClearedChapter().intValue() + 1 && levelToCheck <= data.getClearedLevel().intValue());
	}

	public static boolean isChapterComplete(IBossBattleData<?> data, BossBattleInfo info, int chapterToCheck) {
		int chapterToCheckLevels = info.campaignInfo.getChapter(chapterToCheck).getNumLevels();
		// The next chapter counts as complete once the cleared level is its last index. For
		// example, a chapter with 5 levels is complete at clearedLevel 4.
		return chapterToCheck <= data.getClearedChapter().intValue()
				|| (chapterToCheck == data.getClearedChapter().intValue() + 1 && chapterToCheckLevels == data.getClearedLevel() + 1);
	}

	public static boolean isLevelUnlocked(IBossBattleData<?> data, int chapter, int level) {
		return getLevelLockStatus(data, chapter, level) == CampaignLevelLockStatusType.UNLOCKED;
	}

	public static CampaignLevelLockStatusType getLevelLockStatus(IBossBattleData<?> data, int chapter, int level) {
		// The very first stage is always playable, whatever the stored progress.
		if (chapter == 0 && level == 0) {
			return CampaignLevelLockStatusType.UNLOCKED;
		}

		int clearedChapter = data.getClearedChapter();
		int clearedLevel = data.getClearedLevel();

		// Every level of the cleared chapter or any earlier chapter is unlocked. In the next
		// chapter, levels up to clearedLevel + 1 are unlocked. With clearedChapter 0 and
		// clearedLevel 2, chapter 1 levels 0 to 3 are open, and chapter 2 is locked.
		if (chapter <= clearedChapter) { // Same or previous chapter
			return CampaignLevelLockStatusType.UNLOCKED;
		} else if (chapter == clearedChapter + 1 && (level == 0 || level <= clearedLevel + 1)) { // Next
			// chapter
			return CampaignLevelLockStatusType.UNLOCKED;
		}

		return CampaignLevelLockStatusType.PREVIOUS_LEVEL_NOT_COMPLETE;
	}

	/**
	 * Returns the latest unlocked level that the player can start at.
	 */
	public static CampaignLevel getLatestUnlockedLevel(IBossBattleData<?> data, BossBattleInfo info) {
		int chapter = data.getClearedChapter().intValue() + 1;
		int level = data.getClearedLevel().intValue() + 1;
		int numChapters = info.campaignInfo.getNumChapters();
		// Past the last chapter, the result is pinned to the final chapter's last level. With 3
		// chapters and clearedChapter 2, chapter 3 becomes chapter 2 at its final level.
		if (chapter >= numChapters) {
			chapter = numChapters - 1;
			level = info.campaignInfo.getNumLevels(chapter) - 1;
		}

		int numLevels = info.campaignInfo.getChapter(chapter).getNumLevels();
		// Keeps the level inside the chosen chapter when clearedLevel + 1 runs past its end.
		if (level >= numLevels) {
			level = numLevels - 1;
		}

		return new CampaignLevel(GameMode.BOSS_BATTLE, chapter, level);
	}

	public static boolean autoAttackAvailable(IUser<?> user, long eventId, int chapter, int level) {
		// Always returns false, whatever the arguments.
		return false;
	}
}
