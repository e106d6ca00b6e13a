/*
 * Rolls the rewards for a won campaign stage and keeps the per-user loot memory that later rolls
 * read back. getLoot builds a CampaignLoot in a fixed order: primary loot first, then secondary
 * loot and a raid ticket that share a slot limit counted from drops already given, then experience
 * items and extra loot, each merged into combinedLoot. The updateMemory methods feed the primary,
 * extra and raid ticket parts back into memory through formulas read from UserValues. Every random
 * draw comes from the user's LOOT random, so the number and order of draws shape all later
 * results. Gold totals and the conversion of leftover experience into items are also computed
 * here.
 */
package com.prirevik.rpg.game.logic;

import com.prirevik.common.random.PickingRandom;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.rpg.game.data.campaign.CampaignStats;
import com.prirevik.rpg.game.data.campaign.CampaignUnitInfo;
import com.prirevik.rpg.game.data.item.ItemCategory;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.misc.GoldDrop;
import com.prirevik.rpg.game.data.misc.TeamLevelStats;
import com.prirevik.rpg.game.data.misc.UserValue;
import com.prirevik.rpg.game.data.misc.UserValues;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.RandomSeedType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.UnitType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.formula.eval.Formula;

public class CampaignLootHelper {   
    /**
     * Decides first attempt from the level's total wins, as getLoot does, so the two agree only if
     * both run before the win is added to that count.
     */
    public static void updateMemory(IUser<?> user, CampaignType type, int episode, int levelNumber, CampaignLoot loot) {
        boolean isFirstAttempt = user.getCampaignLevel(type, episode, levelNumber).getTotalWins()
                <= 0;
        updateMemory(user, loot, isFirstAttempt);
    }
    
    /**
     * combinedLoot holds every merged drop for the battle; the other fields keep the parts whose
     * loot memory must be updated separately.
     */
    public static class CampaignLoot {
        public List<RewardDrop> combinedLoot;
        public RewardDrop raidTicketLoot;
        public Collection<RewardDrop> primaryLoot;
        /**
         * Each extra drop maps to its contribution, which becomes C in the symmetric memory
         * formula; getLoot has CampaignStats.rollExtraLoot fill it.
         */
        public Map<RewardDrop, Float> extraMemoryLoot;
    }

    /**
     * Primary memory is skipped on a first win because computePrimaryLoot rolled with memory 0
     * then; extra and raid ticket memory update either way.
     */
    public static void updateMemory(IUser<?> user, CampaignLoot loot, boolean firstWin) {
        // Only update the memory if we're not on a first attempt
        if (!firstWin) {
            updateLootMemory(user, loot.primaryLoot);
        }
        updateExtraLootMemory(user, loot.extraMemoryLoot);
        updateRaidTicketLootMemory(user, loot.raidTicketLoot);
    }
    
    /**
     * Same as updateMemory but always updates primary memory, whatever the win count.
     */
    public static void updateMemoryUnconditional(IUser<?> user, CampaignLoot loot) {
        updateLootMemory(user, loot.primaryLoot);
        updateExtraLootMemory(user, loot.extraMemoryLoot);
        updateRaidTicketLootMemory(user, loot.raidTicketLoot);
    }

    /**
     * For each item reward in the loot, update its loot memory value
     */
    private static void updateLootMemory(IUser<?> user, Collection<RewardDrop> loot) {
        // Drops kept at quantity 0 are still passed in, so their memory is recomputed with B = 0;
        // a type appearing twice in the collection would be updated twice in a row.
        for (RewardDrop item : loot) {
            if (RewardHelper.isItem(item)) {
                float memValue = user.getLootMemoryValue(item.itemType);
                memValue = calculateMemoryValue(user, item.itemType, memValue, item.quantity);
                user.updateLootMemory(item.itemType, memValue);
            }
        }
    }
    
    /**
     * For each item reward in the extra loot memory set, update its loot memory
     * value using its contribution.
     */
    private static void updateExtraLootMemory(IUser<?> user,
            Map<RewardDrop, Float> extraMemoryLoot) {
        // Iterates keys in the map's insertion order, so formula random draws happen in roll
        // order.
        for (RewardDrop item : extraMemoryLoot.keySet()) {
            if (RewardHelper.isItem(item)) {
                final float contribution = extraMemoryLoot.get(item);
                float memValue = user.getLootMemoryValue(item.itemType);
                memValue = calculateSymmetricMemoryValue(user, item.itemType, memValue, contribution, item.quantity);
                user.updateLootMemory(item.itemType,  memValue);
            }
        }
    }
    
