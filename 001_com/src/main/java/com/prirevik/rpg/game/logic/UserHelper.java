/*
 * Applies resource and item changes to a user: charging and granting resources, timed regeneration
 * of capped resources, team-level and VIP progression, diamond purchases (stamina, power points,
 * gold, runicite, raid tickets, skins, name changes), selling items, and bookkeeping for campaign
 * drop multipliers. Most purchase methods follow one order: check a daily use counter against a
 * VIP allowance, charge diamonds through chargeUser, grant through giveUser, then advance the
 * counter, so a failed charge throws before anything is granted or counted. chargeUser and
 * giveUser also report to contest tracking and fire side effects such as legendary quest progress,
 * VIP level recalculation and team level-ups. Regeneration is lazy: updateAndGetResource credits
 * elapsed intervals from a stored last-generation time whenever it is called. Drop multipliers
 * live in a map from multiplier to remaining uses.
 */
package com.prirevik.rpg.game.logic;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.data.item.ItemCategory;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.misc.MerchantStats;
import com.prirevik.rpg.game.data.misc.MidasStats;
import com.prirevik.rpg.game.data.misc.RaidTicketPurchaseStats;
import com.prirevik.rpg.game.data.misc.StaminaStats;
import com.prirevik.rpg.game.data.misc.TeamLevelStats;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.data.misc.UserValue;
import com.prirevik.rpg.game.data.misc.UserValues;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.objects.IHero;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.ChestType;
import com.prirevik.rpg.network.messages.ContestTaskType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.RandomSeedType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.TimeType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.localization.ClientErrorCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds only static members; being abstract, it cannot be instantiated directly.
 */
public abstract class UserHelper {
    /**
     * Filled once in the static initializer below; getUnlockedAvatars skips heroes whose type is
     * in this set.
     */
    public static final Set<UnitType> DEFAULT_AVATARS;
    /**
     * Assigned at the end of the static initializer, after DEFAULT_AVATARS.
     */
    private static final Log LOG;

    public static final String LAPSED_CATCH_UP_AB = "LapsedCatchUp_22269";

    /**
     * Diamond price charged by buyAccount.
     */
    public static final int NEW_ACCOUNT_COST = 100;

    public static final String STAMINA_COST_GROWTH_AB = "StaminaGrowth2_22473";
    public static final String STARTER_PACK_AB = "Starter_Pack_12-16";
    public static final String FREE_VIP5_CONSUMABLE_AB = "FreeVIP5Consumable_24509";
    public static final String NEW_USER_IAP_HERO_AB = "NewUserHeroIAP_24111";

    /**
     * Deducts cost of a resource or throws a shortage error carrying the missing amount; time and
     * details are passed through to setResource. A cost of zero always passes and still records a
     * zero-sized contest burn.
     */
    public static void chargeUser(IUser<?> user, ResourceType rT, int cost, float time, String... details) throws ClientErrorCodeException {
        // Negative costs are rejected with a generic error and detail -1; a separate exception is
        // built only so the log entry carries a stack trace.
        if (cost < 0) {
            LOG.error("costs should be positive", new ClientErrorCodeException(ClientErrorCode.ERROR));
            throw new ClientErrorCodeException(ClientErrorCode.ERROR, -1);
        }

        // Picks the shortage code reported if the balance is too low; resource types with no case
        // here keep the generic ERROR code.
        ClientErrorCode ex = ClientErrorCode.ERROR;
        switch (rT) {
            case DIAMONDS:
                ex = ClientErrorCode.NOT_ENOUGH_DIAMONDS;
                break;
            case GOLD:
                // Gold shortages use one of two codes depending on whether alchemy is unlocked for
                // this user.
                ex = Unlockables.isUnlocked(Unlockable.ALCHEMY, user) ? ClientErrorCode.NOT_ENOUGH_GOLD : ClientErrorCode.NOT_ENOUGH_GOLD_NO_ALCHEMY;
                break;
            case STAMINA:
                ex = ClientErrorCode.NOT_ENOUGH_STAMINA;
                break;
            case POWER_POINTS:
                ex = ClientErrorCode.NOT_ENOUGH_POWER_POINTS;
                break;
            case ORANGE_CHEST:
            case PURPLE_CHEST:
            case GOLD_CHEST:
            case SILVER_CHEST:
            case SOUL_CHEST:
                ex = ClientErrorCode.NOT_ENOUGH_CHESTS;
                // One daily silver chest chance is spent here, before the balance check below, so
                // it happens even when this charge then throws; getResourceCap reads the same
                // counter, so spending the last chance drops the silver chest cap to 0.
                if (rT == ResourceType.SILVER_CHEST) {
                    user.decDailyChances("chest_silver_chance");
                }
                break;
            case FIGHT_TOKENS:
                ex = ClientErrorCode.NOT_ENOUGH_FIGHT_TOKENS;
                break;
            case EXPEDITION_TOKENS:
                ex = ClientErrorCode.NOT_ENOUGH_EXPEDITION_TOKENS;
                break;
            case GUILD_TOKENS:
                ex = ClientErrorCode.NOT_ENOUGH_GUILD_TOKENS;
                break;
            case COLISEUM_TOKENS:
                ex = ClientErrorCode.NOT_ENOUGH_COLISEUM_TOKENS;
                break;
            case SOULMART_TOKENS:
                ex = ClientErrorCode.NOT_ENOUGH_SOULMART_TOKENS;
                break;
            case WAR_TOKENS:
                ex = ClientErrorCode.NOT_ENOUGH_WAR_TOKENS;
                break;
            case RUNICITE:
                ex = ClientErrorCode.NOT_ENOUGH_RUNICITE;
                break;
            case BAZAAR_TOKENS:
                ex = ClientErrorCode.NOT_ENOUGH_BAZAAR_TOKENS;
                break;
            case STONE_SHRINE_ROLLS:
            case CRYSTAL_SHRINE_ROLLS:
                // Shrine rolls set their code and fall through into the TEAM_XP and VIP_TICKETS
                // labels, which do nothing, so those two types keep ERROR.
                ex = ClientErrorCode.NOT_ENOUGH_SHRINE_ROLLS;
            case TEAM_XP:
            case VIP_TICKETS:
        }
        int current = user.getResource(rT);
        // Example: cost 50 with 30 held throws the shortage code with detail 20 and leaves the
        // balance untouched.
        if (cost > current) {
            throw new ClientErrorCodeException(ex, cost - current);
        }

        user.setResource(rT, current - cost, time, details);

        // Contest burn tasks are keyed by the resource enum name and receive the full cost.
        ContestHelper.tryRecordTasks(user, ContestTaskType.RESOURCE_BURN, rT.name(), cost);

        // Hooks after the deduction: stamina spending feeds legendary quest progress, and removing
        // VIP tickets recomputes the VIP level from the reduced balance.
        switch (rT) {
            case STAMINA:
                LegendaryQuestHelper.onStaminaSpend(user, cost);
                break;
            case VIP_TICKETS:
                recalcVIPLevel(user);
                break;
        }
    }

