/*
 * Answers per-mode questions for the difficulty game modes (the two mountain modes and the three
 * challenge modes) by sending each query to MountainStats or ChallengesStats, and gives neutral
 * defaults for every other mode. It also changes user state after fights, raids and paid resets.
 * These steps share three kinds of per-user state: daily chances keyed by getChanceKey, cooldown
 * ends keyed by getCooldownType, and the shared daily-use counters. recordOutcome runs doChecks
 * before it changes anything. Raids are split into two calls: useRaidTickets does the checks and
 * removes the tickets, while recordRaidOutcome only records the result and runs no checks of its
 * own.
 */
package com.prirevik.rpg.game.logic;

import com.badlogic.gdx.utils.IntSet;
import com.prirevik.common.random.PickingRandom;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.data.bosspit.BossPitStats;
import com.prirevik.rpg.game.data.campaign.CampaignUnitInfo;
import com.prirevik.rpg.game.data.challenges.ChallengesStats;
import com.prirevik.rpg.game.data.misc.GameModeRefreshStats;
import com.prirevik.rpg.game.data.misc.TeamLevelStats;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.data.mountain.MountainStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.CombatOutcome;
import com.prirevik.rpg.network.messages.CooldownType;
import com.prirevik.rpg.network.messages.EnvironmentType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.RandomSeedType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.localization.ClientErrorCode;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Holds only static members; being abstract keeps it from being created directly.
 */
public abstract class DifficultyModeHelper {