    /**
     * Updates the loot memory value for the raid ticket drop.
     */
    private static void updateRaidTicketLootMemory(IUser<?> user,
            RewardDrop ticketsLoot) {
        // computeRaidTicketLoot returns a drop even at quantity 0, so the memory may be recomputed
        // with B = 0.
        if (RewardHelper.isItem(ticketsLoot)) {
            float memValue = user.getLootMemoryValue(ticketsLoot.itemType);
            memValue = calculateRaidTicketMemoryValue(user, memValue, ticketsLoot.quantity);
            user.updateLootMemory(ticketsLoot.itemType, memValue);
        }
    }

    public static CampaignLoot getLoot(IUser<?> user, CampaignType type, int episode, int levelNumber,
            SpecialEventsHelper.GameModeMultipliers eventMultipliers) {
        // Integer.parseInt throws NumberFormatException if the configured value is not an integer;
        // no fallback is used here.
        int lootLimit = Integer.parseInt(UserValues.getValue(UserValue.CAMPAIGN_LOOT_LIMIT));

        final CampaignLoot loot = new CampaignLoot();
        loot.combinedLoot = new ArrayList<>();
        // Primary loot is not capped; it only uses up slots that secondary loot and raid tickets
        // then lack.
        loot.primaryLoot = computePrimaryLoot(user, type, episode, levelNumber, eventMultipliers);
        RewardHelper.mergeRewards(loot.combinedLoot, loot.primaryLoot);
        // The limit counts entries with positive quantity. With a limit of 3 and two primary items
        // dropped, secondary loot may award one type.
        Collection<RewardDrop> secondaryLoot = computeSecondaryLoot(user, type, episode, levelNumber, eventMultipliers, calculateNewLootLimit(lootLimit, loot.combinedLoot));
        RewardHelper.mergeRewards(loot.combinedLoot, secondaryLoot);
        // Recomputed after secondary loot is merged, so a ticket drops only if a slot is still
        // free.
        loot.raidTicketLoot = computeRaidTicketLoot(user, type, eventMultipliers, calculateNewLootLimit(lootLimit, loot.combinedLoot));
        RewardHelper.mergeReward(loot.combinedLoot, loot.raidTicketLoot);
        // Experience items and extra loot are added without checking the limit.
        RewardHelper.mergeRewards(loot.combinedLoot, computeExpLoot(user, type, eventMultipliers));
        // Created before rollExtraLoot so that call can record each extra drop's contribution in
        // it.
        loot.extraMemoryLoot = new LinkedHashMap<>();
        RewardHelper.mergeRewards(loot.combinedLoot, 
                CampaignStats.rollExtraLoot(user, type, episode, levelNumber, loot.extraMemoryLoot, eventMultipliers));

        // The drop multiplier is only marked as used when neither an event nor a drop bonus
        // applied to this battle.
        if (eventMultipliers == null // not during an event
                && !CampaignHelper.isDropBonusDropActive(user, type)) { // and no drop bonus active
            user.useCampaignMultiplierDrop(user.getCampaignDropMultiplier(), type.toString(), episode, levelNumber);
        }

        return loot;
    }