    /**
     * Same as the full overload with a time argument of 1.0f.
     */
    public static void chargeUser(IUser<?> user, ResourceType rT, int cost, String... details) throws ClientErrorCodeException {
        chargeUser(user, rT, cost, 1.0f, details);
    }

    /**
     * Forwards its boolean as the fourth argument of the full overload with
     * ignoreLegendaryQuestCheckpoint set to false.
     */
    public static void giveUser(IUser<?> user, ResourceType rT, int amount, boolean usesDailyAndLockedContent, String... details)
            throws ClientErrorCodeException {
        giveUser(user, rT, amount, usesDailyAndLockedContent, false, details);
    }

    /**
     * Adds a resource amount, routing VIP tickets and team XP through their own progression logic
     * and everything else through UpperLimit; contest earn tasks then receive the amount actually
     * applied for those two types.
     */
    public static void giveUser(IUser<?> user, ResourceType rT, int amount, boolean benefitsFromMultiplier, boolean ignoreLegendaryQuestCheckpoint, String... details)
            throws ClientErrorCodeException {
        if (amount < 0) {
            LOG.error("amounts should be positive", new ClientErrorCodeException(ClientErrorCode.ERROR));
            throw new ClientErrorCodeException(ClientErrorCode.ERROR, -1);
        }
        int actualAdded = amount;
        switch (rT) {
            case GOLD:
                // Gold notifies legendary quests unless told to skip (sellItem skips), then falls
                // through into default so it still goes through the limit check.
                if (!ignoreLegendaryQuestCheckpoint) {
                    LegendaryQuestHelper.onGoldEarned(user, amount);
                }
            default:
                // Only the NOT_OVER_LIMIT and OVER_LIMIT results store a value, computed by
                // getLimitedTotalResourceAmount; any other result leaves the resource unchanged.
                // actualAdded stays at the requested amount on this path.
                UpperLimit.UpperLimitType result = UpperLimit.checkLimit(user, rT, amount);
                switch (result) {
                    case NOT_OVER_LIMIT:
                    case OVER_LIMIT:
                        user.setResource(rT, UpperLimit.getLimitedTotalResourceAmount(user, rT, amount), details);
                    default:
                        break;
                }
                break;
            // These two return how much was really applied, which can be less than requested, for
            // example 0 once the top level is reached.
            case VIP_TICKETS:
                actualAdded = giveVIPTickets(user, amount, details);
                break;
            case TEAM_XP:
                actualAdded = giveTeamXP(user, amount, details);
                break;
        }
        ContestHelper.tryRecordTasks(user, ContestTaskType.RESOURCE_EARN, rT.name(), actualAdded);

        // The birthday reward is based on the requested amount, not actualAdded.
        if (rT == ResourceType.GUILD_TOKENS || rT == ResourceType.WAR_TOKENS) {
            SpecialEventsHelper.giveBirthdayReward(user, amount, details);
        }
    }

    /**
     * Grants an item; returns true only when a hero item created a hero the user did not yet own,
     * and false in every other case.
     */
    public static <H extends IHero<?>> boolean giveUser(IUser<H> user, ItemType iT, int amount, boolean isFromCampaignDrop, String... details)
            throws ClientErrorCodeException {
        if (amount < 0) {
            LOG.error("amounts should be positive", new ClientErrorCodeException(ClientErrorCode.ERROR));
            throw new ClientErrorCodeException(ClientErrorCode.ERROR, -1);
        }
        ItemCategory category = ItemStats.getCategory(iT);

        // Hero items never sit in the inventory as such: an unowned hero is created at white
        // rarity and its starting stars, otherwise the copies become soul stones.
        if (category == ItemCategory.HERO) {
            UnitType type = ItemStats.getUnitType(iT);
            if (user.getHero(type) == null) {
                H newHero = user.createHero(type, Rarity.WHITE, UnitStats.getStartingStars(type), 1, details);
                user.addHero(newHero);
                // Example: amount 3 with a conversion of 10 stones gives the hero plus 20 stones,
                // granted through this same method with the stone item type so it takes the
                // non-hero branch.
                if (amount > 1) {
                    // Extra copies beyond the first are converted to soul stones
                    int stones = (amount - 1) * HeroHelper.getSoulStoneConversion(UnitStats.getStartingStars(type));
                    giveUser(user, ItemStats.getStoneType(iT), stones, isFromCampaignDrop, details);
                }

                // Returns before contest recording; the recursive stone grant, if any, records its
                // own tasks.
                return true;
            }
            // Every copy of an owned hero is converted, and amount is overwritten so the contest
            // recording below counts stones rather than hero copies.
            amount *= HeroHelper.getSoulStoneConversion(UnitStats.getStartingStars(type));
            user.addItem(ItemStats.getStoneType(iT), amount, true, isFromCampaignDrop, details);
        } else {
            // A skin is marked new only on its first acquisition, while the held count is still
            // zero.
            if (amount > 0 && ItemStats.isSkin(iT) && user.getItemAmount(iT) == 0) {
                user.markSkinAsNew(iT);
            }
            user.addItem(iT, amount, false, isFromCampaignDrop, details);
        }
        // Shards record as shard earnings; every other category, including converted hero stones,
        // records as full item earnings.
        if (category == ItemCategory.SHARD) {
            ContestHelper.tryRecordItemTasks(user, ContestTaskType.ITEM_EARN_SHARD, iT, amount);
        } else {
            ContestHelper.tryRecordItemTasks(user, ContestTaskType.ITEM_EARN_FULL_ITEM, iT, amount);
        }
        return false;
    }

