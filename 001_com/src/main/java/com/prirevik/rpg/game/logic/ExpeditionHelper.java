/*
 * Runs expedition rules: it validates and rolls chest rewards, gives room loot with
 * difficulty-scaled gold, and tracks which difficulty a user may pick. An expedition has 5 rounds
 * of 3 nodes, and a chest sits at the room index that closes each round. The difficulty available
 * depends on open event modes and unlocks. The difficulty a user has enabled is kept as a user
 * count, capped at that available maximum each time it is read.
 */
package com.prirevik.rpg.game.logic;

import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.game.data.expedition.ExpeditionStats;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.NodeReward;
import com.prirevik.rpg.network.messages.RandomSeedType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.util.localization.ClientErrorCode;

import java.util.List;

public abstract class ExpeditionHelper {
    
    public static final int NODES_PER_ROUND = 3;
    public static final int ROUNDS = 5;
    public static final int NODE_AMOUNT = NODES_PER_ROUND * ROUNDS;
    public static final int MIN_HERO_LEVEL = 20;

    /** Returns the number of resets the player has left */
    public static int getResetsRemaining(IUser<?> user) {
        // Allowed daily uses minus uses so far; the result can be negative if uses exceed the
        // current maximum.
        return DailyActivityHelper.getMaxDailyUses(user, "expeditionReset") - user.getDailyUses("expeditionReset");
    }
    
    public static List<RewardDrop> openChest(IUser<?> user, int difficulty, int roomIndex, int round, List<RewardDrop> expectedDrops)
            throws ClientErrorCodeException {
        // Make sure that there was actually a chest in that room
        if (roomIndex % NODES_PER_ROUND != 0) {
            throw new ClientErrorCodeException(ClientErrorCode.NO_AVAILABLE_EXPEDTION_CHEST);
        }
        
        // Chest rooms map to rounds as index/3 - 1, so room 3 is round 0 and room 15 is round 4;
        // room 0 maps to -1.
        int chestRound = (roomIndex / NODES_PER_ROUND) - 1;
        
        if (round != chestRound) {
            throw new ClientErrorCodeException(ClientErrorCode.NO_AVAILABLE_EXPEDTION_CHEST);
        }
        
        // Roll chest
        List<RewardDrop> drops = ExpeditionStats.rollExpeditionDrops(user, user.getRandom(RandomSeedType.EXPEDITION_CHEST),
            difficulty, chestRound);
        
        // If no drops were provided, just assume we should succeed
        if (expectedDrops != null && !RewardHelper.compareDrops(drops, expectedDrops)) {
            throw new ClientErrorCodeException(ClientErrorCode.INVALID_LOOT);
        }
        
        // Give rewards
        user.returnRandom(RandomSeedType.EXPEDITION_CHEST);
        RewardHelper.giveRewards(user, drops, GameMode.EXPEDITION, true, false,
            GameMode.EXPEDITION.name(), Integer.toString(chestRound), Integer.toString(difficulty));
        
        return drops;
    }
    
    public static int giveLoot(IUser<?> user, NodeReward reward, int roomIndex, int difficulty) throws ClientErrorCodeException {
        int goldGiven = 0;
        for (RewardDrop drop : reward.rewardDrops) {
            if (drop.resourceType == ResourceType.GOLD) {
                // Gold drops are copied before scaling so the shared reward's quantity stays
                // unchanged.
                RewardDrop modifyDrop = RewardHelper.copy(drop);
                modifyDrop.quantity = modifyGoldForDifficulty(modifyDrop.quantity, difficulty);
                RewardHelper.giveReward(user, modifyDrop, GameMode.EXPEDITION, true, false,
                    GameMode.EXPEDITION.name(), Integer.toString(roomIndex));
                // Holds the quantity of the last gold drop given, or 0 when the reward has none.
                goldGiven = modifyDrop.quantity;
            } else {
                RewardHelper.giveReward(user, drop, GameMode.EXPEDITION, true, false,
                    GameMode.EXPEDITION.name(), Integer.toString(roomIndex));
            }
        }
        return goldGiven;
    }
    