    /**
     * Rolls each primary item once per listed entry; a first win may retry the roll several times
     * but ignores memory.
     */
    private static Collection<RewardDrop> computePrimaryLoot(IUser<?> user, CampaignType type, int episode, int levelNumber,
            SpecialEventsHelper.GameModeMultipliers eventMultipliers) {

        // First check if this is a first win. If it is the first win this adds no loot
        // memory and takes no loot memory into account
        int numRolls = 1;
        boolean isFirstWin = false;
        if (user.getCampaignLevel(type, episode, levelNumber).getTotalWins() <= 0) {
            isFirstWin = true;
            if (CampaignStats.isMajorLevel(type, episode, levelNumber)) {
                // The configured multiplier sets how many evaluations rollPrimaryLootItem may
                // make; with 3 it evaluates up to three times and keeps the first positive result.
                numRolls = 1 * ParseUtil.parseIntOr(UserValues.getValue(UserValue.FIRST_WIN_MAJOR_STAGE_LOOT_MULT), 1);
            } else {
                numRolls = 1 * ParseUtil.parseIntOr(UserValues.getValue(UserValue.FIRST_WIN_MINOR_STAGE_LOOT_MULT), 1);
            }
        } 

        Map<ItemType, RewardDrop> returnLoot = new LinkedHashMap<>();
        List<ItemType> items = CampaignStats.getPrimaryLoot(type, episode, levelNumber);
        for (ItemType itemType : items) {
                
            // Items that have a shard form drop as that shard; DEFAULT means none, so the item
            // drops as itself. Two listed items sharing a shard end up in one entry.
            ItemType shardType = ItemStats.getShardItemType(itemType);
            if (shardType == ItemType.DEFAULT) {
                shardType = itemType;
            }
                
            // On a first win memory is passed as 0 so the roll ignores the user's history,
            // matching the skipped memory update.
            int quantity = rollPrimaryLootItem(numRolls, shardType, 
                                               (isFirstWin) ? 0.0f : user.getLootMemoryValue(shardType), 
                                               user.getRandom(RandomSeedType.LOOT));
            
            // Event and item drop multipliers never stack: the user's multiplier applies only when
            // the event one is 1. If it returns a fraction, the compound assignment truncates,
            // e.g. 3 × 1.5 gives 4.
            int multiplier = (eventMultipliers == null) ? 1 :  eventMultipliers.getLootMultiplier(shardType);
            quantity *= multiplier;
            if (multiplier == 1) {
                quantity *= UserHelper.getItemDropMultiplier(user, type);
            }

            // Rune offerings have a VIP-based chance to be doubled
            // If quantity was none then chance will still happen
            if (RuneHelper.ALL_RUNE_OFFERINGS.contains(shardType)) {
                // Draws 0 to 99 and doubles when below the VIP value, so a value of 25 doubles
                // about one roll in four. Drawing even for quantity 0 keeps the count of draws
                // independent of the result.
                PickingRandom random = user.getRandom(RandomSeedType.LOOT);
                int roll = random.nextInt(100);
                if (roll < VIPStats.getValue(user.getVIPLevel(), VIPFeature.DOUBLE_RUNE_OFFERING_CHANCE)) {
                    quantity *= 2;
                }
            }
            
            // Merges into the existing entry when another listed item produced the same shard
            // type.
            if (returnLoot.containsKey(shardType)) {
                RewardDrop loot = returnLoot.get(shardType);
                loot.quantity += quantity;
            } else {
                RewardDrop dropItem = new RewardDrop();
                dropItem.itemType = shardType;
                dropItem.quantity = quantity;
                returnLoot.put(shardType, dropItem);
            }
        }

        // Values come out in list order, one entry per shard type, including entries of quantity
        // 0.
        return returnLoot.values();
    }

    /**
     * Counts entries, not quantities; quantities 2, 0, 5 use two slots, so a limit of 4 leaves 2.
     * The result never goes below 0.
     */
    private static int calculateNewLootLimit(int lootLimit, Collection<RewardDrop> rewards) {
        int alreadyAwarded = 0;
        for (RewardDrop r : rewards) {
            if (r.quantity > 0) {
                alreadyAwarded++;
            }
        }
        return Math.max(0, lootLimit - alreadyAwarded);
    }