    /**
     * Credits one unit per elapsed generation interval while below the cap and returns the
     * resulting value. Example: interval 10, last generation 100, now 135, stored 3, cap 5: times
     * 110 and 120 each add one, the cap stops the loop, and 5 is stored with last generation 120.
     * A stored value already at or above the cap is returned unchanged.
     */
    public static int updateAndGetResource(ResourceType rT, IUser<?> user, int storedValue) {
        long currTime = TimeUtil.serverTimeNow();
        long lastGenTime = user.getLastResourceGenerationTime(rT);
        long generationInterval = getResourceGenerationInterval(rT, user);
        int resourceCap = getResourceCap(rT, user);
        int curr = storedValue;

        // The comparison is strict, so a unit arrives only once now is past the interval boundary;
        // non-generating types use Integer.MAX_VALUE as the interval and in practice never
        // increment.
        while (curr < resourceCap && lastGenTime + generationInterval < currTime) {
            lastGenTime += generationInterval;
            ++curr;
        }

        // Nothing is written when no unit was credited; otherwise the last generation time
        // advances by whole intervals only, so the partial interval carries over to the next call
        // instead of being lost.
        if (curr != storedValue) {
            user.setLastResourceGenerationTime(rT, lastGenTime);
            user.setResource(rT, curr, "generation");
        }

        return curr;
    }

    /**
     * Time left until the next unit relative to now; it can be negative if units are overdue and
     * updateAndGetResource has not run yet, and -1 is also returned when the resource is at or
     * above its cap.
     */
    public static long getResourceGenerationRemaining(ResourceType rT, IUser<?> user) {
        if (user.getResource(rT) < getResourceCap(rT, user)) {
            return user.getLastResourceGenerationTime(rT) + getResourceGenerationInterval(rT, user) - TimeUtil.serverTimeNow();
        }
        return -1L;
    }

    /**
     * Absolute time of the next unit, or -1 when at or above the cap.
     */
    public static long getNextResourceGeneration(ResourceType rT, IUser<?> user) {
        if (user.getResource(rT) < getResourceCap(rT, user)) {
            return user.getLastResourceGenerationTime(rT) + getResourceGenerationInterval(rT, user);
        }
        return -1L;
    }

    /**
     * Because && binds tighter than ||, the clock resets either when the value crosses from
     * at-or-above the cap to below it, or whenever it ends at or above the cap. Example with cap
     * 5: 5 to 4 resets, 4 to 3 does not, anything ending at 5 or more resets.
     */
    public static void updateLastResourceGenerationTime(ResourceType rT, IUser<?> user, int previousValue, int currentAmount) {
        // Reset the regen timer when dropping below capacity or when at capacity.
        int resourceCap = getResourceCap(rT, user);
        if (previousValue >= resourceCap && currentAmount < resourceCap || currentAmount >= resourceCap) {
            user.setLastResourceGenerationTime(rT, TimeUtil.serverTimeNow());
        }
    }

    /**
     * Interval between generated units per resource type; types that do not generate return
     * Integer.MAX_VALUE widened to long.
     */
    public static long getResourceGenerationInterval(ResourceType rT, IUser<?> user) {
        switch (rT) {
            case STAMINA:
                return UserValues.getLongValue(UserValue.STAMINA_GENERATION_INTERVAL);
            case POWER_POINTS:
                return UserValues.getLongValue(UserValue.SKILL_POINT_GENERATION_INTERVAL);
            case SILVER_CHEST:
                // Silver chest timing depends on the current VIP level.
                return VIPStats.getValue(user.getVIPLevel(), VIPFeature.SILVER_CHEST_GENERATION);
            case GOLD_CHEST:
                // A FREE_GOLD_CHEST_ROLLS count of exactly 1 switches to the second gold chest
                // interval; any other count uses the normal one.
                return user.getCount(UserFlag.FREE_GOLD_CHEST_ROLLS) == 1 ? UserValues
                        .getLongValue(UserValue.SECOND_GOLD_CHEST_GENERATION_INTERVAL) : UserValues
                                .getLongValue(UserValue.GOLD_CHEST_GENERATION_INTERVAL);
            case PURPLE_CHEST:
                return UserValues.getLongValue(UserValue.PURPLE_CHEST_GENERATION_INTERVAL);
            case ORANGE_CHEST:
                return UserValues.getLongValue(UserValue.ORANGE_CHEST_GENERATION_INTERVAL);
            case SOUL_CHEST:
                return UserValues.getLongValue(UserValue.SOUL_CHEST_GENERATION_INTERVAL);
            case STONE_SHRINE_ROLLS:
                return UserValues.getLongValue(UserValue.STONE_SHRINE_GENERATION_INTERVAL);
            case CRYSTAL_SHRINE_ROLLS:
                return UserValues.getLongValue(UserValue.CRYSTAL_SHRINE_GENERATION_INTERVAL);
            case DIAMONDS:
            case EXPEDITION_TOKENS:
            case FIGHT_TOKENS:
            case GUILD_TOKENS:
            case WAR_TOKENS:
            case BAZAAR_TOKENS:
            case COLISEUM_TOKENS:
            case SOULMART_TOKENS:
            case TEAM_XP:
            case VIP_TICKETS:
            default:
                return Integer.MAX_VALUE;
        }
    }

    /**
     * Lists the same types that have their own interval in getResourceGenerationInterval.
     */
    public static boolean resourceGenerates(ResourceType rT) {
        switch (rT) {
            case STAMINA:
            case POWER_POINTS:
            case SILVER_CHEST:
            case GOLD_CHEST:
            case PURPLE_CHEST:
            case ORANGE_CHEST:
            case SOUL_CHEST:
            case STONE_SHRINE_ROLLS:
            case CRYSTAL_SHRINE_ROLLS:
                return true;
            default:
                return false;
        }
    }