    public static int modifyGoldForDifficulty(int oldAmount, int difficulty) {
        // Plain integer scaling; e.g. 50 gold at a multiplier of 3 gives 150.
        return oldAmount * ExpeditionStats.getGoldMultiplier(difficulty);
    }
    
    public static int getGlobalMaxDifficulty() {
        return ExpeditionStats.getGlobalMaxDifficulty();
    }
    
    /**
     * @return The highest difficulty available, depending on events and what is unlocked.
     */
    public static int getMaxDifficulty(IUser<?> user) {
        // Difficulty 3 needs a guild war mode to be open, and anything above 3 also needs the
        // runes mode open and runes unlocked for this user.
        boolean hasUnlockedHard = SpecialEventsHelper.isModeOpen(GameMode.GUILD_WAR)
            || SpecialEventsHelper.isModeOpen(GameMode.GUILD_WAR_REGISTRATION);
        if (!hasUnlockedHard) {
            return 2;
        }
        boolean hasUnlockedSuperHard = SpecialEventsHelper.isModeOpen(GameMode.RUNES)
            && Unlockables.isUnlocked(Unlockable.RUNES, user);
        if (!hasUnlockedSuperHard) {
            return 3;
        }
        return getGlobalMaxDifficulty();
    }
    
    /**
     * @return Either how far the user has unlocked, or the start difficulty if the user hasn't unlocked any.
     */
    public static int getMaxEnabledDifficulty(IUser<?> user) {
        int difficulty = user.getCount(UserFlag.EXPEDITION_MAX_DIFFICULTY);
        // A zero count means no difficulty was ever stored, so the older hard-expedition flag
        // decides between 2 and 1.
        if (difficulty == 0) {
            boolean hasTogledHardBefore = user.hasFlag(UserFlag.UNLOCKED_HARD_EXPEDITION);
            return hasTogledHardBefore ? 2 : 1;
        }
        // A stored difficulty is capped by today's maximum, so it drops when the events that
        // raised the maximum close.
        return Math.min(difficulty, getMaxDifficulty(user));
    }
    
    public static void enableDifficulty(IUser<?> user, int toggledIndex) {
        // The stored difficulty only ever rises. Once it is set, the older flag is cleared, since
        // the count now takes precedence.
        if (getMaxEnabledDifficulty(user) < toggledIndex) {
            user.setCount(UserFlag.EXPEDITION_MAX_DIFFICULTY, toggledIndex);
            user.setFlag(UserFlag.UNLOCKED_HARD_EXPEDITION, false);
        }
    }
    
    public static boolean isDifficultyAvailable(IUser<?> user, int difficulty) {
        return getMaxEnabledDifficulty(user) >= difficulty;
    }
    
    public enum ExpeditionStringType {
        /**
         * NAME has an empty postfix, so its identifier is just the prefix and difficulty, while
         * the other constants append "_" plus their name.
         */
        NAME(""), AVAILABLE, INFO, LOCKED_INFO, UNLOCK_ERROR, ONLY_ON_RESET_ERROR, REWARDS, GOLD_TOTAL;
        
        private final String postfix;
        
        private ExpeditionStringType() {
            // name() is already set when this constructor runs, so each constant builds its own
            // postfix, e.g. INFO gets "_INFO".
            this.postfix = "_" + name();
        }
        
        private ExpeditionStringType(String postfix) {
            this.postfix = postfix;
        }
        
        public final String getIdentifier(int difficulty) {
            // E.g. INFO at difficulty 3 gives EXPEDITION_3_INFO, and NAME at difficulty 3 gives
            // EXPEDITION_3.
            return "EXPEDITION_" + difficulty + postfix;
        }
    }
}