    /**
     * Rolls secondary loot, rounds each quantity up to its multiplier, then zeroes random types
     * until no more than lootLimit types were awarded.
     */
    private static Collection<RewardDrop> computeSecondaryLoot(IUser<?> user, CampaignType type, int episode, int levelNumber, SpecialEventsHelper.GameModeMultipliers eventMultipliers, int lootLimit) {
        Map<ItemType, RewardDrop> returnLoot = new LinkedHashMap<>();

        int numRolls = 1;
        List<ItemType> items = CampaignStats.getSecondaryLoot(type, episode, levelNumber);

        if (user.getCampaignLevel(type, episode, levelNumber).getTotalWins() <= 0) {
            if (CampaignStats.isMajorLevel(type, episode, levelNumber)) {
                numRolls = 1 * ParseUtil.parseIntOr(UserValues.getValue(UserValue.FIRST_WIN_MAJOR_STAGE_LOOT_MULT), 1);
            } else {
                numRolls = 1 * ParseUtil.parseIntOr(UserValues.getValue(UserValue.FIRST_WIN_MINOR_STAGE_LOOT_MULT), 1);
            }
        }
        
        Set<ItemType> secondaryLootAwarded = new HashSet<>();
        
        // Unlike primary loot, every roll here is added, so a first win with 3 rolls sums three
        // results per item.
        for (int x = 0; x < numRolls; x++) {
            for (ItemType itemType : items) {
                ItemType shardType = ItemStats.getShardItemType(itemType);
                if (shardType == ItemType.DEFAULT) {
                    shardType = itemType;
                }
                int quantity = rollSecondaryLootItem(shardType, user.getRandom(RandomSeedType.LOOT));
                //consider event multiplier only if no multiple rolls
                if (numRolls == 1) {
                    int multiplier = (eventMultipliers == null) ? 1 :  eventMultipliers.getLootMultiplier(shardType);
                    quantity *= multiplier;
                    if (multiplier == 1) {
                        quantity *= UserHelper.getItemDropMultiplier(user, type);
                    }
                }

                // Rune offerings have a VIP-based chance to be doubled
                // If quantity was none then chance will still happen
                if (RuneHelper.ALL_RUNE_OFFERINGS.contains(shardType)) {
                    PickingRandom random = user.getRandom(RandomSeedType.LOOT);
                    int roll = random.nextInt(100);
                    if (roll < VIPStats.getValue(user.getVIPLevel(), VIPFeature.DOUBLE_RUNE_OFFERING_CHANCE)) {
                        quantity *= 2;
                    }
                }
                
                if (returnLoot.containsKey(shardType)) {
                    RewardDrop loot = returnLoot.get(shardType);
                    loot.quantity += quantity;
                } else {
                    RewardDrop dropItem = new RewardDrop();
                    dropItem.itemType = shardType;
                    dropItem.quantity = quantity;
                    returnLoot.put(shardType, dropItem);
                }
                
                // Records a type that got a positive quantity in any roll, so it counts once
                // against the limit however often it dropped.
                if (quantity > 0) {
                    secondaryLootAwarded.add(shardType);
                }
            }
        }
        
        // Rounds each quantity up to a multiple of the event or item drop multiplier. With 5 and a
        // multiplier of 2, 5 % 2 is 1, so it becomes 3 × 2 = 6; 0 and 4 stay as they are.
        for (RewardDrop lootAward : returnLoot.values()) {
            int multiplier = (eventMultipliers == null) ? 1 :  eventMultipliers.getLootMultiplier(lootAward.itemType);
            if (multiplier == 1) {
                // The item drop multiplier is truncated to int here, so 1.5 acts as 1.
                multiplier = (int) UserHelper.getItemDropMultiplier(user, type); // event multiplier or item drop multiplier, not both
            }
            if (lootAward.quantity % multiplier != 0) { // round up to the next multiple of the multiplier
                final int rounded = (lootAward.quantity / multiplier) + 1;
                lootAward.quantity = rounded * multiplier;
            }
        }

        // If more types dropped than slots remain, random types are set to 0 until the count fits;
        // a limit of 0 zeroes them all. Zeroed entries stay in the result.
        if (secondaryLootAwarded.size() > lootLimit) {
            List<ItemType> itemList = new ArrayList<>(secondaryLootAwarded);
            // Sorting fixes the list order so the same seed always picks the same types.
            Collections.sort(itemList); //this ensures that the seeded random pick produces consistent results.
            while (itemList.size() > lootLimit) {
                PickingRandom random = user.getRandom(RandomSeedType.LOOT);
                final ItemType item = (ItemType) random.pickFromList(itemList);
                returnLoot.get(item).quantity = 0;
                itemList.remove(item);
            }
        }

        return returnLoot.values();
    }
    
