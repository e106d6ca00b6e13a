/*
 * Records campaign battles and raids against an IUser and decides which campaign levels a user may
 * play. A single battle passes through recordOutcome, which validates the attempt, updates the
 * level's stars and win counts, grants loot, gold and hero XP, and charges stamina. Raids are
 * split across useRaidTickets, which validates the attempt and spends tickets and stamina, and
 * recordRaidOutcome, which uses up elite daily chances and grants rewards. The class keeps no
 * state of its own: every count, time and resource is read from and written to the user. Drop
 * bonus and team XP bonus rates come from a SpecialEventsHelper event and from the user's item
 * events, and the higher rate wins.
 */
package com.prirevik.rpg.game.logic;

import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.game.data.campaign.CampaignLevel;
import com.prirevik.rpg.game.data.campaign.CampaignStats;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.objects.ICampaignLevelStatus;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.game.specialevent.SpecialEventsHelperState;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.CombatOutcome;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.TimeType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.network.messages.UseItemEventType;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.localization.ClientErrorCode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CampaignHelper {

    public static final int NUM_STAGES = 3;

    public static final int DURATION_BONUS_DROP_RATE = 2;
    /**
     * Used in two ways: useRaidTickets blocks raids below this star count, while
     * autoAttackAvailable and getRaidAllInformation require exactly this count.
     */
    public static final int MIN_STARS_FOR_RAID = 3;

    /**
     * Reasons a level can be locked, returned by getLevelLockStatus. When several reasons apply,
     * only the first one that method checks is reported.
     */
    public static enum CampaignLevelLockStatusType {
        TEAM_LEVEL_NOT_HIGH_ENOUGH,
        ELITE_CAMPAIGN_LOCKED,
        EXPERT_CAMPAIGN_LOCKED,
        NORMAL_CHAPTER_NOT_COMPLETE,
        ELITE_CHAPTER_NOT_COMPLETE,
        PREVIOUS_LEVEL_NOT_COMPLETE,
        UNLOCKED;
    }

    /**
     * Validates and applies one finished campaign battle, then returns the stamina actually
     * charged. Validation runs before any state changes, so a thrown ClientErrorCodeException
     * leaves the user untouched. Only a WIN changes stars, win counts, loot, gold, hero XP and
     * elite chances. Every outcome charges stamina and grants pooled XP and team XP in proportion
     * to the attacks counted.
     */
    public static int recordOutcome(IUser<?> user, CampaignType campaignType, int chapter, int stage, CombatOutcome outcome, int stars,
        int currentWaveNum, Collection<RewardDrop> loot, Collection<UnitType> xpHeroList, int numHeaviesSpawned,      
        SpecialEventsHelper.GameModeMultipliers modeMultipliers) throws ClientErrorCodeException {
        String campaignLevelKey = CampaignStats.getKeyForLevel(campaignType, chapter, stage);

        int staminaCost = CampaignStats.getStaminaCost(campaignType, chapter, stage);
        // The check uses the full stamina cost even for a loss, though a loss is charged less
        // further down.
        if (user.getResource(ResourceType.STAMINA) < staminaCost) {
            throw new ClientErrorCodeException(ClientErrorCode.NOT_ENOUGH_STAMINA);
        }

        // Runs only after the stamina check, so a user short on stamina gets NOT_ENOUGH_STAMINA
        // even when the level is also locked.
        if (!isLevelUnlocked(user, campaignType, chapter, stage)) {
            throw new ClientErrorCodeException(ClientErrorCode.CAMPAIGN_LEVEL_LOCKED);
        }

        // Only ELITE levels have per-level daily chances. A chance is used up only on a win.
        if (campaignType == CampaignType.ELITE && user.getDailyChances(campaignLevelKey) == 0) {
            throw new ClientErrorCodeException(ClientErrorCode.NOT_ENOUGH_DAILY_CHANCES);
        }

        ICampaignLevelStatus levelStatus = user.getCampaignLevel(campaignType, chapter, stage);

        GameMode campaignGameMode = getCampaignGameMode(campaignType);
        // On a loss, stars, win counts and last win time are left as they were.
        if (outcome == CombatOutcome.WIN) {
            int numPreviousWins = levelStatus.getTotalWins();
            int currStars = levelStatus.getStars();
            // A better star result restarts the streak at 1. An equal result extends it. A worse
            // result (e.g. 2 stars on a 3-star level) keeps the stars and leaves the streak
            // unchanged, and only total wins rise.
            if (stars > currStars) {
                levelStatus.setStars(stars);
                levelStatus.setWinsAtCurrentStars(1);
            } else if (stars == currStars) {
                levelStatus.setWinsAtCurrentStars(levelStatus.getWinsAtCurrentStars() + 1);
            }
            levelStatus.setTotalWins(levelStatus.getTotalWins() + 1);

            levelStatus.setLastWinTime(TimeUtil.serverTimeNow());

            // numPreviousWins was read before total wins was incremented, so it holds the count
            // before this battle.
            giveLoot(user, campaignType, chapter, stage, campaignGameMode, loot, numPreviousWins);
            user.setFlag(UserFlag.NO_LOOT_LAST_BATTLE, !CampaignLootHelper.gotLoot(loot));
            
            // Counts the heroes that get XP, so the level's XP reward can be split evenly between
            // them.
            int count = 0;
            for (@SuppressWarnings("unused") UnitType heroType : xpHeroList) {
                ++count;
            }
            // Integer division drops the remainder: a reward of 100 shared by 3 heroes gives 33
            // each. With an empty list the divisor is clamped to 1, which avoids division by zero,
            // and the loop below then grants nothing.
            int expAmount = CampaignStats.getExpReward(campaignType, chapter, stage) / Math.max(1, count);
            for (UnitType heroType : xpHeroList) {
                HeroHelper.addHeroEXP(heroType, expAmount, user, campaignType + " campaign");
            }

            // Gold for exactly one clear, scaled by the event multipliers passed in.
            giveGold(user, campaignType, chapter, stage, 1, campaignGameMode, modeMultipliers);
            // Uses up one of the level's elite daily chances and counts the use under the shared
            // "campaign_elite" key, which recordRaidOutcome also increments.
            if (campaignType == CampaignType.ELITE) {
                user.decDailyChances(CampaignStats.getKeyForLevel(campaignType, chapter, stage));
                user.incDailyUses("campaign_elite");
            }

            user.incDailyUses("campaign_any");
        }

        // A win charges the level's full stamina cost. A loss normally charges 1, but 2 for ELITE
        // or EXPERT when the user has the WW_1_0 flag. For example, a win on a level costing 6
        // charges 6 and returns 6.
        int numAttacks = 1;
        if (outcome == CombatOutcome.WIN) {
            numAttacks = CampaignStats.getStaminaCost(campaignType, chapter, stage);
        } else if (user.hasFlag(UserFlag.WW_1_0) && campaignType != CampaignType.NORMAL) {
            numAttacks = 2;
        }

        float itemBonus = UserHelper.getItemDropMultiplier(user, campaignType);
        // The item drop multiplier is looked up before charging and passed to chargeUser together
        // with the log labels.
        UserHelper.chargeUser(user, ResourceType.STAMINA, numAttacks, itemBonus,
            new String[] {campaignType + " campaign", Integer.toString(chapter), Integer.toString(stage)});
        MerchantHelper.checkForFoundMerchant(user, numAttacks);

        // Pooled XP, the merchant check and team XP below all scale with numAttacks, so a loss
        // earns less of each than a win.
        CampaignLootHelper.addPooledXP(user, numAttacks);

        // Team XP equals the current team XP bonus multiplier times numAttacks. For example, a
        // bonus of 2 on a 6-stamina win gives 12.
        giveTeamXP(user, campaignType, chapter, stage, numAttacks, campaignGameMode, modeMultipliers);

        // Lifetime battle counters, one per campaign type, rise on every outcome, wins and losses
        // alike.
        switch (campaignType) {
            case NORMAL: {
                user.setCount(UserFlag.CAMPAIGN_BATTLES_DONE, user.getCount(UserFlag.CAMPAIGN_BATTLES_DONE) + 1);
                break;
            }
            case ELITE: {
                user.setCount(UserFlag.ELITE_CAMPAIGN_BATTLES_DONE, user.getCount(UserFlag.ELITE_CAMPAIGN_BATTLES_DONE) + 1);
                break;
            }
            case EXPERT: {
                user.setCount(UserFlag.EXPERT_CAMPAIGN_BATTLES_DONE, user.getCount(UserFlag.EXPERT_CAMPAIGN_BATTLES_DONE) + 1);
                break;
            }
        }

        LegendaryQuestHelper.onCampaignAttack(user, xpHeroList, currentWaveNum, numHeaviesSpawned, campaignType, chapter, stage, outcome);
        
        return numAttacks;
    }

    /**
     * Grants rewards for numRaids raids on one level. It neither checks nor charges stamina or
     * raid tickets; useRaidTickets does that. For ELITE it returns null, with nothing changed,
     * when fewer daily chances remain than numRaids. Otherwise it updates chances, win counts,
     * gold, loot and exp items, and returns the exp items addExpItems could not place.
     */
    public static List<RewardDrop> recordRaidOutcome(IUser<?> user, final CampaignType campaignType, int chapter, int stage,
        int numRaids, Collection<RewardDrop> loot, SpecialEventsHelper.GameModeMultipliers modeMultipliers) throws ClientErrorCodeException {
        boolean dailyUseLimited = false;
        String dailyUseKey = null;

        switch (campaignType) {
            case ELITE:
                dailyUseLimited = true;
                dailyUseKey = "campaign_elite";
                break;
            default:
                // Nothing to do here.
                break;
        }

        // Only ELITE consumes daily chances. Here the whole batch is taken at once, so 3 raids
        // with 5 chances left leaves 2.
        if (dailyUseLimited) {
            String campaignLevelKey = CampaignStats.getKeyForLevel(campaignType, chapter, stage);
            if (user.getDailyChances(campaignLevelKey) < numRaids) {
                // Returns null rather than throwing, unlike recordOutcome and useRaidTickets.
                return null;
            }
            // Uses increase and chances decrease by the same numRaids. Both are written only after
            // the chance check has passed.
            user.setDailyUses(dailyUseKey, user.getDailyUses(dailyUseKey) + numRaids);
            user.setDailyChances(campaignLevelKey, user.getDailyChances(campaignLevelKey) - numRaids);
        }

        user.setDailyUses("campaign_any", user.getDailyUses("campaign_any") + numRaids);

        // Raids never change stars. Each raid counts as a win at the current star level.
        ICampaignLevelStatus levelStatus = user.getCampaignLevel(campaignType, chapter, stage);
        int numPreviousWins = levelStatus.getTotalWins();
        // The streak and total wins both rise by numRaids. numPreviousWins was read before this,
        // so it holds the count before the raid batch.
        levelStatus.setWinsAtCurrentStars(levelStatus.getWinsAtCurrentStars() + numRaids);
        levelStatus.setTotalWins(levelStatus.getTotalWins() + numRaids);

        levelStatus.setLastWinTime(TimeUtil.serverTimeNow());

        GameMode mode = getCampaignGameMode(campaignType);
        giveGold(user, campaignType, chapter, stage, numRaids, mode, modeMultipliers);
        giveLoot(user, campaignType, chapter, stage, mode, loot, numPreviousWins);

        // The per-raid ticket count comes from CampaignLootHelper and is multiplied by numRaids.
        // For example, 2 tickets times 10 raids requests 20 exp items.
        int numTickets = CampaignLootHelper.calculateRaidTicketExp(user, campaignType, chapter, stage);
        List<RewardDrop> leftovers = CampaignLootHelper.addExpItems(user, numTickets * numRaids, campaignType + " campaign",
            Integer.toString(chapter), Integer.toString(stage));

        switch (campaignType) {
            case NORMAL: {
                user.setCount(UserFlag.CAMPAIGN_BATTLES_DONE, user.getCount(UserFlag.CAMPAIGN_BATTLES_DONE) + numRaids);
                break;
            }
            case ELITE: {
                user.setCount(UserFlag.ELITE_CAMPAIGN_BATTLES_DONE, user.getCount(UserFlag.ELITE_CAMPAIGN_BATTLES_DONE) + numRaids);
                break;
            }
            case EXPERT: {
                user.setCount(UserFlag.EXPERT_CAMPAIGN_BATTLES_DONE, user.getCount(UserFlag.EXPERT_CAMPAIGN_BATTLES_DONE) + numRaids);
                break;
            }
        }

        return leftovers;
    }

    /**
     * Builds a single GOLD RewardDrop whose quantity is the per-clear gold times numAmount (for
     * example, 50 times 3 raids gives 150) and hands it to RewardHelper.
     */
    private static void giveGold(IUser<?> user, CampaignType campaignType, int chapter, int stage, int numAmount, GameMode gameMode,
        SpecialEventsHelper.GameModeMultipliers modeMultipliers) throws ClientErrorCodeException {
        RewardDrop gold = new RewardDrop();
        gold.resourceType = ResourceType.GOLD;
        gold.quantity = CampaignLootHelper.calculateGoldEarned(campaignType, chapter, stage, modeMultipliers) * numAmount;
        RewardHelper.giveReward(user, gold, gameMode, true, false, new String[] {campaignType + " campaign", Integer.toString(chapter),
            Integer.toString(stage)});
    }

    /**
     * Hands the whole loot collection to RewardHelper.giveRewards with the same game mode, flags
     * and log labels as the gold reward.
     */
    private static void giveLoot(IUser<?> user, CampaignType campaignType, int chapter, int stage, GameMode gameMode,
        Collection<RewardDrop> loot, int numPreviousWins) throws ClientErrorCodeException {
        RewardHelper.giveRewards(user, loot, gameMode, true, false, new String[] {
            campaignType + " campaign", Integer.toString(chapter), Integer.toString(stage)});
    }

    /**
     * Builds a TEAM_XP RewardDrop worth the current team XP bonus multiplier times numAmount.
     * Callers pass the stamina spent as numAmount, so team XP scales with stamina.
     */
    private static void giveTeamXP(IUser<?> user, CampaignType campaignType, int chapter, int stage, int numAmount, GameMode gameMode,
        SpecialEventsHelper.GameModeMultipliers modeMultipliers) throws ClientErrorCodeException {
        RewardDrop teamXP = new RewardDrop();
        teamXP.resourceType = ResourceType.TEAM_XP;
        teamXP.quantity = getXPBonusTeamMultiplier(user) * numAmount;
        RewardHelper.giveReward(user, teamXP, gameMode, true, false, new String[] {campaignType + " campaign", Integer.toString(chapter),
            Integer.toString(stage)});
    }

    /**
     * Validates and pays for numRaids raids on one level, then returns the total stamina charged.
     * Rewards are granted separately by recordRaidOutcome. Elite daily chances are checked here
     * but not used up; recordRaidOutcome uses them up. It does not call isLevelUnlocked; it relies
     * on the star check below.
     */
    public static int useRaidTickets(IUser<?> user, CampaignType campaignType, int chapter, int stage, int numRaids, SpecialEventsHelperState specialEventState)
        throws ClientErrorCodeException {
        // Total stamina for the batch. For example, a 6-stamina level raided 10 times costs 60.
        int staminaCost = CampaignStats.getStaminaCost(campaignType, chapter, stage) * numRaids;
        String dailyChancesKey = CampaignStats.getKeyForLevel(campaignType, chapter, stage);

        // Every check runs before any ticket or stamina is spent, so a failed check leaves the
        // user unchanged.
        if (user.getItemAmount(ItemType.RAID_TICKET) < numRaids) {
            throw new ClientErrorCodeException(ClientErrorCode.NOT_ENOUGH_RAID_TICKETS);
        }

        if (user.getResource(ResourceType.STAMINA) < staminaCost) {
            throw new ClientErrorCodeException(ClientErrorCode.NOT_ENOUGH_STAMINA);
        }

        // Raiding more than once per call needs the VIP level that unlocks RAID_10. A single raid
        // is allowed at any VIP level.
        if (numRaids > 1 && user.getVIPLevel() < VIPStats.getUnlockLevel(VIPFeature.RAID_10)) {
            throw new ClientErrorCodeException(ClientErrorCode.FEATURE_NOT_UNLOCKED);
        }

        // The ELITE chance check here is at least as strict as the one in recordRaidOutcome, so a
        // batch that passes here also passes there unless chances change in between.
        if (campaignType == CampaignType.ELITE && user.getDailyChances(dailyChancesKey) < numRaids) {
            throw new ClientErrorCodeException(ClientErrorCode.NOT_ENOUGH_DAILY_CHANCES);
        }

        ICampaignLevelStatus levelStatus = user.getCampaignLevel(campaignType, chapter, stage);
        // A level with fewer than MIN_STARS_FOR_RAID stars cannot be raided unless the user has
        // CAMPAIGN_UNLOCKED, which skips the star check.
        if (levelStatus.getStars() < MIN_STARS_FOR_RAID && !user.hasFlag(UserFlag.CAMPAIGN_UNLOCKED)) {
            throw new ClientErrorCodeException(ClientErrorCode.CAMPAIGN_LEVEL_RAID_LOCKED);
        }

        // Tickets are removed before stamina is charged.
        UserHelper.removeItem(user, ItemType.RAID_TICKET, numRaids, campaignType + " campaign", Integer.toString(chapter), Integer
            .toString(stage));

        // This overload takes numRaids, so the drop multiplier reflects the batch size.
        float itemBonus = UserHelper.getItemDropMultiplier(user, campaignType, numRaids);
        UserHelper.chargeUser(user, ResourceType.STAMINA, staminaCost, itemBonus, new String[] {campaignType + " campaign",
            Integer.toString(chapter), Integer.toString(stage)});
        MerchantHelper.checkForFoundMerchant(user, staminaCost);

        CampaignLootHelper.addPooledXP(user, staminaCost);

        GameMode mode = getCampaignGameMode(campaignType);
        giveTeamXP(user, campaignType, chapter, stage, staminaCost, mode, specialEventState.getModeMultipliers(mode));

        return staminaCost;
    }

    /**
     * Charges raids for every level in a RaidAllInformation, in list order. An exception on one
     * level stops the loop and leaves the levels before it charged.
     */
    public static void useRaidTickets(IUser<?> user, RaidAllInformation raidInfo, SpecialEventsHelperState specialEventState)
        throws ClientErrorCodeException {
        // Each entry's numRaids is the level's full count of remaining daily chances, as set by
        // getRaidAllInformation.
        for (RaidAllLevelInformation level : raidInfo.levels) {
            useRaidTickets(user, level.type, level.chapter, level.level, level.numRaids, specialEventState);
        }
    }

    /**
     * True while today's resets for this level are below the daily maximum DailyActivityHelper
     * allows this user.
     */
    public static boolean canResetLevel(IUser<?> user, int chapter, int level) {
        String resetKey = CampaignStats.getResetKeyForLevel(chapter, level);
        return user.getDailyUses(resetKey) < DailyActivityHelper.getMaxDailyUses(user, resetKey);
    }

    /**
     * The price depends only on how many resets of this level were used today, so it is the cost
     * of the next reset.
     */
    public static int getResetCost(IUser<?> user, int chapter, int level) {
        String key = CampaignStats.getResetKeyForLevel(chapter, level);
        return CampaignStats.getResetCost(user.getDailyUses(key));
    }

    /**
     * Pays diamonds to refill an elite level's daily chances. Each call counts as one of the
     * level's daily resets.
     */
    public static void resetEliteCampaignLevel(IUser<?> user, int chapter, int stage) throws ClientErrorCodeException {
        String resetsUsedKey = CampaignStats.getResetKeyForLevel(chapter, stage);
        String chancesKey = CampaignStats.getKeyForLevel(CampaignType.ELITE, chapter, stage);

        int numResetsUsed = user.getDailyUses(resetsUsedKey);
        if (numResetsUsed >= DailyActivityHelper.getMaxDailyUses(user, resetsUsedKey)) {
            throw new ClientErrorCodeException(ClientErrorCode.NO_ELITE_CAMPAIGN_RESETS_LEFT);
        }

        // The cost is looked up from the resets used before this one. For example, the first reset
        // of the day is priced at getResetCost(0).
        int resetCost = CampaignStats.getResetCost(numResetsUsed);
        UserHelper.chargeUser(user, ResourceType.DIAMONDS, resetCost, new String[] {"reset elite level"});

        // Chances are set to the daily maximum rather than increased, so any unused chances are
        // not added on top. This runs only after chargeUser returns, so a failed charge leaves
        // chances and the reset count unchanged.
        user.setDailyChances(chancesKey, DailyActivityHelper.getMaxDailyChances(user, chancesKey));
        user.incDailyUses(resetsUsedKey);
    }

    /**
     * A level with no status object counts as 0 stars.
     */
    public static int getStarsForLevel(IUser<?> user, CampaignType campaignType, int chapter, int level) {
        ICampaignLevelStatus levelStatus = user.getCampaignLevel(campaignType, chapter, level);

        return levelStatus == null ? 0 : levelStatus.getStars();
    }

    /**
     * A chapter counts as complete once its last level has at least one star. The last index is
     * taken from the NORMAL level count for every campaign type.
     */
    public static boolean isChapterComplete(IUser<?> user, CampaignType campaignType, int chapter) {
        return getStarsForLevel(user, campaignType, chapter, CampaignStats.getNumLevels(CampaignType.NORMAL, chapter) - 1) > 0;
    }

    public static boolean isLevelUnlocked(IUser<?> user, CampaignType campaignType, int chapter, int level) {
        return getLevelLockStatus(user, campaignType, chapter, level) == CampaignLevelLockStatusType.UNLOCKED;
    }

    /**
     * Returns the first lock reason that applies, checked in this order: global unlock flag,
     * campaign unlock, clearing the same level in the lower campaign, then clearing the previous
     * level. ELITE and EXPERT look back to the previous major level, not simply the previous
     * index.
     */
    public static CampaignLevelLockStatusType getLevelLockStatus(IUser<?> user, CampaignType campaignType, int chapter, int level) {
        CampaignLevelLockStatusType res;
        // CAMPAIGN_UNLOCKED overrides every other check.
        if (user.hasFlag(UserFlag.CAMPAIGN_UNLOCKED)) {
            res = CampaignLevelLockStatusType.UNLOCKED;
        } else if (campaignType == CampaignType.NORMAL && !Unlockables.isNormalCampaignChapterUnlocked(user, chapter)) {
            res = CampaignLevelLockStatusType.TEAM_LEVEL_NOT_HIGH_ENOUGH;
        } else if (campaignType == CampaignType.ELITE && !Unlockables.isUnlocked(Unlockable.ELITE_CAMPAIGN, user)) {
            res = CampaignLevelLockStatusType.ELITE_CAMPAIGN_LOCKED;
        } else if (campaignType == CampaignType.EXPERT && !Unlockables.isUnlocked(Unlockable.EXPERT_CAMPAIGN, user)) {
            res = CampaignLevelLockStatusType.EXPERT_CAMPAIGN_LOCKED;
        } else if (campaignType == CampaignType.ELITE && getStarsForLevel(user, CampaignType.NORMAL, chapter, level) == 0) {
            res = CampaignLevelLockStatusType.NORMAL_CHAPTER_NOT_COMPLETE;
        } else if (campaignType == CampaignType.EXPERT && getStarsForLevel(user, CampaignType.ELITE, chapter, level) == 0) {
            res = CampaignLevelLockStatusType.ELITE_CHAPTER_NOT_COMPLETE;
        } else if (chapter == 0 && level == 0) {
            res = CampaignLevelLockStatusType.UNLOCKED;
        } else {
            // Steps back one level. At level 0 it moves to the last level of the previous chapter:
            // for chapter 2 level 0, with 10 levels in chapter 1, that gives chapter 1 level 9.
            int prevChapter = chapter;
            int prevLevel = level;

            if (prevLevel == 0) {
                --prevChapter;
            }
            if (prevLevel == 0) {
                prevLevel = CampaignStats.getNumLevels(CampaignType.NORMAL, prevChapter) - 1;
            } else {
                --prevLevel;
            }

            // ELITE and EXPERT keep stepping back, crossing chapter starts the same way, until
            // they reach a level isMajorLevel accepts. Only that level's stars gate the current
            // one.
            if (campaignType == CampaignType.ELITE || campaignType == CampaignType.EXPERT) {
                while (!CampaignStats.isMajorLevel(campaignType, prevChapter, prevLevel)) {
                    if (prevLevel == 0) {
                        --prevChapter;
                    }

                    if (prevLevel == 0) {
                        prevLevel = CampaignStats.getNumLevels(CampaignType.NORMAL, prevChapter) - 1;
                    } else {
                        --prevLevel;
                    }
                }
            }
            // Any star on the previous level unlocks this one. A level with 0 stars or no status
            // blocks it.
            res = getStarsForLevel(user, campaignType, prevChapter, prevLevel) == 0
                ? CampaignLevelLockStatusType.PREVIOUS_LEVEL_NOT_COMPLETE : CampaignLevelLockStatusType.UNLOCKED;
        }

        return res;
    }

    /**
     * Maps each CampaignType to its GameMode. A type not listed here gives null.
     */
    public static GameMode getCampaignGameMode(CampaignType campaignType) {
        GameMode res = null;
        switch (campaignType) {
            case NORMAL:
                res = GameMode.CAMPAIGN;
                break;
            case ELITE:
                res = GameMode.ELITE_CAMPAIGN;
                break;
            case EXPERT:
                res = GameMode.EXPERT_CAMPAIGN;
                break;
        }
        return res;
    }

    /**
     * The inverse of getCampaignGameMode. Any GameMode that is not a campaign mode gives null.
     */
    public static CampaignType getCampaignType(GameMode mode) {
        CampaignType res = null;
        switch (mode) {
            case CAMPAIGN:
                res = CampaignType.NORMAL;
                break;
            case ELITE_CAMPAIGN:
                res = CampaignType.ELITE;
                break;
            case EXPERT_CAMPAIGN:
                res = CampaignType.EXPERT;
                break;
        }
        return res;
    }

    /**
     * Finds the first level the user has not yet won, scanning chapters and levels in order. ELITE
     * and EXPERT consider only major levels. If the last won level ends its chapter, the next
     * chapter's level 0 is returned instead. If the result runs past the last chapter, it is
     * clamped to the last chapter with its level set to that chapter's level count.
     */
    public static CampaignLevel getLatestUnlockedLevel(IUser<?> user, CampaignType campaignType) {
        int numChapters = CampaignStats.getNumChapters(campaignType);
        int lastCompletedChapter = 0;
        int lastCompletedLevel = -1;

        int currentChapter = 0;
        int currentLevel = -1;
        boolean foundCompletedLevel = false;
        for (currentChapter = 0; currentChapter < numChapters; ++currentChapter) {
            // Level counts always come from NORMAL, so every campaign type walks the same level
            // grid.
            for (currentLevel = 0; currentLevel < CampaignStats.getNumLevels(CampaignType.NORMAL, currentChapter); ++currentLevel) {
                ICampaignLevelStatus levelStatus = user.getCampaignLevel(campaignType, currentChapter, currentLevel);

                // For NORMAL every level is considered. For ELITE and EXPERT, levels isMajorLevel
                // rejects are skipped and neither extend the won run nor stop the scan.
                final boolean majorOnly = campaignType == CampaignType.ELITE || campaignType == CampaignType.EXPERT;

                // If the campaign level is marked as a major level, apply the logic. Otherwise don't count this level.
                if (CampaignStats.isMajorLevel(campaignType, currentChapter, currentLevel) || !majorOnly) {
                    if (levelStatus.getTotalWins() > 0) {
                        lastCompletedChapter = currentChapter;
                        lastCompletedLevel = currentLevel;
                    } else {
                        foundCompletedLevel = true;
                        break;
                    }
                }
            }
            if (foundCompletedLevel) {
                break;
            }
        }

        // No unwon level found: fall back to the first chapter with no level
        if (!foundCompletedLevel) {
            currentChapter = 0;
            currentLevel = -1;
        }

        // Example: with 3 chapters of 5 levels all won, the scan finds no unwon level and ends at
        // chapter 0 level -1. Here the last won level (2, 4) ends its chapter, giving chapter 3
        // level 0, which the next step clamps back to chapter 2.
        if (lastCompletedLevel == CampaignStats.getNumLevels(CampaignType.NORMAL, lastCompletedChapter) - 1) {
            currentChapter = lastCompletedChapter + 1;
            currentLevel = 0;
        }

        // The level becomes the last chapter's level count, which is one past its last index.
        if (currentChapter >= numChapters) {
            currentLevel = CampaignStats.getNumLevels(campaignType, numChapters - 1);
            currentChapter = numChapters - 1;
        }

        return new CampaignLevel(getCampaignGameMode(campaignType), currentChapter, currentLevel);
    }

    /**
     * True only when the level has exactly MIN_STARS_FOR_RAID stars.
     */
    public static boolean autoAttackAvailable(IUser<?> user, CampaignType campaignType, int chapter, int level) {
        return user.getCampaignLevel(campaignType, chapter, level).getStars() == MIN_STARS_FOR_RAID;
    }

    /**
     * True when stamina covers the cheapest first level: chapter 0 level 0 of NORMAL and ELITE,
     * and of EXPERT only if that level is unlocked. ELITE's cost is included whether or not ELITE
     * is unlocked.
     */
    public static boolean hasEnoughStaminaForAttack(IUser<?> user) {
        int stamNeeded = CampaignStats.getStaminaCost(CampaignType.ELITE, 0, 0);
        stamNeeded = Math.min(stamNeeded, CampaignStats.getStaminaCost(CampaignType.NORMAL, 0, 0));
        if (isLevelUnlocked(user, CampaignType.EXPERT, 0, 0)) {
            stamNeeded = Math.min(stamNeeded, CampaignStats.getStaminaCost(CampaignType.EXPERT, 0, 0));
        }

        return user.getResource(ResourceType.STAMINA) >= stamNeeded;
    }

    /**
     * Builds the plan for raiding every level that drops the given item. A level is included only
     * if it is unlocked, has remaining daily chances and has exactly MIN_STARS_FOR_RAID stars.
     * Each included level is planned for all of its remaining chances. For example, levels with 3
     * and 2 chances that cost 6 stamina each give 5 raids and 30 stamina.
     */
    public static RaidAllInformation getRaidAllInformation(IUser<?> user, ItemType itemType) {
        RaidAllInformation info = new RaidAllInformation();

        for (CampaignLevel campaignLevel : CampaignStats.getLevelsWithLoot(itemType)) {
            // Uses the full lock rules, so CAMPAIGN_UNLOCKED opens every level here as well.
            if (!CampaignHelper.isLevelUnlocked(user, campaignLevel.getCampaignType(), campaignLevel.getChapter(), campaignLevel.getLevel())) {
                continue;
            }

            int maxRaids = user.getDailyChances(CampaignStats.getKeyForLevel(campaignLevel.getCampaignType(), campaignLevel.getChapter(),
                campaignLevel.getLevel()));
            // Levels with no daily chances left are skipped for every campaign type, not only
            // ELITE.
            if (maxRaids <= 0) {
                continue;
            }

            ICampaignLevelStatus level = user.getCampaignLevel(campaignLevel.getCampaignType(), campaignLevel.getChapter(),
                campaignLevel.getLevel());
            // A missing status counts as 0 stars and is skipped.
            int stars = level == null ? 0 : level.getStars();
            if (stars == MIN_STARS_FOR_RAID) {
                RaidAllLevelInformation thisLevel = new RaidAllLevelInformation();
                thisLevel.type = campaignLevel.getCampaignType();
                thisLevel.chapter = campaignLevel.getChapter();
                thisLevel.level = campaignLevel.getLevel();
                thisLevel.numRaids = maxRaids;

                // levels stays null until a level qualifies, so a user with nothing to raid gets a
                // null list with both totals at 0.
                if (info.levels == null) {
                    info.levels = new ArrayList<RaidAllLevelInformation>();
                }

                info.levels.add(thisLevel);
                info.totalRaids += maxRaids;
                info.totalStaminaNeeded += CampaignStats.getStaminaCost(thisLevel.type, thisLevel.chapter, thisLevel.level) * maxRaids;
            }
        }

        return info;
    }

    /**
     * Result of getRaidAllInformation and input to the RaidAllInformation overload of
     * useRaidTickets. The totals are sums over levels.
     */
    public static class RaidAllInformation {
        public List<RaidAllLevelInformation> levels;
        public int totalRaids;
        public int totalStaminaNeeded;
    }

    /**
     * One level in a raid-all plan. numRaids holds the level's remaining daily chances when the
     * plan was built.
     */
    public static class RaidAllLevelInformation {
        public CampaignType type;
        public int chapter;
        public int level;
        public int numRaids;
    }

    /**
     * True if any campaign bonus applies to the user: an active team XP bonus, an active drop
     * bonus in any of the three campaign types, or a per-user campaign drop multiplier above 1.
     */
    public static boolean hasCampaignEvent(IUser<?> user) {
        if (isXPBonusTeamActive(user)) {
            return true;
        }

        if (isDropBonusDropActive(user, CampaignType.NORMAL) || isDropBonusDropActive(user, CampaignType.ELITE)
            || isDropBonusDropActive(user, CampaignType.EXPERT)) {
            return true;
        }

        // This multiplier is read straight from the user, separately from the event and item
        // bonuses checked above.
        if (user.getCampaignDropMultiplier() > 1) {
            return true;
        }

        return false;
    }

    /**
     * Picks the user time slot that stores the end of a campaign's double-drop window. Any type
     * not listed falls through to NORMAL's slot.
     */
    public static TimeType getItemDoubleDropEndTimeType(CampaignType campaignType) {
        TimeType res;
        switch (campaignType) {
            // If this isn't what you need, please make a function to get it.
            case NORMAL:
            default:
                res = TimeType.DOUBLE_NORMAL_DROP_ITEM_END;
                break;
            case ELITE:
                res = TimeType.DOUBLE_ELITE_DROP_ITEM_END;
                break;
            case EXPERT:
                res = TimeType.DOUBLE_EXPERT_DROP_ITEM_END;
                break;
        }
        return res;
    }

    public static TimeType getItemDoubleDropStartTimeType(CampaignType campaignType) {
        TimeType res;
        switch (campaignType) {
            // If this isn't what you need, please make a function to get it.
            case NORMAL:
            default:
                res = TimeType.DOUBLE_NORMAL_DROP_ITEM_START;
                break;
            case ELITE:
                res = TimeType.DOUBLE_ELITE_DROP_ITEM_START;
                break;
            case EXPERT:
                res = TimeType.DOUBLE_EXPERT_DROP_ITEM_START;
                break;
        }
        return res;
    }

    /**
     * True only when the item event is the 2x drop bonus that matches the campaign type. Every
     * other pairing, including the team XP bonus, gives false.
     */
    public static boolean isItemDoubleDropSameItemType(CampaignType campaignType, UseItemEventType useItemType) {
        boolean res = false;
        switch (campaignType) {
            // If this isn't what you need, please make a function to get it.
            case NORMAL:
                if (useItemType == UseItemEventType.DROP_BONUS_NORMAL_2X) {
                    res = true;
                }
                break;
            case ELITE:
                if (useItemType == UseItemEventType.DROP_BONUS_ELITE_2X) {
                    res = true;
                }
                break;
            case EXPERT:
                if (useItemType == UseItemEventType.DROP_BONUS_EXPERT_2X) {
                    res = true;
                }
                break;
        }
        return res;
    }

    /**
     * End of the event-based drop bonus for a campaign. When SpecialEventsHelper has an event for
     * the campaign's mode, the event end is returned, and any active item drop bonus is first
     * passed to ItemHelper for adjustment. Without an event, the user's stored window is used: -1
     * if it has not started yet, otherwise its stored end.
     */
    public static long getDoubleDropEndTimeLO(IUser<?> user, CampaignType campaignType) {
        SpecialEventsHelper.GameModeMultipliers modeMultipliers = SpecialEventsHelper.getGameModeMultipliers(getCampaignGameMode(campaignType));
        long endTime;
        // itemEndTime is requested with a threshold of 0, so any active matching item counts.
        if (modeMultipliers != null && modeMultipliers.event != null) {
            long itemEndTime = getDropBonusEndTimeItem(user, campaignType, 0);
            if (itemEndTime > TimeUtil.serverTimeNow()) {
                ItemHelper.checkForItemEventAdjustments(user, modeMultipliers.event);
            }

            endTime = modeMultipliers.event.end;
        } else {
            // A future start time gives -1, which is never after the current time, so the bonus
            // reads as inactive.
            if (user.getTime(getItemDoubleDropStartTimeType(campaignType)) > TimeUtil.serverTimeNow()) {
                endTime = -1;
            } else {
                endTime = user.getTime(getItemDoubleDropEndTimeType(campaignType));
            }
        }

        return endTime;
    }

    /**
     * Returns the end time of whichever bonus has the higher rate. On a tie the item bonus wins,
     * and its end is taken among items at least as high as the event rate. For example, an event
     * at 2 and an active item at 2 returns the latest end among active 2x items.
     */
    public static long getDropBonusEndTime(IUser<?> user, CampaignType type) {
        long loEnd = getDoubleDropEndTimeLO(user, type);
        int loMultiplier = getDropBonusMultiplierLO(user, type);
        int itemMultiplier = getDropBonusMultiplierItem(user, type, 0);
        // itemMultiplier is computed with a threshold of 0, so it is 0 when no matching item is
        // active. The event multiplier is at least 1 when it comes from the fallback, so the event
        // end is used.
        if (itemMultiplier >= loMultiplier) {
            return getDropBonusEndTimeItem(user, type, loMultiplier);
        } else {
            return loEnd;
        }
    }

    /**
     * Returns 0 when no matching item event is still running.
     */
    public static long getDropBonusEndTimeItem(IUser<?> user, CampaignType campaignType, int highestMultiplier) {
        long now = TimeUtil.serverTimeNow();
        long endTime = 0;
        for (Map.Entry<UseItemEventType, Long> entry : user.getItemEventMultipliers().entrySet()) {
            if (isItemDoubleDropSameItemType(campaignType, entry.getKey())) {
                if (entry.getValue() >= now) {
                    // A higher rate wins; on an equal rate the later end time wins.
                    if (ItemHelper.getItemEventRate(entry.getKey()) > highestMultiplier
                        || (ItemHelper.getItemEventRate(entry.getKey()) == highestMultiplier && entry.getValue() > endTime)) {
                        endTime = entry.getValue();
                    }
                }
            }
        }
        return endTime;
    }

    /**
     * Checks only the stored event window, ignoring item bonuses. Both bounds are strict.
     */
    public static boolean isDropBonusDropActiveLO(IUser<?> user, CampaignType campaignType) {
        // The result is discarded. The call is made for its side effect, which may adjust active
        // item events, before the stored times are read.
        getDoubleDropEndTimeLO(user, campaignType);
        return user.getTime(getItemDoubleDropEndTimeType(campaignType)) > TimeUtil.serverTimeNow()
            && user.getTime(getItemDoubleDropStartTimeType(campaignType)) < TimeUtil.serverTimeNow();
    }

    /**
     * Active while the combined end time from getDropBonusEndTime is later than the current time.
     */
    public static boolean isDropBonusDropActive(IUser<?> user, CampaignType campaignType) {
        return getDropBonusEndTime(user, campaignType) > TimeUtil.serverTimeNow();
    }

    /**
     * Returns the event's item quantity multiplier while the event window is open, with both
     * bounds strict. Otherwise it returns 1.
     */
    public static int getDropBonusMultiplierLO(IUser<?> user, CampaignType campaignType) {
        SpecialEventsHelper.GameModeMultipliers modeMultipliers = SpecialEventsHelper.getGameModeMultipliers(getCampaignGameMode(campaignType));
        long now = TimeUtil.serverTimeNow();
        if (modeMultipliers != null && modeMultipliers.itemQtyMultipliers.size() > 0) {
            if (modeMultipliers.event.begin < now && modeMultipliers.event.end > now) {
                // Takes the first value in the map's iteration order as the multiplier for the
                // whole mode.
                return (Integer) modeMultipliers.itemQtyMultipliers.values().toArray()[0];
            }
        }
        return 1;
    }

    /**
     * Returns the rate of the first running matching item event, in map order, whose rate is at
     * least highestCurrentRate. If none qualifies, highestCurrentRate is returned unchanged.
     */
    private static int getDropBonusMultiplierItem(IUser<?> user, CampaignType campaignType, int highestCurrentRate) {
        long now = TimeUtil.serverTimeNow();
        for (Map.Entry<UseItemEventType, Long> entry : user.getItemEventMultipliers().entrySet()) {
            if (isItemDoubleDropSameItemType(campaignType, entry.getKey()) && entry.getValue() >= now) {
                // The comparison uses <=, so an item whose rate equals the current rate still
                // replaces it.
                if (highestCurrentRate <= ItemHelper.getItemEventRate(entry.getKey())) {
                    return ItemHelper.getItemEventRate(entry.getKey());
                }
            }
        }
        return highestCurrentRate;
    }

    /**
     * Starts from the event rate and lets a running item at that rate or higher override it. For
     * example, an event at 2 with a 3x item gives 3, and with no item it gives 2.
     */
    public static int getDropBonusMultiplier(IUser<?> user, CampaignType type) {
        int loBonus = getDropBonusMultiplierLO(user, type);
        return getDropBonusMultiplierItem(user, type, loBonus);
    }

    /**
     * Only TEAM_XP_BONUS_2X counts as a team XP bonus item.
     */
    public static boolean isXPBonusSameItemType(UseItemEventType useItemType) {
        boolean res = false;
        switch (useItemType) {
            case TEAM_XP_BONUS_2X:
                res = true;
                break;
            default:
                break;
        }
        return res;
    }

    /**
     * End of the event-based team XP bonus. While an XP_BONUS_TEAM event exists, its window is
     * copied onto the user's stored start and end times whenever it is newer on both ends, and any
     * running XP item is passed to ItemHelper for adjustment. Without an event, the stored window
     * is used, and a future start gives -1.
     */
    public static long getXPBonusTeamEndTimeLO(IUser<?> user) {
        SpecialEventsHelper.GameModeMultipliers gameModeMultipliers = SpecialEventsHelper.getGameModeMultipliers(GameMode.XP_BONUS_TEAM);
        long endTime;
        if (gameModeMultipliers != null && gameModeMultipliers.event != null) {
            // Both the begin and the end must be later than the stored values, so an event that
            // only extends the end is not copied.
            if (gameModeMultipliers.event.begin > user.getTime(TimeType.XP_BONUS_TEAM_START)
                && gameModeMultipliers.event.end > user.getTime(TimeType.XP_BONUS_TEAM_END)) {
                user.setTime(TimeType.XP_BONUS_TEAM_START, gameModeMultipliers.event.begin);
                user.setTime(TimeType.XP_BONUS_TEAM_END, gameModeMultipliers.event.end);
            }
            // A threshold of 0 means any running TEAM_XP_BONUS_2X item triggers the adjustment.
            long itemEndTime = getXPBonusTeamEndTimeItem(user, 0);
            if (itemEndTime > TimeUtil.serverTimeNow()) {
                ItemHelper.checkForItemXPBonusEventAdjustments(user, gameModeMultipliers.event);
            }

            endTime = gameModeMultipliers.event.end;
        } else {
            if (user.getTime(TimeType.XP_BONUS_TEAM_START) > TimeUtil.serverTimeNow()) {
                endTime = -1;
            } else {
                endTime = user.getTime(TimeType.XP_BONUS_TEAM_END);
            }
        }

        return endTime;
    }

    /**
     * The event bonus competes only while isXPBonusTeamActiveLO is true. Otherwise its multiplier
     * stays 0, the item side always wins the comparison, and the item end is returned, which is 0
     * when no item is running.
     */
    public static long getXPBonusTeamEndTime(IUser<?> user) {
        long loEnd = 0;
        int loMultiplier = 0;
        // isXPBonusTeamActiveLO may refresh the stored window first, so the end and multiplier
        // read next reflect the current event.
        if (isXPBonusTeamActiveLO(user)) {
            loEnd = getXPBonusTeamEndTimeLO(user);
            loMultiplier = getXPBonusTeamMultiplierLO(user);
        }

        // A threshold of 0 means this is the rate of any running XP item, or 0 if there is none.
        int itemMultiplier = getXPBonusTeamMultiplierItem(user, 0);
        if (itemMultiplier >= loMultiplier) {
            return getXPBonusTeamEndTimeItem(user, loMultiplier);
        } else {
            return loEnd;
        }
    }

    /**
     * Picks the end time among running TEAM_XP_BONUS_2X items in the same way as
     * getDropBonusEndTimeItem, returning 0 when none is running.
     */
    public static long getXPBonusTeamEndTimeItem(IUser<?> user, int highestMultiplier) {
        long now = TimeUtil.serverTimeNow();
        long endTime = 0;
        for (Map.Entry<UseItemEventType, Long> entry : user.getItemEventMultipliers().entrySet()) {
            if (entry.getKey() == UseItemEventType.TEAM_XP_BONUS_2X) {
                if (entry.getValue() >= now) {
                    // A higher rate wins; on an equal rate the later end time wins.
                    if (ItemHelper.getItemEventRate(entry.getKey()) > highestMultiplier
                        || (ItemHelper.getItemEventRate(entry.getKey()) == highestMultiplier && entry.getValue() > endTime)) {
                        endTime = entry.getValue();
                    }
                }
            }
        }
        return endTime;
    }

    /**
     * Checks the stored team XP window, with both bounds strict.
     */
    public static boolean isXPBonusTeamActiveLO(IUser<?> user) {
        // The result is discarded. The call is made because it may copy the current event window
        // into the stored times that are read next.
        getXPBonusTeamEndTimeLO(user);
        return user.getTime(TimeType.XP_BONUS_TEAM_END) > TimeUtil.serverTimeNow()
            && user.getTime(TimeType.XP_BONUS_TEAM_START) < TimeUtil.serverTimeNow();
    }

    /**
     * Active while the combined end time from getXPBonusTeamEndTime is later than the current
     * time.
     */
    public static boolean isXPBonusTeamActive(IUser<?> user) {
        return getXPBonusTeamEndTime(user) > TimeUtil.serverTimeNow();
    }

    /**
     * Returns the event's TEAM_XP loot multiplier while the stored window is active and an event
     * exists. Otherwise it returns 1.
     */
    public static int getXPBonusTeamMultiplierLO(IUser<?> user) {
        int multiplier = 1;
        if (isXPBonusTeamActiveLO(user)) {
            SpecialEventsHelper.GameModeMultipliers modeMultipliers = SpecialEventsHelper.getGameModeMultipliers(GameMode.XP_BONUS_TEAM);
            if (modeMultipliers != null) {
                multiplier = modeMultipliers.getLootMultiplier(ResourceType.TEAM_XP);
            }
        }

        return multiplier;
    }

    /**
     * Returns the rate of the first running TEAM_XP_BONUS_2X entry whose rate is at least
     * highestCurrentRate. If none qualifies, highestCurrentRate is returned unchanged.
     */
    private static int getXPBonusTeamMultiplierItem(IUser<?> user, int highestCurrentRate) {
        long now = TimeUtil.serverTimeNow();
        for (Map.Entry<UseItemEventType, Long> entry : user.getItemEventMultipliers().entrySet()) {
            if (entry.getKey() == UseItemEventType.TEAM_XP_BONUS_2X && entry.getValue() >= now) {
                if (highestCurrentRate <= ItemHelper.getItemEventRate(entry.getKey())) {
                    return ItemHelper.getItemEventRate(entry.getKey());
                }
            }
        }
        return highestCurrentRate;
    }

    /**
     * The team XP gained per stamina point in giveTeamXP. It starts at the event rate, and a
     * running item at that rate or higher replaces it.
     */
    public static int getXPBonusTeamMultiplier(IUser<?> user) {
        int loBonus = getXPBonusTeamMultiplierLO(user);
        return getXPBonusTeamMultiplierItem(user, loBonus);
    }
}