    /**
     * One minute in milliseconds (60000). getVerifiedTime accepts a client timestamp only if it is
     * within this distance of server time.
     */
    private static final long TIME_VERIFY_WINDOW = TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES);

    /**
     * The user's random stream for the DIFFICULTY_MODE_LOOT seed type is fetched before the
     * switch, so it is fetched even for modes that then return an empty list.
     */
    public static Collection<RewardDrop> rollLoot(IUser<?> user, GameMode mode, ModeDifficulty difficulty) {
        PickingRandom rand = user.getRandom(RandomSeedType.DIFFICULTY_MODE_LOOT);
        switch (mode) {
            case THE_MOUNTAIN_CAVES:
            case THE_MOUNTAIN_SUMMIT:
                return MountainStats.get().rollLoot(mode, difficulty, rand);
            case CHALLENGES_MAGIC_IMMUNE:
            case CHALLENGES_ONLY_DRAGONS:
            case CHALLENGES_PHYSICAL_IMMUNE:
                return ChallengesStats.get().rollLoot(mode, difficulty, rand);
            default:
                return Collections.emptyList();
        }
    }

    /**
     * Modes without difficulty data fall back to EnvironmentType.DEFAULT.
     */
    public static EnvironmentType getEnvironment(GameMode mode, ModeDifficulty difficulty) {
        switch (mode) {
            case THE_MOUNTAIN_CAVES:
            case THE_MOUNTAIN_SUMMIT:
                return MountainStats.get().getEnvironmentType(mode, difficulty);
            case CHALLENGES_MAGIC_IMMUNE:
            case CHALLENGES_ONLY_DRAGONS:
            case CHALLENGES_PHYSICAL_IMMUNE:
                return ChallengesStats.get().getEnvironmentType(mode, difficulty);
            default:
                return EnvironmentType.DEFAULT;
        }
    }

    /**
     * The count is fixed at 3 for every mode and difficulty. getStageEnemies does not check its
     * stage argument against this value.
     */
    public static int getNumStages() {
        return 3;
    }

    /**
     * The stage index is passed unchanged to the stats class, which decides its base and range.
     * Unsupported modes get an empty list.
     */
    public static List<CampaignUnitInfo> getStageEnemies(GameMode mode, ModeDifficulty difficulty, int stage) {
        switch (mode) {
            case THE_MOUNTAIN_CAVES:
            case THE_MOUNTAIN_SUMMIT:
                return MountainStats.get().getStageEnemies(mode, difficulty, stage);
            case CHALLENGES_MAGIC_IMMUNE:
            case CHALLENGES_ONLY_DRAGONS:
            case CHALLENGES_PHYSICAL_IMMUNE:
                return ChallengesStats.get().getStageEnemies(mode, difficulty, stage);
            default:
                return Collections.emptyList();
        }
    }

    /**
     * Unsupported modes get level 1.
     */
    public static int getEnemyLevel(GameMode mode, ModeDifficulty difficulty) {
        switch (mode) {
            case THE_MOUNTAIN_CAVES:
            case THE_MOUNTAIN_SUMMIT:
                return MountainStats.get().getEnemyLevel(mode, difficulty);
            case CHALLENGES_MAGIC_IMMUNE:
            case CHALLENGES_ONLY_DRAGONS:
            case CHALLENGES_PHYSICAL_IMMUNE:
                return ChallengesStats.get().getEnemyLevel(mode, difficulty);
            default:
                return 1;
        }
    }

    /**
     * Unsupported modes get 1 star.
     */
    public static int getEnemyStars(GameMode mode, ModeDifficulty difficulty) {
        switch (mode) {
            case THE_MOUNTAIN_CAVES:
            case THE_MOUNTAIN_SUMMIT:
                return MountainStats.get().getEnemyStars(mode, difficulty);
            case CHALLENGES_MAGIC_IMMUNE:
            case CHALLENGES_ONLY_DRAGONS:
            case CHALLENGES_PHYSICAL_IMMUNE:
                return ChallengesStats.get().getEnemyStars(mode, difficulty);
            default:
                return 1;
        }
    }

    /**
     * Unsupported modes get Rarity.WHITE.
     */
    public static Rarity getEnemyRarity(GameMode mode, ModeDifficulty difficulty) {
        switch (mode) {
            case THE_MOUNTAIN_CAVES:
            case THE_MOUNTAIN_SUMMIT:
                return MountainStats.get().getEnemyRarity(mode, difficulty);
            case CHALLENGES_MAGIC_IMMUNE:
            case CHALLENGES_ONLY_DRAGONS:
            case CHALLENGES_PHYSICAL_IMMUNE:
                return ChallengesStats.get().getEnemyRarity(mode, difficulty);
            default:
                return Rarity.WHITE;
        }
    }

    /**
     * This total is used two ways. recordOutcome splits it evenly across the heroes who fought.
     * recordRaidOutcome multiplies it by the number of raids. Unsupported modes give 0.
     */
    public static int getExpReward(GameMode mode, ModeDifficulty difficulty) {
        switch (mode) {
            case THE_MOUNTAIN_CAVES:
            case THE_MOUNTAIN_SUMMIT:
                return MountainStats.get().getExpReward(mode, difficulty);
            case CHALLENGES_MAGIC_IMMUNE:
            case CHALLENGES_ONLY_DRAGONS:
            case CHALLENGES_PHYSICAL_IMMUNE:
                return ChallengesStats.get().getExpReward(mode, difficulty);
            default:
                return 0;
        }
    }

    /**
     * Unlike getStageEnemies, this returns built UnitData for the final stage rather than
     * CampaignUnitInfo.
     */
    public static List<UnitData> getLastStageEnemies(GameMode mode, ModeDifficulty difficulty) {
        switch (mode) {
            case THE_MOUNTAIN_CAVES:
            case THE_MOUNTAIN_SUMMIT:
                return MountainStats.get().getFinalStageEnemyData(mode, difficulty);
            case CHALLENGES_MAGIC_IMMUNE:
            case CHALLENGES_ONLY_DRAGONS:
            case CHALLENGES_PHYSICAL_IMMUNE:
                return ChallengesStats.get().getFinalStageEnemyData(mode, difficulty);
            default:
                return Collections.emptyList();
        }
    }

    public static Collection<ItemLootRange> getPossibleLoot(GameMode mode, ModeDifficulty difficulty) {
        switch (mode) {
            case THE_MOUNTAIN_CAVES:
            case THE_MOUNTAIN_SUMMIT:
                return MountainStats.get().getPossibleLoot(mode, difficulty);
            case CHALLENGES_MAGIC_IMMUNE:
            case CHALLENGES_ONLY_DRAGONS:
            case CHALLENGES_PHYSICAL_IMMUNE:
                return ChallengesStats.get().getPossibleLoot(mode, difficulty);
            default:
                return Collections.emptyList();
        }
    }

    /**
     * Boss pit overload: loot is keyed by boss unit type and phase instead of game mode. It is
     * looked up for the local user taken from RPG.app.getYourUser(), not for a user passed in.
     */
    public static Collection<ItemLootRange> getPossibleLoot(UnitType type, int phase, ModeDifficulty difficulty) {
        return BossPitStats.getPhasePossibleLoot(type, phase, difficulty, RPG.app.getYourUser());
    }

    /**
     * A null result means the defenders have no immunity. That is the case for
     * CHALLENGES_ONLY_DRAGONS and every mode that is not a challenge mode.
     */
    public static DamageSource.DamageSourceType getDefenderImmunity(GameMode mode) {
        switch (mode) {
            case CHALLENGES_MAGIC_IMMUNE:
                return DamageSource.DamageSourceType.MAGIC;
            case CHALLENGES_PHYSICAL_IMMUNE:
                return DamageSource.DamageSourceType.PHYSICAL;
            default:
                return null;
        }
    }

    /**
     * Each supported mode gets its helper's static set itself, not a copy, so changing the result
     * changes that mode's schedule. The default case builds a new empty set on every call.
     */
    public static IntSet getOpenDays(GameMode mode) {
        switch (mode) {
            case THE_MOUNTAIN_CAVES:
                return MountainHelper.CAVES_OPEN_DAYS;
            case THE_MOUNTAIN_SUMMIT:
                return MountainHelper.SUMMIT_OPEN_DAYS;
            case CHALLENGES_MAGIC_IMMUNE:
                return ChallengesHelper.MAGIC_OPEN_DAYS;
            case CHALLENGES_ONLY_DRAGONS:
                return ChallengesHelper.DRAGON_OPEN_DAYS;
            case CHALLENGES_PHYSICAL_IMMUNE:
                return ChallengesHelper.PHYSICAL_OPEN_DAYS;
            default:
                return new IntSet();
        }
    }

    /**
     * Both mountain modes share one VIP raid feature, and all three challenge modes share another.
     * Any other mode maps to RAID_10. useRaidTickets compares the feature's unlock level with the
     * user's VIP level.
     */
    public static VIPFeature getRaidFeature(GameMode mode, ModeDifficulty difficulty) {
        switch (mode) {
            case THE_MOUNTAIN_CAVES:
            case THE_MOUNTAIN_SUMMIT:
                return VIPFeature.RAID_MOUNTAIN;
            case CHALLENGES_MAGIC_IMMUNE:
            case CHALLENGES_ONLY_DRAGONS:
            case CHALLENGES_PHYSICAL_IMMUNE:
                return VIPFeature.RAID_CHALLENGES;
            default:
                return VIPFeature.RAID_10;
        }
    }

    /**
     * A user whose ID is 0 is never open, even for modes that are otherwise always open. For
     * difficulty modes, an active special event opens the mode regardless of the weekly schedule.
     * Otherwise, the user's activity day must be in the mode's open-day set. Modes not in the
     * switch are always open.
     */
    public static boolean isOpen(GameMode mode, IUser<?> user) {
        if (user.getID() == 0) {
            return false;
        }

        switch (mode) {
            case THE_MOUNTAIN_CAVES:
            case THE_MOUNTAIN_SUMMIT:
            case CHALLENGES_MAGIC_IMMUNE:
            case CHALLENGES_ONLY_DRAGONS:
            case CHALLENGES_PHYSICAL_IMMUNE:
                if (SpecialEventsHelper.isModeOpen(mode)) {
                    return true;
                }
                // The day comes from the user's daily activity clock. getNextOpenDay only looks
                // for values from 1 to 7.
                int day = TimeUtil.getUserDailyActivityDayOfWeek(user);
                IntSet openDays = getOpenDays(mode);
                return openDays.contains(day);
            default:
                return true;
        }
    }

    /**
     * First scans from today up to day 7, then wraps around and scans days 1 to 7, so today counts
     * if the mode is open today. For example, if today is 6 and the open days are {2,4}, days 6
     * and 7 miss and the second loop returns 2. If the open-day set is empty, nothing matches and
     * the method returns 0.
     */
    public static int getNextOpenDay(GameMode mode, IUser<?> user) {
        int day = TimeUtil.getUserDailyActivityDayOfWeek(user);
        for (int i = day; i < 8; i++) {
            if (getOpenDays(mode).contains(i)) {
                return i;
            }
        }
        for (int i = 1; i < 8; i++) {
            if (getOpenDays(mode).contains(i)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Each difficulty mode gets its own saved hero lineup. The three campaign tiers and the fight
     * pit attack have theirs too, and every other mode shares HeroLineupType.DEFAULT.
     */
    public static HeroLineupType getLineupType(GameMode mode) {
        switch (mode) {
            case THE_MOUNTAIN_CAVES:
                return HeroLineupType.THE_MOUNTAIN_CAVES;
            case THE_MOUNTAIN_SUMMIT:
                return HeroLineupType.THE_MOUNTAIN_SUMMIT;
            case CHALLENGES_MAGIC_IMMUNE:
                return HeroLineupType.CHALLENGES_MAGIC_IMMUNE;
            case CHALLENGES_ONLY_DRAGONS:
                return HeroLineupType.CHALLENGES_ONLY_DRAGONS;
            case CHALLENGES_PHYSICAL_IMMUNE:
                return HeroLineupType.CHALLENGES_PHYSICAL_IMMUNE;
            case CAMPAIGN:
                return HeroLineupType.NORMAL_CAMPAIGN;
            case ELITE_CAMPAIGN:
                return HeroLineupType.ELITE_CAMPAIGN;
            case EXPERT_CAMPAIGN:
                return HeroLineupType.EXPERT_CAMPAIGN;
            case FIGHT_PIT:
                return HeroLineupType.FIGHT_PIT_ATTACK;
            default:
                return HeroLineupType.DEFAULT;

        }
    }

    /**
     * Goes with getFilter: both return null except for CHALLENGES_ONLY_DRAGONS, where this text
     * labels the dragon-only restriction.
     */
    public static CharSequence getFilterHint(GameMode mode) {
        switch (mode) {
            case CHALLENGES_ONLY_DRAGONS:
                return Strings.HERO_FILTER_DRAGON_ONLY;
            default:
                return null;
        }
    }

    /**
     * The anonymous filter accepts a unit only when UnitStats.isDragon returns true for its type.
     * A null result means heroes are not restricted.
     */
    public static com.prirevik.common.Filter<UnitData> getFilter(GameMode mode) {
        switch (mode) {
            case CHALLENGES_ONLY_DRAGONS:
                return new com.prirevik.common.Filter<UnitData>() {
                    @Override
                    public boolean matches(UnitData data) {
                        return UnitStats.isDragon(data.getType());
                    }
                };
            default:
                return null;
        }
    }

    /**
     * Visible only if the boss and difficulty have an unlockable, and that unlockable's team-level
     * requirement is within the maximum team level. Content gated above the level cap stays
     * hidden.
     */
    public static boolean isBossDifficultyVisible(UnitType unitType, ModeDifficulty difficulty) {
        Unlockable unlockable = Unlockable.getUnlockableForBossPit(unitType, difficulty);
        return unlockable != null && Unlockables.getTeamLevelReq(unlockable) <= TeamLevelStats.getMaxLevel();
    }

    /**
     * The boss pit is never visible through this method. Its visibility goes per boss through
     * isBossDifficultyVisible. Other modes use the same unlockable and level-cap test.
     */
    public static boolean isVisible(GameMode mode, ModeDifficulty difficulty) {
        if (mode == GameMode.BOSS_PIT) {
            return false;
        }
        Unlockable unlockable = Unlockable.getUnlockableForGameMode(mode, difficulty);
        return unlockable != null && Unlockables.getTeamLevelReq(unlockable) <= TeamLevelStats.getMaxLevel();
    }

    /** Daily activity key for the number of chances left */
    public static String getChanceKey(GameMode mode) {
        // resetMode also passes this key to DailyActivityHelper.getMaxDailyChances. Modes that
        // return null fail doChecks and cannot be reset.
        switch (mode) {
            case THE_MOUNTAIN_CAVES:
                return "theCaves";
            case THE_MOUNTAIN_SUMMIT:
                return "theSummit";
            case CHALLENGES_MAGIC_IMMUNE:
                return "challengesMagic";
            case CHALLENGES_ONLY_DRAGONS:
                return "challengesDragon";
            case CHALLENGES_PHYSICAL_IMMUNE:
                return "challengesPhysical";
            default:
                return null;
        }
    }

    /** Daily activity key for the number of resets used */
    public static String getResetUseKey(GameMode mode) {
        // Each key counts paid resets per mode. resetMode requires both this key and the chance
        // key to be non-null.
        switch (mode) {
            case THE_MOUNTAIN_CAVES:
                return "theCavesReset";
            case THE_MOUNTAIN_SUMMIT:
                return "theSummitReset";
            case CHALLENGES_MAGIC_IMMUNE:
                return "challengesMagicReset";
            case CHALLENGES_ONLY_DRAGONS:
                return "challengesDragonReset";
            case CHALLENGES_PHYSICAL_IMMUNE:
                return "challengesPhysicalReset";
            default:
                return null;
        }
    }

    /**
     * A null result skips the cooldown steps: doChecks treats the mode as never cooling down, and
     * nothing sets a cooldown end.
     */
    public static CooldownType getCooldownType(GameMode mode) {
        switch (mode) {
            case THE_MOUNTAIN_CAVES:
                return CooldownType.THE_CAVES_ATTACK;
            case THE_MOUNTAIN_SUMMIT:
                return CooldownType.THE_SUMMIT_ATTACK;
            case CHALLENGES_MAGIC_IMMUNE:
                return CooldownType.CHALLENGES_MAGIC_ATTACK;
            case CHALLENGES_ONLY_DRAGONS:
                return CooldownType.CHALLENGES_DRAGON_ATTACK;
            case CHALLENGES_PHYSICAL_IMMUNE:
                return CooldownType.CHALLENGES_PHYSICAL_ATTACK;
            default:
                return null;
        }
    }

    /**
     * Cooldown length depends on the user's VIP level, with one table for the mountain modes and
     * one for the challenge modes. Callers add it directly to the result of getVerifiedTime, so it
     * is in the same unit as that timestamp.
     */
    public static long getCooldownDuration(GameMode mode, IUser<?> user) {
        switch (mode) {
            case THE_MOUNTAIN_CAVES:
            case THE_MOUNTAIN_SUMMIT:
                return VIPStats.getValue(user.getVIPLevel(), VIPFeature.MOUNTAIN_COOLDOWN);
            case CHALLENGES_MAGIC_IMMUNE:
            case CHALLENGES_ONLY_DRAGONS:
            case CHALLENGES_PHYSICAL_IMMUNE:
                return VIPStats.getValue(user.getVIPLevel(), VIPFeature.CHALLENGES_COOLDOWN);
            default:
                return 0;
        }
    }

    /**
     * doChecks runs first, so a locked mode, no remaining chances or an active cooldown throws
     * before any reward or state change. A loss changes nothing here except the legendary quest
     * hook, so it uses no chance and starts no cooldown. battleSeed is passed to getVerifiedTime
     * as the client time.
     */
    public static void recordOutcome(IUser<?> user, GameMode mode, ModeDifficulty difficulty, CombatOutcome outcome, int stars, int numTurns, Collection<RewardDrop> rewardDrops, Collection<UnitType> heroTypes, int turnCount, long battleSeed) throws ClientErrorCodeException {
        doChecks(user, mode, difficulty);

        // Get daily chances
        String modeChanceKey = getChanceKey(mode);
        CooldownType cooldownType = getCooldownType(mode);

        if (outcome == CombatOutcome.WIN) {
            giveLoot(user, mode, difficulty, rewardDrops);

            // Award exp for the hero win based on the mode
            int totalExp = getExpReward(mode, difficulty);
            // Award every hero exp, split by the total number of heroes
            int numHeroes = 0;
            // Counts the heroes by iterating over the collection. Heroes listed more than once are
            // counted each time they appear.
            for (@SuppressWarnings("unused") UnitType type : heroTypes) {
                numHeroes++;
            }
            // Math.max keeps an empty hero collection from dividing by zero. Integer division
            // drops the remainder: for example, 100 exp across 3 heroes gives each 33, and 1 exp
            // is lost.
            int xpPerHero = totalExp / Math.max(1, numHeroes);
            for (UnitType hero : heroTypes) {
                HeroHelper.addHeroEXP(hero, xpPerHero, user, mode.name());

            }

            // A chance is used only on a win, and only for modes that have a chance key.
            if (modeChanceKey != null) {
                user.decDailyChances(modeChanceKey);
            }

            if (cooldownType != null) {
                long duration = getCooldownDuration(mode, user);
                // The new cooldown end is the mode's cooldown length plus the verified battle
                // time. If that time is more than a minute from server time, server time is used
                // instead.
                user.setCooldownEnd(cooldownType, duration + getVerifiedTime(battleSeed));
            }

            // Each mode family has one daily-use counter shared by all its modes. The completion
            // count is tracked per mode and difficulty.
            switch (mode) {
                case THE_MOUNTAIN_CAVES:
                case THE_MOUNTAIN_SUMMIT:
                    user.incDailyUses("theMountain");
                    user.increaseGameModeCompetionCount(mode, difficulty);
                    break;
                case CHALLENGES_MAGIC_IMMUNE:
                case CHALLENGES_ONLY_DRAGONS:
                case CHALLENGES_PHYSICAL_IMMUNE:
                    user.incDailyUses("challenges");
                    user.increaseGameModeCompetionCount(mode, difficulty);
                    break;
                default:
                    break;
            }
            // Only exactly three stars enables auto attack, and useRaidTickets requires auto
            // attack before it allows a raid.
            if (stars == 3) {
                user.addAutoAttackAvailable(mode, difficulty);
            }
        }

        // Called for wins and losses alike, once doChecks has passed.
        LegendaryQuestHelper.onDifficultyModeAttack(user, heroTypes, numTurns, turnCount, mode, difficulty, outcome);
    }

    /** Records a raid, which has no combat outcome of its own */
    public static List<RewardDrop> recordRaidOutcome(IUser<?> user, GameMode mode, ModeDifficulty difficulty, int numTimes, Collection<RewardDrop> rewardDrops, long cooldownEnd) throws ClientErrorCodeException {
        // Runs no unlock, chance or cooldown checks itself. Those, and the ticket removal, are in
        // useRaidTickets.
        String modeChanceKey = getChanceKey(mode);
        CooldownType cooldownType = getCooldownType(mode);

        giveLoot(user, mode, difficulty, rewardDrops);

        // Award exp for the raid
        List<RewardDrop> rewards = CampaignLootHelper.addExpItems(user, getExpReward(mode, difficulty) * numTimes, mode.name(), difficulty.name());
        if (modeChanceKey != null) {
            // All numTimes chances are removed in one step. The check that enough chances remain
            // is made in useRaidTickets.
            user.setDailyChances(modeChanceKey, user.getDailyChances(modeChanceKey) - numTimes);
        }

        if (cooldownType != null) {
            long duration = getCooldownDuration(mode, user);
            // cooldownEnd goes through the same one-minute check as a battle time before the
            // cooldown length is added.
            user.setCooldownEnd(cooldownType, duration + getVerifiedTime(cooldownEnd));
        }

        // Daily uses grow by the raid count. Raids leave the completion count and auto-attack flag
        // unchanged.
        switch (mode) {
            case THE_MOUNTAIN_CAVES:
            case THE_MOUNTAIN_SUMMIT:
                user.setDailyUses("theMountain", user.getDailyUses("theMountain") + numTimes);
                break;
            case CHALLENGES_MAGIC_IMMUNE:
            case CHALLENGES_ONLY_DRAGONS:
            case CHALLENGES_PHYSICAL_IMMUNE:
                user.setDailyUses("challenges", user.getDailyUses("challenges") + numTimes);
                break;
            default:
                break;
        }
        return rewards;
    }

    /**
     * Checks run in a fixed order: unlock, then chances, then cooldown. The first failure decides
     * which error code is thrown.
     */
    private static void doChecks(IUser<?> user, GameMode mode, ModeDifficulty difficulty) throws ClientErrorCodeException {
        // Check mode unlocked
        if (!Unlockables.isGameModeUnlocked(user, mode, difficulty)) {
            throw new ClientErrorCodeException(ClientErrorCode.GAME_MODE_LOCKED);
        }

        String modeChanceKey = getChanceKey(mode);
        CooldownType cooldownType = getCooldownType(mode);
        // Although named maxChances, this holds the chances the user has left. A mode with no
        // chance key gets 0 here and always fails with GAME_MODE_CHANCES_GONE.
        int maxChances = modeChanceKey == null ? 0 : user.getDailyChances(modeChanceKey);
        if (maxChances <= 0) {
            throw new ClientErrorCodeException(ClientErrorCode.GAME_MODE_CHANCES_GONE);
        }
        // The stored cooldown end is compared with TimeUtil.serverTimeNow(). Any positive
        // remainder blocks the attack, and a mode without a cooldown type gets 0 and passes.
        long secondsLeft = cooldownType == null ? 0 : user.getCooldownEnd(cooldownType) - TimeUtil.serverTimeNow();
        if (secondsLeft > 0) {
            throw new ClientErrorCodeException(ClientErrorCode.GAME_MODE_COOLDOWN);
        }
    }

    /**
     * doChecks alone only guarantees at least one chance. The next test also requires one chance
     * per raid: with 2 chances, a request for 3 raids throws GAME_MODE_CHANCES_GONE. Each later
     * check has its own error code. Tickets are removed only after every check has passed.
     */
    public static void useRaidTickets(IUser<?> user, GameMode mode, ModeDifficulty difficulty, int numRaids) throws ClientErrorCodeException {
        doChecks(user, mode, difficulty);
        if (user.getDailyChances(getChanceKey(mode)) < numRaids) {
            throw new ClientErrorCodeException(ClientErrorCode.GAME_MODE_CHANCES_GONE);
        }
        if (!user.isAutoAttackAvailable(mode, difficulty)) {
            throw new ClientErrorCodeException(ClientErrorCode.NEEDS_THREE_STARS);
        }
        if (user.getItemAmount(ItemType.RAID_TICKET) < numRaids) {
            throw new ClientErrorCodeException(ClientErrorCode.NOT_ENOUGH_RAID_TICKETS);
        }
        if (user.getVIPLevel() < VIPStats.getUnlockLevel(getRaidFeature(mode, difficulty))) {
            throw new ClientErrorCodeException(ClientErrorCode.FEATURE_NOT_UNLOCKED);
        }
        // Remove ticket items
        UserHelper.removeItem(user, ItemType.RAID_TICKET, numRaids, mode.name(), difficulty.name());
    }

    private static void giveLoot(IUser<?> user, GameMode mode, ModeDifficulty difficulty, Collection<RewardDrop> rewards) throws ClientErrorCodeException {
        // The mode and difficulty names go to RewardHelper as context strings, alongside the mode
        // itself.
        RewardHelper.giveRewards(user, rewards, mode, true, false, mode.name(), difficulty.name());
    }

    /**
     * Both keys must exist. If they do not, assert false throws an AssertionError when assertions
     * are enabled; otherwise a generic ERROR code is thrown.
     */
    public static void resetMode(IUser<?> user, GameMode mode) throws ClientErrorCodeException {
        String resetKey = getResetUseKey(mode);
        String modeKey = getChanceKey(mode);
        if (resetKey == null || modeKey == null) {
            assert false;
            throw new ClientErrorCodeException(ClientErrorCode.ERROR);
        }

        int maxResets = DailyActivityHelper.getMaxDailyUses(user, resetKey);
        int numResets = user.getDailyUses(resetKey);
        if (numResets >= maxResets) {
            throw new ClientErrorCodeException(ClientErrorCode.NO_MORE_RESETS);
        }

        // The cost is looked up by the number of resets already used, so the first reset is priced
        // at index 0. Diamonds are checked before the charge, so a user who cannot afford it is
        // left unchanged.
        int resetCost = GameModeRefreshStats.get().getRefreshCost(numResets, mode);
        if (user.getResource(ResourceType.DIAMONDS) < resetCost) {
            throw new ClientErrorCodeException(ClientErrorCode.NOT_ENOUGH_DIAMONDS);
        }
        
        UserHelper.chargeUser(user, ResourceType.DIAMONDS, resetCost, "reset game mode", mode.name());
        user.incDailyUses(resetKey);
        // Chances are set to the full daily maximum rather than added to, so chances left over
        // before the reset do not carry over.
        user.setDailyChances(modeKey, DailyActivityHelper.getMaxDailyChances(user, modeKey));

        CooldownType cooldown = getCooldownType(mode);
        if (cooldown != null) {
            // A cooldown end of 0 is always in the past, so the next doChecks passes its cooldown
            // step at once.
            user.setCooldownEnd(cooldown, 0);
        }
    }

    /**
     * Only these four modes return true. Every difficulty mode returns false.
     */
    public static boolean usesMercenaries(GameMode mode) {
        switch (mode) {
            case TITAN_TEMPLE:
            case CRYPT:
            case EXPEDITION:
            case BOSS_PIT:
                return true;
            default:
                return false;
        }
    }

    /**
     * Only the boss pit uses traits.
     */
    public static boolean usesTraits(GameMode mode) {
        return mode == GameMode.BOSS_PIT;
    }

    public static boolean isTagRelevant(HeroTag tag, GameMode mode) {
        // Short overload: passes a null boss type and -1 difficulty to the full version.
        return isTagRelevant(tag, mode, null, -1);
    }

    /**
     * Only the boss pit asks BossPitHelper. In every other mode, each tag counts as relevant
     * whatever the boss arguments are.
     */
    public static boolean isTagRelevant(HeroTag tag, GameMode mode, UnitType bossType, int bossDifficulty) {
        if (mode == GameMode.BOSS_PIT) {
            return BossPitHelper.isTagRelevant(tag, bossType, bossDifficulty);
        }

        return true;
    }

    public static boolean isTagGood(HeroTag tag, GameMode mode) {
        // Short overload: passes a null boss type and -1 difficulty, the same as isTagRelevant.
        return isTagGood(tag, mode, null, -1);
    }

    /**
     * As with relevance, only the boss pit decides tag quality per boss. In every other mode, each
     * tag counts as good.
     */
    public static boolean isTagGood(HeroTag tag, GameMode mode, UnitType bossType, int bossDifficulty) {
        if (mode == GameMode.BOSS_PIT) {
            return BossPitHelper.isTagGood(tag, bossType, bossDifficulty);
        }

        return true;
    }

    /**
     * If the client time is within one minute of server time it is kept; otherwise server time is
     * used. For example, with server time 1,000,000: client 1,030,000 differs by 30,000 and is
     * kept, while client 1,100,000 differs by 100,000 and is replaced. A difference of exactly
     * 60,000 is still accepted.
     */
    public static long getVerifiedTime(long clientTimeMillis) {
        long serverNow = System.currentTimeMillis();
        return Math.abs(serverNow - clientTimeMillis) > TIME_VERIFY_WINDOW ? serverNow : clientTimeMillis;
    }

}