    private static RewardDrop computeRaidTicketLoot(IUser<?> user, CampaignType type, SpecialEventsHelper.GameModeMultipliers eventMultipliers, int remainingLoot) {
        // The roll runs before the limit is checked, so the LOOT random advances the same way
        // whether or not a slot is free.
        int quantity = rollRaidTicketLootItem(user.getLootMemoryValue(ItemType.RAID_TICKET), user.getRandom(RandomSeedType.LOOT));

        // Flagged users who got no loot in their last battle get at least one ticket
        if (quantity == 0 && user.hasFlag(UserFlag.BETA_0_2) && user.hasFlag(UserFlag.NO_LOOT_LAST_BATTLE)) {
            quantity = 1;
        }
        
        // No free slot removes the ticket, including the one granted to flagged users just above.
        if (remainingLoot <= 0) {
            quantity = 0;
        }
        
        RewardDrop dropItem = new RewardDrop();
        dropItem.itemType = ItemType.RAID_TICKET;
        // Multipliers follow the same rule as other loot: the event multiplier, or else the user's
        // item drop multiplier with its product truncated.
        int multiplier = (eventMultipliers == null) ? 1 : eventMultipliers.getLootMultiplier(dropItem.itemType);
        quantity *= multiplier;
        if (multiplier == 1) {
            quantity *= UserHelper.getItemDropMultiplier(user, type);
        }
        dropItem.quantity = quantity;
        return dropItem;
    }

    /**
     * Some loot takes the form of experience elixirs. Rolling for those is done here.
     */
    private static Collection<RewardDrop> computeExpLoot(IUser<?> user, CampaignType type, SpecialEventsHelper.GameModeMultipliers eventMultipliers) {
        // Each type is rolled on its own and paid from the shared experience pool, so types
        // earlier in this order get the first claim on it.
        List<RewardDrop> loot = new ArrayList<>();
        rollExpLoot(user, loot, type, ItemType.EXP_DECANTER, UserValue.EXP_DECANTER_CHANCE, eventMultipliers);
        rollExpLoot(user, loot, type, ItemType.EXP_VIAL, UserValue.EXP_VIAL_CHANCE, eventMultipliers);
        rollExpLoot(user, loot, type, ItemType.EXP_PHILTER, UserValue.EXP_PHILTER_CHANCE, eventMultipliers);
        rollExpLoot(user, loot, type, ItemType.EXP_FLASK, UserValue.EXP_FLASK_CHANCE, eventMultipliers);
        return loot;
    }

    /**
     * Only rolls when the pool covers the item's EXP_GIVEN value, and no draw is made otherwise.
     * On success the cost is taken once, however much the multiplier raises the quantity.
     */
    private static void rollExpLoot(IUser<?> user, Collection<RewardDrop> loot, CampaignType type, ItemType exp, UserValue dropRates, SpecialEventsHelper.GameModeMultipliers eventMultipliers) {
        int expCost = (int) ItemStats.getStat(exp, StatType.EXP_GIVEN);
        if (expCost <= user.getExpLootPool()) {
            PickingRandom random = user.getRandom(RandomSeedType.LOOT);
            float dropChance = ParseUtil.parseFloatOr(UserValues.getValue(dropRates), 0.0f);
            // nextFloat is in [0, 1), so a chance of 0.25 succeeds about one time in four and 0
            // never does.
            if (random.nextFloat() < dropChance) {
                user.setExpLootPool(user.getExpLootPool() - expCost);
                RewardDrop expDrop = new RewardDrop();
                expDrop.itemType = exp;
                int multiplier = (eventMultipliers == null) ? 1 : eventMultipliers.getLootMultiplier(exp);
                expDrop.quantity = 1 * multiplier;
                if (multiplier == 1) {
                    // Here the multiplier is cast to int before multiplying, so 1.5 yields 1 item,
                    // not the truncated 1.5.
                    expDrop.quantity *= (int) UserHelper.getItemDropMultiplier(user, type);
                }
                loot.add(expDrop);
            }
        }
    }