    /**
     * Upper bound for regeneration and for the team XP loop; chest caps are 0 or 1, so a locked
     * chest type never regenerates, and types with no cap return Integer.MAX_VALUE.
     */
    public static int getResourceCap(ResourceType rT, IUser<?> user) {
        switch (rT) {
            case STAMINA:
                return TeamLevelStats.getMaxStamina(user.getTeamLevel()) + VIPStats.getValue(user.getVIPLevel(), VIPFeature.EXTRA_STAMINA_CAP);
            case POWER_POINTS:
                return VIPStats.getValue(user.getVIPLevel(), VIPFeature.POWER_POINTS);
            case SILVER_CHEST:
                // Ties the silver chest cap to the daily chance counter that chargeUser
                // decrements.
                return user.getDailyChances("chest_silver_chance") > 0 ? 1 : 0;
            case GOLD_CHEST:
                return 1;
            case PURPLE_CHEST:
                return Unlockables.isChestUnlocked(user, ChestType.PURPLE) ? 1 : 0;
            case ORANGE_CHEST:
                return Unlockables.isChestUnlocked(user, ChestType.ORANGE) ? 1 : 0;
            case SOUL_CHEST:
                return ChestHelper.isGoldUnlocked(user) ? 1 : 0;
            case STONE_SHRINE_ROLLS:
                return UserValues.getIntValue(UserValue.STONE_SHRINE_ROLL_CAPACITY);
            case CRYSTAL_SHRINE_ROLLS:
                return UserValues.getIntValue(UserValue.CRYSTAL_SHRINE_ROLL_CAPACITY);
            case TEAM_XP:
                // For team XP the cap is the XP needed to leave the current level.
                return TeamLevelStats.getEXPToNextLevel(user.getTeamLevel());
            case DIAMONDS:
            case EXPEDITION_TOKENS:
            case FIGHT_TOKENS:
            case GUILD_TOKENS:
            case WAR_TOKENS:
            case BAZAAR_TOKENS:
            case COLISEUM_TOKENS:
            case SOULMART_TOKENS:
            case GOLD:
            case VIP_TICKETS:
            default:
                return Integer.MAX_VALUE;
        }
    }

    /**
     * Adds XP, levelling up as many times as the total allows, and returns the XP actually
     * applied. Example: level 3, needs 100 then 150, holding 80, adding 200: 280 becomes 180 at
     * level 4, then 30 at level 5, which needs more than 30; 30 is stored and the return is
     * 100+150+30-80 = 200. If level 5 were the maximum, the remainder is zeroed and the return is
     * 170.
     */
    private static int giveTeamXP(IUser<?> user, int amount, String... details) throws ClientErrorCodeException {
        int level = user.getTeamLevel();
        // At the top level no XP is stored and 0 is reported as applied.
        if (level >= TeamLevelStats.getMaxLevel()) {
            return 0;
        }
        int xpToNextLevel = TeamLevelStats.getEXPToNextLevel(level);
        int startingExp = user.getResource(ResourceType.TEAM_XP);
        int currentExp = startingExp;
        int newResourceVal = currentExp + amount;

        int previousLevel = level;
        int consumedExp = 0;
        while (newResourceVal >= xpToNextLevel) {
            consumedExp += xpToNextLevel;
            newResourceVal -= xpToNextLevel;
            ++level;
            if (level == TeamLevelStats.getMaxLevel()) {
                newResourceVal = 0;
                break;
            }
            xpToNextLevel = TeamLevelStats.getEXPToNextLevel(level);
        }

        // The value left after these two calls is the carried remainder; only the first call
        // carries the details.
        user.setResource(ResourceType.TEAM_XP, user.getResource(ResourceType.TEAM_XP) + amount, details);
        user.setResource(ResourceType.TEAM_XP, newResourceVal);

        // l is incremented inside the call, so stamina is granted for each level from
        // previousLevel+1 to the new level inclusive.
        for (int l = previousLevel; l < level;) {
            giveUser(user, ResourceType.STAMINA, TeamLevelStats.getStaminaGainOnLevel(++l), false, "level up");
        }

        user.setTeamLevel(level);

        // Level hooks run only when at least one level was gained.
        if (previousLevel != level) {
            onTeamLevelChange(user, previousLevel, level);
        }

        return consumedExp + newResourceVal - startingExp;
    }

    /**
     * Each check compares the old and new level against a threshold, so a jump over several levels
     * still triggers each effect exactly once.
     */
    public static void onTeamLevelChange(IUser<?> user, int previousLevel, int level) throws ClientErrorCodeException {
        SpecialEventsHelper.onTeamLevelChange(user, previousLevel, level);

        // The extra boot download is enabled only when running on the client and level 5 is
        // crossed.
        if (CommonUtils.isOnClient() && previousLevel < 5 && level >= 5) {
            RPG.app.getAssetUpdater().enableAdditionalBootDownload("Boot-TeamLevel5");
        }

        int runeTutorialReq = Unlockables.getTeamLevelReq(Unlockable.RUNES);
        if (previousLevel < runeTutorialReq && level >= runeTutorialReq) {
            RuneHelper.giveTutorialRune(user);
        }
    }

    /**
     * Adds VIP tickets, clamped to the threshold of the top level, and sets the VIP level to the
     * highest whose threshold is met. Example with max level 3 and thresholds 10, 50, 100 for
     * indices 0..2: holding 40 and adding 30 gives 70; the scan fails at 100, passes at 50, sets
     * level 2 and returns 30.
     */
    private static int giveVIPTickets(IUser<?> user, int amount, String... details) {
        int level = user.getRealVIPLevel();
        int maxLevel = VIPStats.getMaxLevel();
        // The check uses the real VIP level; at or above the maximum nothing is stored and 0 is
        // returned.
        if (level >= maxLevel) {
            return 0;
        }

        int currentVal = user.getResource(ResourceType.VIP_TICKETS);
        int newVal = Math.min(currentVal + amount, VIPStats.getVIPTicketsInNextLevel(maxLevel - 1));

        // Scans downward from the top level; if newVal is below the first threshold, no level is
        // set.
        for (; maxLevel > 0; maxLevel--) {
            if (newVal >= VIPStats.getVIPTicketsInNextLevel(maxLevel - 1)) {
                user.setVIPLevel(maxLevel);
                break;
            }
        }
        user.setResource(ResourceType.VIP_TICKETS, newVal, details);
        // Can be less than amount when the clamp applied.
        return newVal - currentVal;
    }

    /**
     * Sets the level to the first index whose threshold exceeds the ticket balance; with
     * thresholds 10, 50, 100 a balance of 70 gives level 2, matching giveVIPTickets. A balance at
     * or above every threshold leaves the level unchanged.
     */
    public static void recalcVIPLevel(IUser<?> user) {
        int val = user.getResource(ResourceType.VIP_TICKETS);
        for (int i = 0; i < VIPStats.getMaxLevel(); i++) {
            if (VIPStats.getVIPTicketsInNextLevel(i) > val) {
                user.setVIPLevel(i);
                return;
            }
        }
    }

