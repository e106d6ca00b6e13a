package com.prirevik.rpg.game.logic;

import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.data.bosspit.BossPitStats;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.objects.IBossPit;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.network.messages.CombatOutcome;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroLineup;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.RandomSeedType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.localization.ClientErrorCode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BossPitHelper {

    /**
     * 86400000 ms.
     */
    private static final long ONE_DAY = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);

    private static final List<UnitType> BOSS_TYPES = new ArrayList<UnitType>();
    static {
        BOSS_TYPES.add(UnitType.NPC_EVIL_WIZARD);
        BOSS_TYPES.add(UnitType.NPC_GIANT_PLANT);
        BOSS_TYPES.add(UnitType.NPC_GOLD_COLOSSUS);
    }

    public static List<UnitType> getBossTypes () {
        // This returns the shared list itself, in the order added above; advanceStage walks it for
        // the end-of-run check.
        return BOSS_TYPES;
    }

    public static boolean isTagRelevant(HeroTag heroTag, UnitType bossUnit, int phase) {
        return BossPitStats.isTagRelevant(bossUnit, phase, heroTag);
    }

    public static boolean isTagGood(HeroTag heroTag, UnitType bossUnit, int phase) {
        return BossPitStats.isTagGood(bossUnit, phase, heroTag);
    }

    /**
     * Advances the current level to the next level of play, if possible. May reset the Boss Pit to its initial state instead,
     * e.g. when the current phase is not complete or its last attack is from an earlier day.
     */
    public static void advanceStage(IUser<?> user) {
        IBossPit bossPit = user.getBossPit();

        // The pit is already in the reset state, so this returns without clearing the
        // phase-complete flag or the mercenary.
        if (bossPit.getCurrentBoss() == UnitType.DEFAULT && bossPit.getCurrentCompletedBosses().isEmpty()) {
            return; // It's already set to reset
        }

        // Reset state: no boss chosen, the cap back at the highest difficulty, phase 0, and no
        // completed bosses.
        if (shouldReset(bossPit, user)) {
            bossPit.setCurrentBoss(UnitType.DEFAULT);
            bossPit.setCurrentDifficultyCap(MAX_DIFFICULTY);
            bossPit.setCurrentPhase(0);
            bossPit.clearCompletedBosses();
        } else {
            int currentPhase = bossPit.getCurrentPhase();
            // Phase 2 or higher ends this boss. It is added to the completed list, and the next
            // boss starts at phase 0 with the cap reset.
            if (currentPhase >= 2) {
                UnitType lastBoss = bossPit.getCurrentBoss();
                bossPit.setCurrentBoss(UnitType.DEFAULT);
                bossPit.setCurrentDifficultyCap(MAX_DIFFICULTY);
                bossPit.setCurrentPhase(0);
                bossPit.addCompletedBoss(lastBoss);

                // The run ends once every boss unlocked at difficulty ONE is completed. Clearing
                // the list then makes all of them fightable again.
                boolean endOfRun = true;
                for (UnitType bossType : BossPitHelper.getBossTypes()) {
                    if (Unlockables.isBossPitUnlocked(user, bossType, ModeDifficulty.ONE) && !bossPit.getCurrentCompletedBosses().contains(bossType)) {
                        endOfRun = false;
                        break;
                    }
                }
                if (endOfRun) {
                    bossPit.clearCompletedBosses();
                }
            } else {
                currentPhase++;
                bossPit.setCurrentPhase(currentPhase);

                // The cap only ever goes down. Winning a phase at difficulty index 1 under cap
                // index 3 caps later phases of this boss at 1.
                if (bossPit.getCurrentDifficulty().getIndex() < bossPit.getCurrentDifficultyCap().getIndex()) {
                    bossPit.setCurrentDifficultyCap(bossPit.getCurrentDifficulty());
                }
            }
        }

        bossPit.setCurrentPhaseComplete(false);
        user.clearMercenaryHero(GameMode.BOSS_PIT);
    }

    private static boolean shouldReset(IBossPit currentLevel, IUser<?> user) {
        // An unfinished phase always resets the pit.
        if (!currentLevel.isCurrentPhaseComplete()) {
            return true;
        }

        // Within 24 hours of the last attack, progress is kept without any calendar-day check.
        if (TimeUtil.serverTimeNow() - currentLevel.getLastAttackTime() < ONE_DAY) {
            return false;
        }

        // Beyond 24 hours, progress survives only if TimeUtil.isSameUserDay matches the last
        // attack time with the time one day before now. Otherwise the pit resets.
        return !TimeUtil.isSameUserDay(user, currentLevel.getLastAttackTime(), TimeUtil.serverTimeNow() - ONE_DAY, 5);
    }

    /**
     * Helper for doing error checks on calls.
     */
    private static void doChecks(IUser<?> user, UnitType bossType, int phase, ModeDifficulty diff) throws ClientErrorCodeException {
        // Can they even try this phase and difficulty?
        if (!Unlockables.isBossPitUnlocked(user, bossType, diff)) {
            throw new ClientErrorCodeException(ClientErrorCode.GAME_MODE_LOCKED);
        }

        // Check chance left
        if (user.getDailyChances("bossPit") <= 0) {
            throw new ClientErrorCodeException(ClientErrorCode.GAME_MODE_CHANCES_GONE);
        }

        // Make sure nobody is faking the phase
        IBossPit bossPit = user.getBossPit();
        if (phase != bossPit.getCurrentPhase()) {
            throw new ClientErrorCodeException(ClientErrorCode.BOSS_PIT_WRONG_PHASE);
        }

        // Make sure it isn't some old boss
        if (bossPit.getCurrentBoss() != UnitType.DEFAULT && bossPit.getCurrentBoss() != bossType) {
            throw new ClientErrorCodeException(ClientErrorCode.BOSS_PIT_WRONG_BOSS);
        }

        // Make sure this boss hasn't been completed already
        if (bossPit.getCurrentCompletedBosses().contains(bossType)) {
            throw new ClientErrorCodeException(ClientErrorCode.BOSS_PIT_BOSS_COMPLETE);
        }

        // Make sure it isn't too hard
        if (diff.getIndex() > bossPit.getCurrentDifficultyCap().getIndex()) {
            throw new ClientErrorCodeException(ClientErrorCode.BOSS_PIT_TOO_DIFFICULT);
        }

        // Make sure they haven't just killed this boss
        if (bossPit.isCurrentPhaseComplete()) {
            throw new ClientErrorCodeException(ClientErrorCode.BOSS_PIT_BOSS_COMPLETE);
        }
    }

    /**
     * Records the outcome of a Boss Pit battle and gives its rewards.
     */
    public static void recordOutcome(IUser<?> user, UnitType bossType, int phase, ModeDifficulty diff, CombatOutcome outcome, int stars, int starPoints, Collection<RewardDrop> loot,
                                     HeroLineup lineup,
                                     int fightLength) throws ClientErrorCodeException {
        // All checks run before any state change, so a rejected call records nothing.
        doChecks(user, bossType, phase, diff);
        GameMode mode = GameMode.BOSS_PIT;

        if (outcome == CombatOutcome.WIN) {
            int numHeroes = 0;
            for (UnitType hero : lineup.heroes) {
                numHeroes++;
            }
            int totalExp = getExpReward(bossType, phase, diff);
            // Exp is split across every lineup slot, mercenary included, but the mercenary's share
            // goes to no one. For example, 900 exp over 3 heroes with one mercenary gives 300 each
            // and 600 in total. Integer division drops the remainder, and max(1, ...) keeps an
            // empty lineup from dividing by zero.
            int expPerHero = totalExp / Math.max(1, numHeroes);
            for (UnitType hero : lineup.heroes) {
                if (hero != lineup.mercenaryType) {  // Don't award exp to mercs
                    HeroHelper.addHeroEXP(hero, expPerHero, user, mode.name());
                }
            }

            int oldStar = user.getBossPitStars(bossType, diff, phase);
            // Only a better star count is stored, so a worse result never lowers the best.
            if (stars > oldStar) {
                user.setBossPitStars(bossType, diff, phase, stars);
            }
        }

        // This is called for losses as well as wins, before finishAttack changes the pit state.
        LegendaryQuestHelper.onBossPitAttack(user, lineup, starPoints, fightLength, bossType, phase, diff, outcome);
        finishAttack(user, bossType, phase, diff, outcome, loot);
    }

    /**
     * Call once a player wants to start a raid. This does no changes to DB, simply returns the loot.
     */
    public static List<RewardDrop> beginRaid(IUser<?> user, UnitType bossType, int phase, ModeDifficulty diff) throws ClientErrorCodeException {
        doChecks(user, bossType, phase, diff);

        // Must have three stars to raid
        int stars = user.getBossPitStars(bossType, diff, phase);
        if (stars < 3) {
            throw new ClientErrorCodeException(ClientErrorCode.NEEDS_THREE_STARS);
        }

        // Need a ticket, yo
        if (user.getItemAmount(ItemType.RAID_TICKET) <= 0) {
            throw new ClientErrorCodeException(ClientErrorCode.NOT_ENOUGH_RAID_TICKETS);
        }

        // Feature has to be unlocked
        if (VIPStats.getValue(user.getVIPLevel(), VIPFeature.RAID_BOSS_PIT) <= 0) {
            throw new ClientErrorCodeException(ClientErrorCode.FEATURE_NOT_UNLOCKED);
        }

        // Loot is only rolled here and returned in a new list; nothing is granted.
        return new ArrayList<>(BossPitStats.rollLoot(user, bossType, phase, diff));
    }

    /**
     * Call once a player was successful on his raid.
     */
    public static List<RewardDrop> recordRaidOutcome(IUser<?> user, UnitType bossType, int phase, ModeDifficulty diff, List<RewardDrop> loot) throws ClientErrorCodeException {

        GameMode mode = GameMode.BOSS_PIT;
        int exp = getExpReward(bossType, phase, diff);

        // Return the loot seed
        user.returnRandom(RandomSeedType.BOSS_PIT_LOOT);
        // Remove a ticket!
        UserHelper.removeItem(user, ItemType.RAID_TICKET, 1, mode.name(), diff.name());

        // Finish the attack, giving basic gold and advancing stage
        finishAttack(user, bossType, phase, diff, CombatOutcome.WIN, loot);

        // Raid exp is returned as exp items rather than added to heroes as in recordOutcome.
        return CampaignLootHelper.addExpItems(user, exp, mode.name(), diff.name());
    }

    /**
     * This is called in both recordRaidOutcome and recordOutcome. Basically adds loot, advances stage and gives resources.
     */
    private static void finishAttack(IUser<?> user, UnitType bossType, int phase, ModeDifficulty diff, CombatOutcome outcome, Collection<RewardDrop> loot)
            throws ClientErrorCodeException {
        IBossPit bossPit = user.getBossPit();

        if (outcome == CombatOutcome.WIN) {
            giveLoot(user, bossType, phase, diff, loot);
            giveGold(user, bossType, phase, diff);
            // Marking the phase complete and stamping the attack time before advanceStage lets
            // shouldReset keep progress instead of resetting.
            bossPit.setCurrentPhaseComplete(true);
            bossPit.setLastAttackTime(TimeUtil.serverTimeNow());
            bossPit.addWin(bossType, phase, diff);
            user.incDailyUses("bossPitWin");
        }

        // Difficulty and boss are stored before advanceStage, which reads them to lower the cap
        // and to record the finished boss.
        bossPit.setCurrentDifficulty(diff);
        bossPit.setCurrentBoss(bossType);
        user.decDailyChances("bossPit");
        if (outcome == CombatOutcome.WIN) {
            // A win advances the pit and refills chances only while daily wins remain.
            if (DailyActivityHelper.getRemainingDailyUses(user, "bossPitWin") > 0) {
                advanceStage(user);
                user.setDailyChances("bossPit", DailyActivityHelper.getMaxDailyChances(user, "bossPit"));
            }
        } else if (DailyActivityHelper.getRemainingDailyUses(user, "bossPitWin") > 1 && user.getDailyChances("bossPit") <= 0) {
            advanceStage(user);
            user.incDailyUses("bossPitWin"); // If you reset your volleys, then we should reset your tries
            user.setDailyChances("bossPit", DailyActivityHelper.getMaxDailyChances(user, "bossPit"));
        }

        // Increments the Boss Pit battles completed counter
        user.incCount(UserFlag.BOSS_PIT_BATTLE_COUNT);
    }

    /** Returns the hero exp for the given boss, phase and difficulty */
    public static int getExpReward(UnitType bossType, int phase, ModeDifficulty difficulty) {
        return BossPitStats.getHeroXP(bossType, difficulty, phase);
    }

    /** Returns the gold reward for the given boss, phase and difficulty */
    public static int getGoldReward(UnitType bossType, int phase, ModeDifficulty difficulty) {
        // Base gold is scaled by the event loot multiplier and rounded. For example, 333 with
        // multiplier 1.5 gives 499.5, which rounds to 500.
        return Math.round(((float) BossPitStats.getGoldReward(bossType, difficulty, phase)) * SpecialEventsHelper.getLootMultiplier(GameMode.BOSS_PIT, ResourceType.GOLD));
    }

    /** Gives the loot to the user */
    private static void giveLoot(IUser<?> user, UnitType bossType, int phase, ModeDifficulty difficulty, Collection<RewardDrop> loot) throws ClientErrorCodeException {
        RewardHelper.giveRewards(user, loot, GameMode.BOSS_PIT, true, false, GameMode.BOSS_PIT.name(), bossType.name() + phase, difficulty.name());
    }

    private static void giveGold(IUser<?> user, UnitType bossType, int phase, ModeDifficulty difficulty) throws ClientErrorCodeException {
        int goldVal = getGoldReward(bossType, phase, difficulty);
        RewardDrop goldDrop = new RewardDrop();
        goldDrop.resourceType = ResourceType.GOLD;
        goldDrop.quantity = goldVal;
        RewardHelper.giveReward(user, goldDrop, GameMode.BOSS_PIT, true, false, GameMode.BOSS_PIT.name(), bossType.name() + phase, difficulty.name());
    }

    public static String getWinKey(UnitType bossType, int phase, ModeDifficulty difficulty) {
        // For example, NPC_GIANT_PLANT with phase 1 and difficulty index 2 gives
        // "NPC_GIANT_PLANT:1:2".
        return "" + bossType.name() + ":" + phase + ":" + difficulty.getIndex();
    }

    /**
     * The highest difficulty is the last entry of valuesCached(); every reset in advanceStage sets
     * the cap back to it.
     */
    public static final ModeDifficulty MAX_DIFFICULTY = ModeDifficulty.valuesCached()[ModeDifficulty.valuesCached().length - 1];
}