    /**
     * Chooses the memory formula by the item's base rarity; stone items use the stone formula
     * whatever their rarity, and unmatched rarities use the white one. A is the old memory and B
     * the dropped amount.
     */
    private static float calculateMemoryValue(IUser<?> user, ItemType item,
            float memValue, int amount) {
        
        UserValue meanReversionCoeff;
        switch (UnitStats.getBaseRarity(ItemStats.getRarity(item))) {
            case WHITE:
                meanReversionCoeff = UserValue.WHITE_PRIME_LOOT_MEM;
                break;
            case GREEN:
                meanReversionCoeff = UserValue.GREEN_PRIME_LOOT_MEM;
                break;
            case BLUE:
                meanReversionCoeff = UserValue.BLUE_PRIME_LOOT_MEM;
                break;
            case PURPLE:
                meanReversionCoeff = UserValue.PURPLE_PRIME_LOOT_MEM;
                break;
            case ORANGE:
                meanReversionCoeff = UserValue.ORANGE_PRIME_LOOT_MEM;
                break;
            default:
                meanReversionCoeff = UserValue.WHITE_PRIME_LOOT_MEM;
                break;
        }
        
        if (ItemStats.getCategory(item) == ItemCategory.STONE) {
            meanReversionCoeff = UserValue.SS_PRIME_LOOT_MEM;
        }
        
        Formula expression = new Formula(UserValues.getValue(meanReversionCoeff));
        // Variables are set only when the formula names them, so a formula may ignore memory or
        // amount.
        if (expression.getVariableNames().contains("A")) {
            expression.setVariable("A", memValue);
        }
        if (expression.getVariableNames().contains("B")) {
            expression.setVariable("B", amount);
        }
        // The formula may draw from the LOOT random, which adds to the sequence shared with the
        // loot rolls.
        expression.setRandom(user.getRandom(RandomSeedType.LOOT));
        return (float) expression.evaluate();
    }

    /**
     * M is the old memory, C the contribution recorded by rollExtraLoot and R the dropped amount;
     * one formula serves every rarity.
     */
    private static float calculateSymmetricMemoryValue(IUser<?> user, ItemType item,
            float memValue, float contribution, int amount) {
        String meanReversionCoeff = UserValues.getValue(UserValue.SYMMETRIC_LOOT_MEM);
        Formula expression = new Formula(meanReversionCoeff);
        if (expression.getVariableNames().contains("M")) {
            expression.setVariable("M", memValue);
        }
        if (expression.getVariableNames().contains("C")) {
            expression.setVariable("C", contribution);
        }
        if (expression.getVariableNames().contains("R")) {
            expression.setVariable("R", amount);
        }
        expression.setRandom(user.getRandom(RandomSeedType.LOOT));
        return (float) expression.evaluate();
    }
    
    /**
     * A is the old raid ticket memory and B the ticket amount the battle gave.
     */
    private static float calculateRaidTicketMemoryValue(IUser<?> user,
            float memValue, int amount) {
        String meanReversionCoeff = UserValues.getValue(UserValue.RAID_TICKET_LOOT_MEM_FUNCTION);
        Formula expression = new Formula(meanReversionCoeff);
        if (expression.getVariableNames().contains("A")) {
            expression.setVariable("A", memValue);
        }
        if (expression.getVariableNames().contains("B")) {
            expression.setVariable("B", amount);
        }
        expression.setRandom(user.getRandom(RandomSeedType.LOOT));
        return (float) expression.evaluate();
    }

    /**
     * Evaluates the primary loot expression up to numRolls times, stopping at the
     * first positive result.
     */
    private static int rollPrimaryLootItem(int numRolls, ItemType item, float memValue, Random random) {
        UserValue lootEquationKey;
        switch (UnitStats.getBaseRarity(ItemStats.getRarity(item))) {
            case WHITE:
                lootEquationKey = UserValue.WHITE_PRIME_LOOT;
                break;
            case GREEN:
                lootEquationKey = UserValue.GREEN_PRIME_LOOT;
                break;
            case BLUE:
                lootEquationKey = UserValue.BLUE_PRIME_LOOT;
                break;
            case PURPLE:
                lootEquationKey = UserValue.PURPLE_PRIME_LOOT;
                break;
            case ORANGE:
                lootEquationKey = UserValue.ORANGE_PRIME_LOOT;
                break;
            default:
                lootEquationKey = UserValue.WHITE_PRIME_LOOT;
                break;
        }
        
        if (ItemStats.getCategory(item) == ItemCategory.STONE) {
            lootEquationKey = UserValue.SS_PRIME_LOOT;
        }
        
        String lootEquation = UserValues.getValue(lootEquationKey);
        Formula expression = new Formula(lootEquation);
        if (expression.getVariableNames().contains("A")) {
            expression.setVariable("A", memValue);
        }
        expression.setRandom(random);
        int total = 0;
        for (int x = 0; x < numRolls; x++) {
            total = (int) expression.evaluate();
            if (total > 0) {
                break;
            }
        }
        return total;
    }