    public static void buyStamina(IUser<?> user) throws ClientErrorCodeException {
        // The limit here is the fixed stamina hard cap, not the regeneration cap from
        // getResourceCap.
        if (user.getResource(ResourceType.STAMINA) >= UserValues.getIntValue(UserValue.STAMINA_HARD_CAP)) {
            throw new ClientErrorCodeException(ClientErrorCode.STAMINA_FULL);
        }

        // The daily counter is zero-based for pricing; the details strings carry counter + 1.
        int counter = user.getDailyUses("buy_stamina");
        if (counter >= VIPStats.getValue(user.getVIPLevel(), VIPFeature.STAMINA_PURCHASE)) {
            throw new ClientErrorCodeException(ClientErrorCode.STAMINA_PURCHASES_USED);
        }

        int cost = StaminaStats.getPurchaseCost(user, counter);
        // Event pricing adjusts the tiered cost before the charge.
        int discountedCost = SpecialEventsHelper.getStaminaPrice(cost);
        chargeUser(user, ResourceType.DIAMONDS, discountedCost, "buy stamina", Integer.toString(counter + 1));

        final int dropMulti = StaminaStats.getDropMultiplier(user, counter);
        final int count = StaminaStats.getDropCount(user, counter);

        // Only a multiplier above 1 with a positive use count is registered, after the diamonds
        // were taken.
        if (dropMulti > 1 && count > 0) {
            user.addCampaignDropMultiplier(dropMulti, count);
        }

        int give = UserValues.getIntValue(UserValue.STAMINA_PURCHASE_AMOUNT);
        giveUser(user, ResourceType.STAMINA, SpecialEventsHelper.getStaminaAmount(give), false, "buy stamina", Integer.toString(counter + 1));

        // Incremented last, so a purchase that throws earlier does not consume a daily use.
        user.incDailyUses("buy_stamina");
    }

    public static void buyPowerPoints(IUser<?> user) throws ClientErrorCodeException {
        int currentSkillPoints = user.getResource(ResourceType.POWER_POINTS);
        int maxFromVIP = VIPStats.getValue(user.getVIPLevel(), VIPFeature.POWER_POINTS);
        // Rejects any purchase whose full amount would pass the VIP cap. Example: cap 20, holding
        // 15, purchase amount 10 gives 25, which is rejected.
        if (currentSkillPoints >= maxFromVIP
                || currentSkillPoints + UserValues.getIntValue(UserValue.SKILL_POINT_PURCHASE_AMOUNT) > maxFromVIP) {
            throw new ClientErrorCodeException(ClientErrorCode.POWER_POINTS_FULL);
        }

        int counter = user.getDailyUses("buy_powerPoints");
        int cost = SkillStats.getSkillPointPurchaseCost(counter);
        chargeUser(user, ResourceType.DIAMONDS, cost, "buy skill points", Integer.toString(counter + 1));

        int give = UserValues.getIntValue(UserValue.SKILL_POINT_PURCHASE_AMOUNT);

        giveUser(user, ResourceType.POWER_POINTS, give, false, "buy skill points", Integer.toString(counter + 1));

        user.incDailyUses("buy_powerPoints");
    }

    /**
     * With no precomputed list the total comes from results computed without crits.
     */
    public static int calcTotalbuyGold(IUser<?> user, int numToBuy, int counter) {
        return calcTotalbuyGold(user, numToBuy, counter, null);
    }

    /**
     * Sums the given per-purchase list when present, otherwise computes one.
     */
    public static int calcTotalbuyGold(IUser<?> user, int numToBuy, int counter, List<Integer> leftToRight) {
        int totalGold = 0;
        Iterable<Integer> goldGains = leftToRight == null ? calcBuyGoldResults(user, numToBuy, counter, false) : leftToRight;
        for (int goldGain : goldGains) {
            totalGold += goldGain;
        }
        return totalGold;
    }

    public static List<Integer> calcBuyGoldResults(IUser<?> user, int numToBuy, int counter) {
        return calcBuyGoldResults(user, numToBuy, counter, true);
    }

    /**
     * One entry per purchase, priced by the running daily index counter + i. With crits on, each
     * entry draws a multiplier from the user's ALCHEMY random source; the event adjustment is
     * applied to the base amount and again to the multiplied result.
     */
    public static List<Integer> calcBuyGoldResults(IUser<?> user, int numToBuy, int counter, boolean applyCrit) {
        List<Integer> result = new ArrayList<Integer>(numToBuy);
        int pre;
        int multi;
        for (int i = 0; i < numToBuy; ++i) {
            pre = MidasStats.getPreCritGold(user.getTeamLevel(), counter + i);
            multi = 1;
            if (applyCrit) {
                multi = MidasStats.getCritMult(user.getRandom(RandomSeedType.ALCHEMY));
            }
            result.add(SpecialEventsHelper.getAlchemyAmount(multi * SpecialEventsHelper.getAlchemyAmount(pre)));
        }
        return result;
    }

    public static Iterable<Integer> buyGold(int numToBuy, IUser<?> user) throws ClientErrorCodeException {
        // Locked alchemy reports the team level requirement as the error detail.
        if (!Unlockables.isUnlocked(Unlockable.ALCHEMY, user)) {
            throw new ClientErrorCodeException(ClientErrorCode.TEAM_LEVEL_LOCK, Unlockables.getTeamLevelReq(Unlockable.ALCHEMY));
        }

        int counter = user.getDailyUses("buy_gold");

        // The whole batch must fit in the VIP allowance; there is no partial purchase.
        if (counter + numToBuy > VIPStats.getValue(user.getVIPLevel(), VIPFeature.ALCHEMY)) {
            throw new ClientErrorCodeException(ClientErrorCode.GOLD_PURCHASES_USED);
        }

        // Computed once and summed from the same list, so the returned per-purchase values add up
        // exactly to the gold granted.
        List<Integer> midasGold = calcBuyGoldResults(user, numToBuy, counter);

        int totalGold = calcTotalbuyGold(user, numToBuy, counter, midasGold);

        int totalDiamondCost = 0;
        // Each purchase in the batch is priced by its own index counter + i, with event pricing
        // applied per purchase.
        for (int i = 0; i < numToBuy; ++i) {
            int cost = MidasStats.getCost(counter + i);
            totalDiamondCost += SpecialEventsHelper.getAlchemyPrice(cost);
        }

        chargeUser(user, ResourceType.DIAMONDS, totalDiamondCost, "buy gold", Integer.toString(counter), Integer.toString(numToBuy));

        giveUser(user, ResourceType.GOLD, totalGold, false, "buy gold", Integer.toString(counter), Integer.toString(numToBuy));

        // Set rather than incremented because one call can use several purchases.
        user.setDailyUses("buy_gold", counter + numToBuy);

        // Called after the grant, once the ALCHEMY random values for this batch have been drawn.
        user.returnRandom(RandomSeedType.ALCHEMY);

        return midasGold;
    }

