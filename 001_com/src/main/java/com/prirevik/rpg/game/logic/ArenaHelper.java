/*
 * Shared rules for the two arena modes, coliseum and fight pit. Small selectors map an ArenaType
 * to that mode's keys: daily-use and chance names, VIP features, unlockable, cooldown, tokens and
 * messages. Any type other than COLISEUM takes the fight pit branch. The action methods build on
 * these selectors: resetting chances charges diamonds and refills the chances; starting an attack
 * checks chances, unlock and cooldown before it spends a chance; claiming a promotion pays a
 * tier/division reward at most once. Tier and division helpers step one place up or down a ladder
 * where division 1 is the top of its tier.
 */
package com.prirevik.rpg.game.logic;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.common.util.KeyValuePair;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.game.data.arena.ArenaStats;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.data.misc.UserValue;
import com.prirevik.rpg.game.data.misc.UserValues;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.network.messages.ArenaTier;
import com.prirevik.rpg.network.messages.ArenaType;
import com.prirevik.rpg.network.messages.CooldownType;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.VIPUpsellWindow;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.localization.ClientErrorCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ArenaHelper {
    
    /**
     * Filled once in the static block below, in order 1, 2, 3. The defense and attack lists hold
     * the same number of entries.
     */
    public static final List<HeroLineupType> COLISEUM_DEFENSE_LINEUPS;
    public static final List<HeroLineupType> COLISEUM_ATTACK_LINEUPS;
    
    static {
        COLISEUM_DEFENSE_LINEUPS = new ArrayList<>();
        COLISEUM_DEFENSE_LINEUPS.add(HeroLineupType.COLISEUM_DEFENSE_1);
        COLISEUM_DEFENSE_LINEUPS.add(HeroLineupType.COLISEUM_DEFENSE_2);
        COLISEUM_DEFENSE_LINEUPS.add(HeroLineupType.COLISEUM_DEFENSE_3);
        
        COLISEUM_ATTACK_LINEUPS= new ArrayList<>();
        COLISEUM_ATTACK_LINEUPS.add(HeroLineupType.COLISEUM_ATTACK_1);
        COLISEUM_ATTACK_LINEUPS.add(HeroLineupType.COLISEUM_ATTACK_2);
        COLISEUM_ATTACK_LINEUPS.add(HeroLineupType.COLISEUM_ATTACK_3);
    }
    
    /**
     * Counts the defense list, which gives three with the static block as written.
     */
    public static int getColiseumLineups() {
        return ArenaHelper.COLISEUM_DEFENSE_LINEUPS.size();
    }
    
    /**
     * Daily-use key that counts resets. It is separate from the chance key below, so the number of
     * resets and the number of remaining attacks are tracked apart.
     */
    public static String getResetUseType(ArenaType arenaType) {
        return arenaType == ArenaType.COLISEUM ? "coliseum_reset" : "fightPit_reset";
    }
    
    public static String getChanceType(ArenaType arenaType) {
        return arenaType == ArenaType.COLISEUM ? "coliseum" : "fightPit";
    }
    
    public static VIPFeature getVIPResetFeature(ArenaType arenaType) {
        return arenaType == ArenaType.COLISEUM ? VIPFeature.COLISEUM_RESET : VIPFeature.FIGHT_PIT_RESET;
    }
    
    public static Unlockable getUnlockable(ArenaType arenaType) {
        return arenaType == ArenaType.COLISEUM ? Unlockable.COLISEUM : Unlockable.FIGHT_PIT;
    }
    
    public static CooldownType getCooldown(ArenaType arenaType) {
        return arenaType == ArenaType.COLISEUM ? CooldownType.COLISEUM_ATTACK : CooldownType.FIGHT_PIT_ATTACK;
    }
    
    public static VIPFeature getVIPCooldownFeature(ArenaType arenaType) {
        return arenaType == ArenaType.COLISEUM ? VIPFeature.CLEAR_COLISEUM_COOLDOWN : VIPFeature.CLEAR_FIGHT_PIT_COOLDOWN;
    }
    
    public static CharSequence getUnlockCooldownString(ArenaType arenaType) {
        return arenaType == ArenaType.COLISEUM ? Strings.UNLOCK_CLEAR_COLISEUM_COLLDOWN : Strings.UNLOCK_CLEAR_FIGHT_PIT_COLLDOWN;
    }
    
    /**
     * Fills the upsell text with the feature's VIP value at the VIP level where the reset feature
     * first unlocks.
     */
    public static CharSequence getUnlockResetString(ArenaType arenaType) {
        return arenaType == ArenaType.COLISEUM ? 
                Strings.UNLOCK_RESET_COLISEUM_CHANCES.format(VIPStats.getValue(VIPStats.getUnlockLevel(VIPFeature.COLISEUM_RESET), VIPFeature.COLISEUM_RESET)) :
                Strings.UNLOCK_RESET_FIGHT_PIT_CHANCES.format(VIPStats.getValue(VIPStats.getUnlockLevel(VIPFeature.FIGHT_PIT_RESET), VIPFeature.FIGHT_PIT_RESET));
    }
    
    public static CharSequence getNoMoreResetsString(ArenaType arenaType) {
        return arenaType == ArenaType.COLISEUM ? Strings.NO_COLISEUM_RESETS_REMAINING_ERROR : Strings.NO_FIGHT_PIT_RESETS_REMAINING_ERROR;
    }
    
    /**
     * Reset arena chances
     */
    public static void resetArenaChances(IUser<?> user, ArenaType arenaType) throws ClientErrorCodeException {
        // Resets already used today. This one value drives the limit check, the cost tier and the
        // purchase label. Example: with 2 used, the cost is getResetCost(2) and the label records
        // reset number 3.
        int curResets = user.getDailyUses(getResetUseType(arenaType));
        
        // Check to make sure they haven't over-used on resets
        if (curResets >= VIPStats.getValue(user.getVIPLevel(), getVIPResetFeature(arenaType))) {
            // On the server, going over the VIP reset allowance is an error. On the client no
            // exception is thrown here; an upsell window opens only when the user's VIP level is
            // still below the feature's unlock level.
            if (!CommonUtils.isOnClient()) {
                throw new ClientErrorCodeException(arenaType == ArenaType.COLISEUM ? ClientErrorCode.COLISEUM_RESETS_USED : ClientErrorCode.FIGHT_PIT_RESETS_USED);
            } else {
                if (VIPStats.getUnlockLevel(getVIPResetFeature(arenaType)) > user.getVIPLevel()) {
                    new VIPUpsellWindow(VIPStats.getUnlockLevel(getVIPResetFeature(arenaType)), getUnlockResetString(arenaType).toString()).show();
                }
            }
        }
        
        int diamondCost = ArenaStats.getResetCost(curResets);
        String purchaseDescription = arenaType == ArenaType.COLISEUM ? "reset coliseum" : "reset arena";
        UserHelper.chargeUser(user, ResourceType.DIAMONDS, diamondCost, new String[]{purchaseDescription, Integer.toString(curResets + 1)});
        
        // Sets chances to the daily maximum instead of adding to them, so unspent chances do not
        // pile up. These last two steps come after chargeUser, so if the charge throws, neither
        // the chances nor the reset count change.
        user.setDailyChances(getChanceType(arenaType), DailyActivityHelper.getMaxDailyChances(user, getChanceType(arenaType)));
        user.incDailyUses(getResetUseType(arenaType));
    }
    
    /**
     * Checks to see if the user can start an arena attack against another player. If not, this method will throw an exception appropriate to the
     * reason the attack cannot be started.
     * 
     * @param now The time the attack would start.
     */
    public static void checkArenaAttackStart(IUser<?> user, boolean spendDiamonds, long now, ArenaType arenaType) throws ClientErrorCodeException {
        // Check if player has any chances left
        if (user.getDailyChances(getChanceType(arenaType)) <= 0) {
            // Checks run in a fixed order: chances, then unlock, then cooldown. A user who has no
            // chances gets that error even if the mode is also locked.
            throw new ClientErrorCodeException(arenaType == ArenaType.COLISEUM ? ClientErrorCode.COLISEUM_CHANCES_USED : ClientErrorCode.FIGHT_PIT_CHANCES_USED);
        }
        
        if (!Unlockables.isUnlocked(getUnlockable(arenaType), user)) {
            // The error carries the required team level so the message can state it.
            throw new ClientErrorCodeException(ClientErrorCode.TEAM_LEVEL_LOCK, Unlockables.getTeamLevelReq(getUnlockable(arenaType)));
        }
        
        // The attack is blocked only when the cooldown end is strictly after now. An end equal to
        // now counts as finished, which matches the <= test in hasFreeAttackAvailable.
        if (user.getCooldownEnd(getCooldown(arenaType)) > now) {
            // Still on cooldown
            if (!spendDiamonds) {
                // Not paying, throw exception for not being done with cooldown
                throw new ClientErrorCodeException(arenaType == ArenaType.COLISEUM ? ClientErrorCode.COLISEUM_ON_COOLDOWN : ClientErrorCode.FIGHT_PIT_ON_COOLDOWN);
            }
            
            // The VIP gate applies only on the paid-skip path. The server throws; the client shows
            // an upsell window for the level that unlocks clearing the cooldown.
            if (user.getVIPLevel() < VIPStats.getUnlockLevel(getVIPCooldownFeature(arenaType))) {
                if (!CommonUtils.isOnClient()) {
                    throw new ClientErrorCodeException(ClientErrorCode.FEATURE_NOT_UNLOCKED);
                } else {
                    new VIPUpsellWindow(VIPStats.getUnlockLevel(getVIPCooldownFeature(arenaType)), getUnlockCooldownString(arenaType).toString()).show();
                }
            } 
            
            // Clear the cooldown
            int costToSkip = ArenaStats.getConstant(ArenaStats.ArenaConstant.SKIP_COOLDOWN_COST, arenaType);
            String purchaseDescription = arenaType == ArenaType.COLISEUM ? "clear coliseum cooldown" : "clear arena cooldown";
            // Skipping costs a flat diamond constant for each arena type, whatever time is left on
            // the cooldown.
            UserHelper.chargeUser(user, ResourceType.DIAMONDS, costToSkip, new String[]{purchaseDescription});
        }
        
        // Set the cooldown
        int cooldown = ArenaStats.getConstant(ArenaStats.ArenaConstant.COOLDOWN_DURATION, arenaType);
        // The cooldown restarts from the given start time whether or not it was skipped. Example:
        // now 1000 and a duration of 300 give an end of 1300, in the same units as the ArenaStats
        // constant.
        user.setCooldownEnd(getCooldown(arenaType), now + cooldown);

        // A chance is spent only after every check has passed and any skip charge has gone
        // through.
        user.decDailyChances(getChanceType(arenaType));
        
        // update times used
        if (arenaType == ArenaType.COLISEUM) {
            // Each mode counts its battles under its own daily-use key and its own lifetime
            // counter flag.
            user.incDailyUses("coliseumUse");
            user.incCount(UserFlag.COLISEUM_BATTLE_COUNT);
        }
        else {
            user.incDailyUses("fightPit_any");
            user.incCount(UserFlag.FIGHT_PIT_BATTLE_COUNT);
        }
    }
    
    /**
     * Runs the same checks as attack start but never spends anything. It is false when the mode is
     * locked, when no chances remain, or while the cooldown end is still after the current server
     * time.
     */
    public static boolean hasFreeAttackAvailable(IUser<?> user, ArenaType arenaType) {
        boolean rval = false;
        if (Unlockables.isUnlocked(getUnlockable(arenaType), user) && user.getDailyChances(getChanceType(arenaType)) > 0) {
            long now = TimeUtil.serverTimeNow();
            if (user.getCooldownEnd(getCooldown(arenaType)) <= now) {
                // Not on cooldown, user has a free attack available
                rval = true;
            }
        }
        return rval;
    }

    /**
     * Give the user EXP for completing an arena attack.
     */
    public static void giveArenaEXP(IUser<?> user, Iterable<UnitType> toUse, ArenaType arenaType) throws ClientErrorCodeException {
        // Each hero gets the same EXP, set by the team level rather than by the hero. The source
        // label takes the enum name of the arena type; an empty iterable gives no EXP at all.
        int exp = ArenaStats.getHeroEXPGiven(user.getTeamLevel());
        for (UnitType hero : toUse) {
            HeroHelper.addHeroEXP(hero, exp, user, "arena " + arenaType);
        }
    }
    
    /**
     * Claim promotion rewards.
     */
    public static void claimArenaPromotionRewards(IUser<?> user, ArenaType arenaType) throws ClientErrorCodeException {
        ArenaTier tier = user.getUnclaimedArenaPromotionTier(arenaType);
        // DEFAULT means no promotion is waiting, so a second claim ends here with an error.
        if (tier == ArenaTier.DEFAULT) {
            throw new ClientErrorCodeException(arenaType == ArenaType.COLISEUM ? ClientErrorCode.COLISEUM_PROMOTION_REWARD_ALREADY_CLAIMED : 
                ClientErrorCode.FIGHT_PIT_PROMOTION_REWARD_ALREADY_CLAIMED);
        }
        int division = user.getUnclaimedArenaPromotionDivision(arenaType);
        
        // Don't give rewards if we've already claimed them
        if (!user.hasClaimedArenaReward(tier, division, arenaType)) {
            ResourceType tokenType;
            String useType;
            if (arenaType == ArenaType.COLISEUM) {
                tokenType = ResourceType.COLISEUM_TOKENS;
                useType = "coliseum promotion";
            } else {
                tokenType = ResourceType.FIGHT_TOKENS;
                useType = "fight pit promotion";
            }
            
            // Give rewards
            ArenaStats.ArenaRewardData data = ArenaStats.getPromotionReward(tier, division, arenaType);
            // Each grant carries the use type, the tier name and the division as its description.
            // Token rewards go to the mode's own token resource.
            UserHelper.giveUser(user, ResourceType.DIAMONDS, data.getDiamonds(), false, new String[]{useType, tier.name(), Integer.toString(division)});
            UserHelper.giveUser(user, ResourceType.GOLD, data.getGold(), false, new String[]{useType, tier.name(), Integer.toString(division)});
            UserHelper.giveUser(user, tokenType, data.getFightTokens(), false, new String[]{useType, tier.name(), Integer.toString(division)});
            for (Map.Entry<ItemType, Integer> entry : data.getItemRewards().entrySet()) {
                UserHelper.giveUser(user, entry.getKey(), entry.getValue(), false, useType, tier.name(), Integer.toString(division));
            }
        }
        
        // Clear the unclaimed values on the user
        user.clearUnclaimedArenaPromotion(arenaType);
    }
    
    /**
     * Division numbers grow toward the bottom of a tier. Example: division 3 becomes division 4 of
     * the same tier. At the bottom division (5, or 1 for CHALLENGER) the result is division 1 of
     * the tier one ordinal lower, and null when no lower tier exists.
     */
    public static KeyValuePair<ArenaTier, Integer> getDemotionLeagueInfo(ArenaTier tier, int division) {
        ArenaTier demoteToTier = tier;
        int demoteToDivision = 0;
        
        if (division == ArenaHelper.getNumberOfDivisions(tier)) {
            // Demotion goes to the top of the tier below
            demoteToTier = CommonUtils.fromOrdinal(ArenaTier.class, tier.ordinal() - 1, null);
            if (demoteToTier == null) return null;
            demoteToDivision = 1;
        } else {
            // Otherwise, go down one division
            demoteToDivision = division + 1;
        }
        return new KeyValuePair<>(demoteToTier, demoteToDivision);
    }
    
    /**
     * CHALLENGER has a single division, so it is both the top and the bottom of that tier; every
     * other tier has five.
     */
    public static int getNumberOfDivisions(ArenaTier tier) {
        switch (tier) {
            case CHALLENGER:
                return 1;
            default:
                return 5;
        }
    }
    
    /**
     * Get the tier/division the user would get if they promoted. Will return null if there is no higher league.
     */
    public static KeyValuePair<ArenaTier, Integer> getPromotionLeagueInfo(ArenaTier tier, int division) {
        ArenaTier promotionTier = tier;
        int promotionDivision = 0;
        
        // Check if they've hit the top of a tier
        if (division == 1) {
            
            // Promotion goes to the bottom of the tier above
            promotionTier = CommonUtils.fromOrdinal(ArenaTier.class, tier.ordinal() + 1, null);
            if (promotionTier == null) return null;
            promotionDivision = ArenaHelper.getNumberOfDivisions(promotionTier);
        } else {
            // Otherwise, go up one division
            promotionDivision = division - 1;
        }
        return new KeyValuePair<>(promotionTier, promotionDivision);
    }
    
    /**
     * Gets the time promotion ends, or 0 if there is no promotion duration for the next league.
     */
    public static long getPromotionEndTime(ArenaTier promotionTier, int promotionDivision, ArenaType arenaType) {
        long timeToGrant = getPromotionDuration(promotionTier, promotionDivision, arenaType);
        // A zero duration gives 0 rather than the current time, so callers can read 0 as "no time
        // limit".
        return timeToGrant == 0 ? 0 : (TimeUtil.serverTimeNow() + timeToGrant);
    }
    
    public static long getPromotionDuration(ArenaTier promotionTier, int promotionDivision, ArenaType arenaType) {
        long timeToGrant = 0;
        
        // The duration depends on the tier one step above the given position, not on the given
        // tier. Example: from the top division of a tier whose next tier is PLATINUM, the result
        // is PLATINUM_PROMOTE_TIME. Having no higher step, or a target tier not listed below,
        // gives 0.
        KeyValuePair<ArenaTier, Integer> promotionTarget = getPromotionLeagueInfo(promotionTier, promotionDivision);
        if (promotionTarget == null) return 0;
        
        switch (promotionTarget.getKey()) {
            case BRONZE:
                timeToGrant = ArenaStats.getConstant(ArenaStats.ArenaConstant.BRONZE_PROMOTE_TIME, arenaType);
                break;
            case COPPER:
                timeToGrant = ArenaStats.getConstant(ArenaStats.ArenaConstant.COPPER_PROMOTE_TIME, arenaType);
                break;
            case SILVER:
                timeToGrant = ArenaStats.getConstant(ArenaStats.ArenaConstant.SILVER_PROMOTE_TIME, arenaType);
                break;
            case GOLD:
                timeToGrant = ArenaStats.getConstant(ArenaStats.ArenaConstant.GOLD_PROMOTE_TIME, arenaType);
                break;
            case PLATINUM:
                timeToGrant = ArenaStats.getConstant(ArenaStats.ArenaConstant.PLATINUM_PROMOTE_TIME, arenaType);
                break;
            default:
                break;
        }
        
        return timeToGrant;
    }
    
    /**
     * Currency for the mode's shop: coliseum tokens for COLISEUM, fight tokens for every other
     * type.
     */
    public static ResourceType getMerchantResource(ArenaType arenaType) {
        switch (arenaType) {
            case COLISEUM:
                return ResourceType.COLISEUM_TOKENS;
            default:
                return ResourceType.FIGHT_TOKENS;
        }
    }
    
    public static boolean coliseumRequiresThreeWins() {
        // Uses a case-insensitive match on "TRUE", so a missing value or any other text counts as
        // false.
        return "TRUE".equalsIgnoreCase(UserValues.getValue(UserValue.COLISEUM_THREE_ATTACKS));
    }
}