    /**
     * Picks the secondary formula by base rarity as the primary one does; it takes no memory, so
     * past drops do not affect it.
     */
    private static int rollSecondaryLootItem(ItemType item, Random pickingRandom) {
        UserValue lootEquationKey;
        switch (UnitStats.getBaseRarity(ItemStats.getRarity(item))) {
            case WHITE:
                lootEquationKey = UserValue.WHITE_SECOND_LOOT;
                break;
            case GREEN:
                lootEquationKey = UserValue.GREEN_SECOND_LOOT;
                break;
            case BLUE:
                lootEquationKey = UserValue.BLUE_SECOND_LOOT;
                break;
            case PURPLE:
                lootEquationKey = UserValue.PURPLE_SECOND_LOOT;
                break;
            case ORANGE:
                lootEquationKey = UserValue.ORANGE_SECOND_LOOT;
                break;
            default:
                lootEquationKey = UserValue.WHITE_SECOND_LOOT;
                break;
        }
        
        if (ItemStats.getCategory(item) == ItemCategory.STONE) {
            lootEquationKey = UserValue.SS_SECOND_LOOT;
        }
        
        String lootEquation = UserValues.getValue(lootEquationKey);
        Formula expression = new Formula(lootEquation);
        expression.setRandom(pickingRandom);
        return (int) expression.evaluate();
    }

    /**
     * Rolls how many raid tickets the user should get.
     */
    private static int rollRaidTicketLootItem(float memValue, Random random) {
       String lootEquation = UserValues.getValue(UserValue.RAID_TICKET_LOOT_FUNCTION);
       Formula expression = new Formula(lootEquation);
       if (expression.getVariableNames().contains("A")) {
           expression.setVariable("A", memValue);
       }
       expression.setRandom(random);
       return (int) expression.evaluate();
    }
    
    /**
     * Sums gold over enemy positions 0 to 2; level, stars and rarity are read once per stage, so
     * every enemy gets the same level.
     */
    public static int calculateGoldEarned(CampaignType type, int episode, int levelNumber, SpecialEventsHelper.GameModeMultipliers eventMultipliers) {
        int goldEarned = 0;
        
        for (int position = 0; position < 3; position++) {
            List<CampaignUnitInfo> enemies = CampaignStats.getStageEnemies(type, episode, levelNumber, position);
            for (CampaignUnitInfo enemy : enemies) {
                goldEarned += getGoldPerUnit(type, enemy.getType(), CampaignStats.getEnemyLevel(type, episode, levelNumber),
                        CampaignStats.getEnemyStars(type, episode, levelNumber), CampaignStats.getEnemyRarity(type, episode, levelNumber),
                        enemy.isBoss(), eventMultipliers);
            }
        }
        
        return goldEarned;
    }

    public static int getGoldPerUnit(CampaignType type, UnitType unitType, int level, int stars, Rarity rarity, boolean isBoss, SpecialEventsHelper.GameModeMultipliers eventMultipliers) {
        // Converts the campaign type to its game mode and delegates to the same calculation as the
        // GameMode overload.
        return calculateGoldPerUnit(unitType, level, getUnitGoldDropMultiplier(CampaignHelper.getCampaignGameMode(type), isBoss, eventMultipliers));
    }
    
    public static int getGoldPerUnit(GameMode mode, UnitType unitType, int level, int stars, Rarity rarity, boolean isBoss, SpecialEventsHelper.GameModeMultipliers eventMultipliers) {
        return calculateGoldPerUnit(unitType, level, getUnitGoldDropMultiplier(mode, isBoss, eventMultipliers));
    }