    /**
     * Same batch flow as buyGold but for runicite, with the cost, amount and crit of each purchase
     * computed in one loop; there is no unlock check here.
     */
    public static Iterable<Integer> buyRunicite(int numToBuy, IUser<?> user) throws ClientErrorCodeException {
        int counter = user.getDailyUses("buy_runicite");

        if (counter + numToBuy > VIPStats.getValue(user.getVIPLevel(), VIPFeature.RUNICITE_ALCHEMY)) {
            throw new ClientErrorCodeException(ClientErrorCode.RUNICITE_PURCHASES_USED);
        }

        List<Integer> midasRunicite = new ArrayList<Integer>(numToBuy);

        int totalRunicite = 0;
        int totalDiamondCost = 0;

        for (int i = 0; i < numToBuy; ++i) {
            int cost = RuneStats.getMidasCost(counter + i);
            int discountedCost = SpecialEventsHelper.getRuniciteAlchemyPrice(cost);

            int runicite = RuneStats.getMidasRunicite(user.getTeamLevel(), counter + i);
            int multi = RuneStats.getCritMult(user.getRandom(RandomSeedType.RUNES));
            // The event adjustment is applied before and after the crit multiplier, as in
            // calcBuyGoldResults.
            runicite = SpecialEventsHelper.getRuniciteAlchemyAmount(SpecialEventsHelper.getRuniciteAlchemyAmount(runicite) * multi);
            midasRunicite.add(runicite);

            totalRunicite += runicite;
            totalDiamondCost += discountedCost;
        }

        chargeUser(user, ResourceType.DIAMONDS, totalDiamondCost, "buy runicite", Integer.toString(counter), Integer.toString(numToBuy));

        giveUser(user, ResourceType.RUNICITE, totalRunicite, false, "buy runicite", Integer.toString(counter), Integer.toString(numToBuy));

        user.setDailyUses("buy_runicite", counter + numToBuy);

        user.returnRandom(RandomSeedType.RUNES);

        return midasRunicite;
    }

    public static Integer buyRaidTickets(IUser<?> user) throws ClientErrorCodeException {
        int counter = user.getDailyUses("buy_raid_ticket");

        // Checked against the VIP limit before any charge, so the throw leaves diamonds and the
        // counter untouched.
        if (counter >= VIPStats.getValue(user.getVIPLevel(), VIPFeature.RAID_TICKET_PURCHASE_LIMIT)) {
            throw new ClientErrorCodeException(ClientErrorCode.RAID_TICKET_PURCHASES_USED);
        }

        int cost = RaidTicketPurchaseStats.getPurchaseCost(counter);

        chargeUser(user, ResourceType.DIAMONDS, cost, "buy raid tickets", Integer.toString(counter + 1));

        final int amountToGive = UserValues.getIntValue(UserValue.RAID_TICKETS_PURCHASE_AMOUNT);

        giveUser(user, ItemType.RAID_TICKET, amountToGive, true, "buy raid tickets", Integer.toString(counter + 1));

        user.incDailyUses("buy_raid_ticket");

        return amountToGive;
    }

    /**
     * Renames the user and returns the diamonds charged, which is 0 for the free change or when
     * the name is unchanged.
     */
    public static int changeName(IUser<?> user, String name) throws ClientErrorCodeException {

        int numToBuy = 0;
        // Length must be 3 to 16 characters inclusive.
        if (name.length() < 3 || name.length() > 16) {
            throw new ClientErrorCodeException(ClientErrorCode.INVALID_NAME);
        }

        if (!NameChangeHelper.isNameLegal(name)) {
            throw new ClientErrorCodeException(ClientErrorCode.INVALID_NAME);
        }

        // A FREE_NAME_CHANGE count of 0 means the free change is still available; the flag is set
        // to 1 before the equality check below, so even resubmitting the current name uses it up.
        int namechanges = user.getCount(UserFlag.FREE_NAME_CHANGE);
        if (namechanges == 0) {
            user.setCount(UserFlag.FREE_NAME_CHANGE, 1);
        }

        if (!name.equals(user.getName())) {
            numToBuy = NameChangeHelper.getNameChangeCost(user);

            // The free change is charged with cost 0, which chargeUser accepts.
            if (namechanges == 0) {
                numToBuy = 0;
            }
            chargeUser(user, ResourceType.DIAMONDS, numToBuy, "name change");
            // The old name is kept as the previous name before the new one is set.
            user.setPreviousName(user.getName());
            user.setName(name);
            if (namechanges > 0) {
                user.setCount(UserFlag.FREE_NAME_CHANGE, namechanges);
            }
        }
        return numToBuy;
    }

    public static void sellItem(ItemType itemType, int itemCount, IUser<?> user) throws ClientErrorCodeException {
        int salePrice;
        ResourceType returnType;

        // Stones of a hero that can no longer evolve pay a flat soulmart token rate per item;
        // other items pay their vend value in runicite or gold.
        if (itemSellsForSoulmartTokens(itemType, user)) {
            salePrice = MerchantStats.getConstant(MerchantStats.MerchantConstant.SOULMART_TOKEN_RATE);
            returnType = ResourceType.SOULMART_TOKENS;
        } else {
            salePrice = (int) ItemStats.getStat(itemType, StatType.VEND_VALUE);
            returnType = RuneStats.isRuniciteItem(itemType) ? ResourceType.RUNICITE : ResourceType.GOLD;
        }

        // A non-positive price marks an item as unsellable.
        if (salePrice <= 0) {
            throw new ClientErrorCodeException(ClientErrorCode.CANT_SELL_ITEM);
        }
        if (user.getItemAmount(itemType) < itemCount) {
            throw new ClientErrorCodeException(ClientErrorCode.DONT_HAVE_ITEM);
        }

        // Removal comes before the grant; giveUser is told to skip the legendary quest gold hook.
        // Example: vend value 50 and count 4 gives 200 gold.
        user.removeItem(itemType, itemCount, "sell item");
        giveUser(user, returnType, salePrice * itemCount, false, true, "sell item", itemType.name(), Integer.toString(itemCount));
    }

    /**
     * Wraps item removal so contest burn tasks are recorded.
     */
    public static void removeItem(IUser<?> user, ItemType itemType, int amount, String... details) throws ClientErrorCodeException {
        user.removeItem(itemType, amount, details);
        ContestHelper.tryRecordItemTasks(user, ContestTaskType.ITEM_BURN, itemType, amount);
    }

    public static boolean itemSellsForSoulmartTokens(ItemType itemType, IUser<?> user) {
        boolean returnVal = false;
        if (ItemStats.getCategory(itemType) == ItemCategory.STONE) {
            IHero<?> hero = user.getHero(ItemStats.getUnitType(itemType));
            // getEvolveStones returning -1 marks stars with no further evolution; stones of
            // unowned heroes never sell for tokens.
            if (hero != null && UnitStats.getEvolveStones(hero.getStars()) == -1) {
                returnVal = true;
            }
        }
        return returnVal;
    }

    /**
     * Avatars come from owned heroes of at least purple rarity that are not already default
     * avatars.
     */
    public static List<UnitType> getUnlockedAvatars(IUser<?> user) {
        List<UnitType> returnVal = new ArrayList<UnitType>();

        for (IHero<?> hero : user.getHeroes()) {
            if (DEFAULT_AVATARS.contains(hero.getType())
                    || hero.getRarity().ordinal() < Rarity.PURPLE.ordinal()) {
                continue;
            }

            returnVal.add(hero.getType());
        }
        return returnVal;
    }

    public static void buyAccount(IUser<?> user) throws ClientErrorCodeException {
        chargeUser(user, ResourceType.DIAMONDS, NEW_ACCOUNT_COST, "buy account");
    }

    public static long timeUntilFull(User user) {
        // Multiplies the units still missing after the next one by 6 and adds the absolute next
        // generation time, which is read from RPG.app.getYourUser() rather than the parameter.
        // Example: cap 50 and 47 held gives 2*6 plus that time.
        return (getResourceCap(ResourceType.STAMINA, user) - user.getResource(ResourceType.STAMINA) - 1) * 6
                + getNextResourceGeneration(ResourceType.STAMINA, RPG.app.getYourUser());
    }

    public static boolean isSkinEquipped(IUser<?> user, ItemType skinType) {
        boolean returnVal = false;
        if (ItemStats.isSkin(skinType)) {
            IHero<?> hero = user.getHero(ItemStats.getUnitTypeForSkin(skinType));
            if (hero != null && hero.getSkinType() == skinType) {
                returnVal = true;
            }
        }
        return returnVal;
    }

    /**
     * Both change timestamps are set to the same current server time.
     */
    public static void setTimeZone(IUser<?> user, int offset, String timeZoneID) {
        user.setTimeZoneOffset(offset);
        user.setTimeZoneID(timeZoneID);

        long currentTime = TimeUtil.serverTimeNow();
        user.setTime(TimeType.LAST_TIME_ZONE_CHANGE, currentTime);
        user.setTime(TimeType.LAST_NON_FREE_TIME_ZONE_CHANGE, currentTime);
    }