    /**
     * The factors multiply: with an event gold multiplier of 2 on a boss in expert campaign the
     * result is 2 × boss × expert; without an event the base is 1. Other modes add no factor.
     */
    private static float getUnitGoldDropMultiplier(GameMode gameMode, boolean isBoss, SpecialEventsHelper.GameModeMultipliers eventMultipliers) {
        float baseMultiplier = (eventMultipliers == null) ? 1 : eventMultipliers.getLootMultiplier(ResourceType.GOLD);
        if (isBoss) {
            baseMultiplier *= GoldDrop.getBossMultiplier();
        }
        switch (gameMode) {
        case EXPERT_CAMPAIGN:
            baseMultiplier *= GoldDrop.getExpertCampaignMultiplier();
            break;
        case ELITE_CAMPAIGN:
            baseMultiplier *= GoldDrop.getEliteCampaignMultiplier();
            break;
        case TITAN_TEMPLE:
            baseMultiplier *= GoldDrop.getTitanTempleMultiplier();
            break;
        default:
            break;
        }

        return baseMultiplier;
    }

    /**
     * The unit's formula gets the level as A; the product is truncated toward zero, so 10 with a
     * multiplier of 1.25 gives 12.
     */
    private static int calculateGoldPerUnit(UnitType unitType, int level, float baseMultiplier) {
        int goldEarned;
        Formula lootExpression = new Formula(GoldDrop.getUnitGoldDropExpression(unitType));
        if (lootExpression.getVariableNames().contains("A")) {
            lootExpression.setVariable("A", level);
        }
        goldEarned = (int)(lootExpression.evaluate() * baseMultiplier);
        return goldEarned;
    }

    public static void addPooledXP(IUser<?> user, int stamina) {
        // The pool grows by the team level's per-stamina amount times the stamina spent, on top of
        // what it already holds.
        user.setExpLootPool(TeamLevelStats.getPooledExpPerStamina(user.getTeamLevel()) * stamina + user.getExpLootPool());
    }

    public static int calculateRaidTicketExp(IUser<?> user, CampaignType type, int episode, int levelNumber) {
        return CampaignStats.getExpReward(type, episode, levelNumber);
    }

    /**
     * Converts experience greedily into vials, then philters, then flasks, adding each item to the
     * user one at a time. If they gave 100, 50 and 20, 270 would give 2 vials, 1 philter and 1
     * flask; any remainder below the flask value is dropped.
     */
    public static List<RewardDrop> addExpItems(IUser<?> user, int remainingExp, String... reasons) {
        List<RewardDrop> rewards = new LinkedList<>();
        
        RewardDrop expVial = new RewardDrop();
        expVial.itemType = ItemType.EXP_VIAL;
        float vialValue = ItemStats.getStat(ItemType.EXP_VIAL, StatType.EXP_GIVEN);
        while (remainingExp >= vialValue) {
            user.addItem(ItemType.EXP_VIAL, 1, false, false, reasons);
            expVial.quantity++;
            // remainingExp is an int, so subtracting a float value truncates the result.
            remainingExp -= vialValue;
        }
        // Only types given at least once are reported.
        if (expVial.quantity > 0) {
            rewards.add(expVial);
        }

        // Philter
        RewardDrop expPhilter = new RewardDrop();
        expPhilter.itemType = ItemType.EXP_PHILTER;
        float philterValue = ItemStats.getStat(ItemType.EXP_PHILTER, StatType.EXP_GIVEN);
        while (remainingExp >= philterValue) {
            user.addItem(ItemType.EXP_PHILTER, 1, false, false, reasons);
            expPhilter.quantity++;
            remainingExp -= philterValue;
        }
        if (expPhilter.quantity > 0) {
            rewards.add(expPhilter);
        }

        // Flask
        RewardDrop expFlask = new RewardDrop();
        expFlask.itemType = ItemType.EXP_FLASK;
        float flaskValue = ItemStats.getStat(ItemType.EXP_FLASK, StatType.EXP_GIVEN);
        while (remainingExp >= flaskValue) {
            user.addItem(ItemType.EXP_FLASK, 1, false, false, reasons);
            expFlask.quantity++;
            remainingExp -= flaskValue;
        }
        if (expFlask.quantity > 0) {
            rewards.add(expFlask);
        }

        return rewards;
    }

    /**
     * True when any entry has a positive quantity; an empty collection or one where every quantity
     * is 0 gives false.
     */
    public static boolean gotLoot(Collection<RewardDrop> primaryLoot) {
        for (RewardDrop rewardDrop : primaryLoot) {
            if (rewardDrop.quantity > 0) {
                return true;
            }
        }
        return false;
    }
}