    public static boolean hasAnySkins(IUser<?> user) {
        // A pending new-skin flag is enough; otherwise any owned skin counts.
        if (!user.hasNewSkins()) {
            for (ItemType item : ItemStats.getAllSkins()) {
                if (user.getItemAmount(item) > 0) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Validates the skin before charging: not DEFAULT, a skin but not a mastery, released, not
     * owned, not disabled by an event, and with a non-zero diamond price.
     */
    public static void purchaseSkin(IUser<?> user, ItemType skinType, int basePrice) throws ClientErrorCodeException {
        if (skinType == ItemType.DEFAULT) {
            throw new ClientErrorCodeException(ClientErrorCode.ALREADY_HAVE_SKIN);
        }
        if (!ItemStats.isSkin(skinType)) {
            throw new ClientErrorCodeException(ClientErrorCode.ERROR);
        }
        if (ItemStats.isMastery(skinType)) {
            throw new ClientErrorCodeException(ClientErrorCode.ERROR);
        }
        if (!ItemStats.isItemReleased(skinType, false)) {
            throw new ClientErrorCodeException(ClientErrorCode.CANT_BUY_SKIN);
        }
        if (user.getItemAmount(skinType) > 0) {
            throw new ClientErrorCodeException(ClientErrorCode.ALREADY_HAVE_SKIN);
        }
        if (SpecialEventsHelper.isSkinPurchaseDisabled(skinType)) {
            throw new ClientErrorCodeException(ClientErrorCode.CANT_BUY_SKIN);
        }

        int cost = (int) ItemStats.getStat(skinType, StatType.DIAMOND_PRICE);
        if (cost == 0) {
            throw new ClientErrorCodeException(ClientErrorCode.CANT_BUY_SKIN);
        }

        cost = SpecialEventsHelper.getSkinPrice(skinType, cost);
        // basePrice is the price the caller expects; if the event-adjusted price is higher the
        // purchase fails rather than charging more.
        if (cost > basePrice) {
            throw new ClientErrorCodeException(ClientErrorCode.ERROR);
        }

        String logInfo = "Bought skin " + skinType.name();

        chargeUser(user, ResourceType.DIAMONDS, cost, logInfo);
        giveUser(user, skinType, 1, true, logInfo);
    }

    public static String getBossPitKey(UnitType unitType, ModeDifficulty difficulty, int bossId) {
        // Builds a key such as unit name, difficulty index and boss id joined by colons.
        StringBuilder key = new StringBuilder().append(unitType.name()).append(":").append(difficulty.getIndex()).append(":").append(bossId);
        return key.toString();
    }

    /**
     * Returns the largest multiplier above 1 with uses left, or 1 if none. Example: {2:0, 3:5}
     * gives 3.
     */
    public static int getCampaignDropMultiplier(Map<Integer, Integer> activeDropMultipliers) {
        int currentDropReturn = 1;
        for (int multi : activeDropMultipliers.keySet()) {
            if (multi > currentDropReturn && getCampaignMultiplierDropsLeft(multi, activeDropMultipliers) > 0) {
                currentDropReturn = multi;
            }
        }
        return currentDropReturn;
    }

    public static int getCampaignMultiplierDropsLeft(int multiplier, Map<Integer, Integer> activeDropMultipliers) {
        // A missing entry counts as zero uses.
        Integer timesRemaining = activeDropMultipliers.get(multiplier);
        return timesRemaining != null ? timesRemaining : 0;
    }

    /**
     * Consumes one use and returns the uses left, or -1. Example: {2:1} becomes {2:0} and returns
     * 0; the next call removes the entry and returns -1, as does a missing entry.
     */
    public static int useCampaignMultiplierDrop(int multiplier, Map<Integer, Integer> activeDropMultipliers) {
        Integer timesRemaining = activeDropMultipliers.get(multiplier);
        if (timesRemaining != null) {
            if (timesRemaining > 0) {
                activeDropMultipliers.put(multiplier, timesRemaining - 1);
            } else {
                activeDropMultipliers.remove(multiplier);
            }
        }

        return timesRemaining == null ? -1 : timesRemaining - 1;
    }

    /**
     * Adds uses to any existing count and returns the new total.
     */
    public static int addCampaignDropMultiplier(int multiplier, int uses, Map<Integer, Integer> activeDropMultipliers) {
        Integer timesRemaining = activeDropMultipliers.get(multiplier);
        timesRemaining = timesRemaining != null ? timesRemaining : 0;
        activeDropMultipliers.put(multiplier, timesRemaining + uses);
        return timesRemaining + uses;
    }

    /**
     * Simulates spending held stones on unlocking and evolving and returns the star count reached.
     * Example: unlock 10, starting 1 star, evolving from 1 costs 20 and from 2 costs 30, holding
     * 45: 35 left after unlock, 15 after reaching 2 stars, not enough for 3, so 2.
     */
    public static int getReachableHeroStars(IUser<? extends IHero<?>> user, UnitType unitType) {
        ItemType stoneType = UnitStats.getStoneType(unitType);
        int numStones = user.getItemAmount(stoneType);

        IHero<?> hero = user.getHero(unitType);
        int stars;
        int stonesNeeded;
        if (hero != null) {
            stars = hero.getStars();
        } else {
            stonesNeeded = UnitStats.getUnlockStones(unitType);
            if (numStones < stonesNeeded) {
                // An unowned hero that cannot be unlocked reports 0 stars.
                return 0;
            }
            numStones -= stonesNeeded;
            stars = UnitStats.getStartingStars(unitType);
        }
        while (true) {
            stonesNeeded = UnitStats.getEvolveStones(stars);
            // A negative stone count means no further evolution, which ends the loop.
            if (stonesNeeded < 0 || stonesNeeded > numStones) {
                return stars;
            }
            numStones -= stonesNeeded;
            ++stars;
        }
    }

    /**
     * A campaign drop bonus other than 1 takes precedence; otherwise purchased multipliers apply.
     * For several fights the highest multipliers are used first and the result is averaged.
     * Example: 5 fights with {3:2, 2:1}: 3*2 + 2*1 = 8, two rolls remain at 1, so (8+2)/5 = 2.0.
     * Uses are only read here, not consumed.
     */
    public static float getItemDropMultiplier(IUser<?> user, CampaignType cT, int numFights) {
        float generalDropMulti = CampaignHelper.getDropBonusMultiplier(user, cT);
        if (generalDropMulti == 1) {
            int highestActiveMult = user.getCampaignDropMultiplier();
            if (highestActiveMult > 1) {
                if (numFights > 1) {
                    Map<Integer, Integer> activeDropMultipliers = user.getActiveDropMultipliers();
                    List<Integer> orderedMultiUses = new ArrayList<>(activeDropMultipliers.keySet());
                    Collections.sort(orderedMultiUses);
                    Collections.reverse(orderedMultiUses);
                    Iterator<Integer> it = orderedMultiUses.iterator();
                    int multiSum = 0;
                    int rolls = numFights;
                    while (it.hasNext()) {
                        int curMulti = it.next();
                        int multiUses = getCampaignMultiplierDropsLeft(curMulti, activeDropMultipliers);
                        // When the remaining rolls fit within this multiplier's uses, all of them
                        // take it and the loop stops.
                        if (rolls < multiUses) {
                            multiSum += curMulti * rolls;
                            rolls = rolls - rolls; // 0
                            break;
                        } else {
                            rolls -= multiUses;
                            multiSum += curMulti * multiUses;
                        }
                    }
                    // Rolls left after every multiplier is spent count at a factor of 1.
                    return (float) (multiSum + rolls) / numFights;
                } else {
                    // numFights <= 1
                    generalDropMulti = highestActiveMult;
                }
            }
        }

        return generalDropMulti;
    }

    /**
     * A single fight simply gets the highest active multiplier when no campaign bonus applies.
     */
    public static float getItemDropMultiplier(IUser<?> user, CampaignType cT) {
        return getItemDropMultiplier(user, cT, 1);
    }

    static {
        // Collects the default avatar types, then copies them into an EnumSet; direct UnitType
        // elements are added, and nested iterables add their elements until the first one that is
        // not a UnitType.
        ArrayList<Object> defaultAvatars = new ArrayList<>();
        defaultAvatars.add(UnitType.DRAGON_LADY);
        defaultAvatars.add(UnitType.UNSTABLE_UNDERSTUDY);
        defaultAvatars.add(UnitType.CENTAUR_OF_ATTENTION);
        defaultAvatars.add(UnitType.ELECTROYETI);
        defaultAvatars.add(UnitType.FAITH_HEALER);
        defaultAvatars.add(UnitType.NPC_CRYSTAL_GOLEM);
        defaultAvatars.add(UnitType.NPC_FIRE_IMP);
        defaultAvatars.add(UnitType.NPC_ICE_GOLEM);
        defaultAvatars.add(UnitType.NPC_BUFF_SPRITE);
        defaultAvatars.add(UnitType.NPC_HEALER_SPRITE);
        defaultAvatars.add(UnitType.NPC_GOBLIN);
        defaultAvatars.add(UnitType.NPC_STONE_IMP);
        defaultAvatars.add(UnitType.NPC_MYSTIC_WILDLING);
        defaultAvatars.add(UnitType.NPC_WILDLING_ARCHER);
        defaultAvatars.add(UnitType.NPC_WILDLING_SNIPER);
        EnumSet<UnitType> defaultSet = EnumSet.noneOf(UnitType.class);
        Iterator<Object> oIt = defaultAvatars.iterator();
        while (oIt.hasNext()) {
            Object e = oIt.next();
            if (UnitType.class.isInstance(e)) {
                defaultSet.add(UnitType.class.cast(e));
            } else if (e instanceof Iterable) {
                for (Iterator<?> innerIt = ((Iterable<?>) e).iterator(); innerIt.hasNext();) {
                    Object inner = innerIt.next();
                    if (!UnitType.class.isInstance(inner)) {
                        break;
                    }
                    defaultSet.add(UnitType.class.cast(inner));
                }
            }
        }
        DEFAULT_AVATARS = defaultSet;
        LOG = LogFactory.getLog(UserHelper.class);
    }
}
