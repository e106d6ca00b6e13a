/*
 * Handles gear enchanting: it previews the star points, gold cost, diamond cost and power gain of
 * an enchant, then applies one to a hero's equipped item. Every query looks up the hero and the
 * item in a slot, and returns 0 or -1 when either is missing. enchantItem charges the user and
 * consumes materials. It then turns the item's accumulated points into a star count, walking the
 * per-star requirements in order, and getPowerIncrease uses the same walk without changing
 * anything. addEnchantItems turns a pool of points into enchanting material drops, and
 * shouldShowRedDot flags heroes whose gear can still gain stars.
 */
package com.prirevik.rpg.game.logic;

import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.item.enchanting.EnchantingStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.objects.IEquippedItem;
import com.prirevik.rpg.game.objects.IHero;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.network.messages.ContestTaskType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.QuestHelper;
import com.prirevik.rpg.util.localization.ClientErrorCode;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public abstract class EnchantingHelper {
    
    /** Returns the number of points you need until your next star,
     * or the total points required if at max stars. */
    public static int getCurrentStarPoints(IUser<?> user, UnitType heroType, HeroEquipSlot slot) {
        // A missing hero or item yields 0 rather than an error, so callers can use this for
        // display without checks.
        IHero hero = user.getHero(heroType);
        if (hero == null) {
            return 0;
        }
        IEquippedItem item = hero.getItem(slot);
        if (item == null) {
            return 0;
        }
        
        Rarity rarity = ItemStats.getRarity(item.getType());
        int stars = item.getStars();
        int maxStars = EnchantingStats.getMaxStars(rarity);
        // At max stars there is no next star, so the full requirement for the current star count
        // is returned instead of a remaining amount.
        if (stars >= maxStars) {
            return EnchantingStats.getTotalPointRequirement(rarity, stars);
        }
        
        int starsAfterUpdate = stars + 1;
        int nextStarPointReq = EnchantingStats.getTotalPointRequirement(rarity, starsAfterUpdate);
        // The cumulative requirement for the next star minus the points already earned gives what
        // is left; e.g. 300 needed for star 2 with 220 earned returns 80.
        return nextStarPointReq - item.getTotalPoints();
    }
    
    /**
     * @return Item that was just upgraded
     */
    public static IEquippedItem enchantItem(IUser<?> user, UnitType heroType, HeroEquipSlot gearSlot,
            Map<ItemType, Integer> materials, boolean useDiamonds) throws ClientErrorCodeException {
        
        IHero hero = user.getHero(heroType);
        if (hero == null) {
            throw new ClientErrorCodeException(ClientErrorCode.ERROR);
        }
        IEquippedItem item = hero.getItem(gearSlot);
        if (item == null) {
            throw new ClientErrorCodeException(ClientErrorCode.ERROR);
        }
        
        // Every check that can fail runs before anything is charged or removed, so a thrown
        // exception leaves the user's resources and the item untouched.
        if (!useDiamonds) {
            for (Entry<ItemType, Integer> material : materials.entrySet()) {
                // Each requested quantity must be fully owned; owning 4 when 5 are asked for fails
                // the whole enchant.
                if (user.getItemAmount(material.getKey()) < material.getValue()) {
                    throw new ClientErrorCodeException(ClientErrorCode.DONT_HAVE_ITEM);
                }
            }
        }
        int goldCost = 0;
        if (!useDiamonds) {
            goldCost = getEnchantGoldCost(user, heroType, gearSlot, materials);
            
            // -1 is the not-found marker from getEnchantGoldCost; the hero and item were already
            // checked above, so it maps to a generic error.
            if (goldCost == -1) {
                throw new ClientErrorCodeException(ClientErrorCode.ERROR);
            }
        }
        
        Rarity rarity = ItemStats.getRarity(item.getType());
        int maxStars = EnchantingStats.getMaxStars(rarity);
        int currentStars = item.getStars();
        if (currentStars >= maxStars) {
            throw new ClientErrorCodeException(ClientErrorCode.MAX_ENCHANT);
        }
        
        // Deduct the cost in diamonds or gold
        
        if (useDiamonds) {
            // Diamonds pay for all points still missing up to max stars, whatever materials were
            // passed.
            int cost = getEnchantMaxDiamondCost(user, heroType, gearSlot);
            UserHelper.chargeUser(user, ResourceType.DIAMONDS, cost, "enchanting", heroType.name(), item.getType().name());
        } else {
            UserHelper.chargeUser(user, ResourceType.GOLD, goldCost, "enchanting", heroType.name(), item.getType().name());
        }
        
        // Add the new points
        
        int endStars = currentStars;
        if (!useDiamonds) {
            int totalPoints = 0;
            int primalPoints = 0;
            for (Entry<ItemType, Integer> material : materials.entrySet()) {
                // Materials are removed one entry at a time as their points are summed, after the
                // currency charge has succeeded.
                UserHelper.removeItem(user, material.getKey(), material.getValue(), "enchanting");
                int points = getEnchantPoints(material.getKey(), user) * material.getValue();
                totalPoints += points;
                // Only primary enchanting items add to the item's material-point total, while
                // every material adds to the star points.
                if (EnchantingStats.isPrimaryEnchantingItem(material.getKey())) {
                    primalPoints += points;
                }
            }
            
            // Update the item and check for star changes
            
            int newTotalPoints = item.getTotalPoints();
            
            // Stars are recomputed from zero over old plus new points, using each star's own
            // requirement. E.g. with requirements 100 then 200 and 250 points: 250 covers 100
            // leaving 150, which is below 200, so the item ends at 1 star.
            int starsAfterUpdate = 0;
            int nextStarPointReq = EnchantingStats.getPointRequirement(rarity, 1);
            int spareXp = newTotalPoints + totalPoints;
            while (spareXp >= nextStarPointReq) {
                spareXp -= nextStarPointReq;
                ++starsAfterUpdate;
                // Stopping at maxStars keeps the star count in range and avoids asking for the
                // requirement of a star past the cap.
                if (starsAfterUpdate == maxStars) {
                    break;
                }
                nextStarPointReq = EnchantingStats.getPointRequirement(rarity, starsAfterUpdate + 1);
            }
            
            item.setStars(starsAfterUpdate);
            // The full point total is stored even when the walk stopped at max stars, so points
            // beyond the cap are still recorded.
            item.setTotalPoints(item.getTotalPoints() + totalPoints);
            item.setEnchantMaterialPoints(item.getEnchantMaterialPoints() + primalPoints);
            endStars = starsAfterUpdate;
        } else {
            
            // Using diamonds, so give the max points
            
            item.setStars(maxStars);
            // The diamond path sets both stars and points straight to the max-star values, so the
            // stored state matches what the point walk would give.
            item.setTotalPoints(EnchantingStats.getTotalPointRequirement(rarity, maxStars));
            endStars = maxStars;
        }
        
        // Record tasks
        
        ContestHelper.tryRecordTasks(user, ContestTaskType.ENCHANTING_STARS_EARNED, heroType.name(), endStars - currentStars);
        // Both contest records use the number of stars gained by this enchant, which can be zero
        // when the points did not reach a new star.
        ContestHelper.tryRecordItemTasks(user, ContestTaskType.ITEM_GEAR_ENCHANTED, item.getType(), endStars - currentStars);
        
        user.incDailyUses("enchanting");
        LegendaryQuestHelper.checkForQuestChanges(user);
        
        return item;
    }
    
    /**
     * Only points that fit under the max-star total are charged. E.g. 50 points left, materials
     * worth 80 and 10 gold per point cost 500. Returns -1 when the hero or item is missing, and 0
     * once the item is full.
     */
    public static int getEnchantGoldCost(IUser<?> user, UnitType heroType, HeroEquipSlot gearSlot, Map<ItemType, Integer> materials) {
        IHero hero = user.getHero(heroType);
        if (hero == null) {
            return -1;
        }
        IEquippedItem item = hero.getItem(gearSlot);
        if (item == null) {
            return -1;
        }
        Rarity rarity = ItemStats.getRarity(item.getType());
        int totalPoints = 0;
        for (Entry<ItemType, Integer> material : materials.entrySet()) {
            int points = getEnchantPoints(material.getKey(), user);
            totalPoints += material.getValue() * points;
        }
        int pointsRemaining = Math.max(0, EnchantingStats.getTotalPointRequirement(rarity, EnchantingStats.getMaxStars(rarity)) - item.getTotalPoints());
        int costPerPoint = EnchantingStats.getGoldCostPerPoint(rarity);
        return Math.min(totalPoints, pointsRemaining) * costPerPoint;
    }
    
    /**
     * The charge is the points left to max stars times a flat per-point diamond price. The result
     * is clamped at 0 after multiplying, so a full or overfilled item costs nothing; -1 signals a
     * missing hero or item.
     */
    public static int getEnchantMaxDiamondCost(IUser<?> user, UnitType heroType, HeroEquipSlot gearSlot) {
        IHero hero = user.getHero(heroType);
        if (hero == null) {
            return -1;
        }
        IEquippedItem item = hero.getItem(gearSlot);
        if (item == null) {
            return -1;
        }
        Rarity rarity = ItemStats.getRarity(item.getType());
        int pointsRemaining = EnchantingStats.getTotalPointRequirement(rarity, EnchantingStats.getMaxStars(rarity)) - item.getTotalPoints();
        return Math.max(0, pointsRemaining * EnchantingStats.getDiamondCostPerPoint());
    }
    
    /**
     * Adds the drops to the user and drops any remainder too small for a void dust.
     */
    public static List<RewardDrop> addEnchantItems(IUser<?> user, int redMonterPointsLeft) {
        return addEnchantItems(user, redMonterPointsLeft, true, false);
    }
    
    /**
     * Spends the point pool greedily, converting as many primal essence as fit, then shimmer dust,
     * then void dust, each worth its ENCHANT_POINTS stat. With addItemToUser false it only builds
     * the drop list for preview.
     */
    public static List<RewardDrop> addEnchantItems(IUser<?> user, int redMonterPointsLeft, boolean addItemToUser,
            boolean alwaysRewardVoid) {
        List<RewardDrop> itemsGained = new LinkedList<>();
        // A zero pool returns an empty list right away; each drop type is added to the list only
        // when its quantity is above zero.
        if (redMonterPointsLeft == 0) {
            return itemsGained;
        }
        
        RewardDrop primalDrop = new RewardDrop();
        primalDrop.itemType = ItemType.PRIMAL_ESSENCE;
        float itemPoints = ItemStats.getStat(primalDrop.itemType, StatType.ENCHANT_POINTS);
        while (redMonterPointsLeft >= itemPoints) {
            // Compound assignment narrows the float difference back to int, so fractional point
            // values are truncated each step.
            redMonterPointsLeft -= itemPoints;
            if (addItemToUser) {
                user.addItem(primalDrop.itemType, 1, false, false, "hero promotion");
            }
            primalDrop.quantity += 1;
        }
        if (primalDrop.quantity > 0) {
            itemsGained.add(primalDrop);
        }
        
        RewardDrop blueDrop = new RewardDrop();
        blueDrop.itemType = ItemType.SHIMMER_DUST;
        itemPoints = ItemStats.getStat(blueDrop.itemType, StatType.ENCHANT_POINTS);
        while (redMonterPointsLeft >= itemPoints) {
            redMonterPointsLeft -= itemPoints;
            if (addItemToUser) {
                user.addItem(blueDrop.itemType, 1, false, false, "hero promotion");
            }
            blueDrop.quantity += 1;
        }
        if (blueDrop.quantity > 0) {
            itemsGained.add(blueDrop);
        }
        
        RewardDrop greenDrop = new RewardDrop();
        greenDrop.itemType = ItemType.VOID_DUST;
        itemPoints = ItemStats.getStat(greenDrop.itemType, StatType.ENCHANT_POINTS);
        while (redMonterPointsLeft >= itemPoints) {
            redMonterPointsLeft -= itemPoints;
            if (addItemToUser) {
                user.addItem(greenDrop.itemType, 1, false, false, "hero promotion");
            }
            greenDrop.quantity += 1;
        }
        
        // A leftover smaller than one void dust is rounded up to one more void dust only when
        // alwaysRewardVoid is set; otherwise it is discarded.
        if (redMonterPointsLeft > 0 && alwaysRewardVoid) {
            if (addItemToUser) {
                user.addItem(greenDrop.itemType, 1, false, false, "hero promotion");
            }
            greenDrop.quantity += 1;
        }
        
        if (greenDrop.quantity > 0) {
            itemsGained.add(greenDrop);
        }
        
        return itemsGained;
    }
    
    /**
     * Previews the power gain without touching the item: it runs the same star walk as enchantItem
     * on the current points plus the material points. For each of the slot's gear stats it adds
     * the power of the stat difference between the new and current star levels; it returns 0 for a
     * missing hero or item.
     */
    public static int getPowerIncrease(IUser<?> user, UnitType heroType, HeroEquipSlot gearSlot, Map<ItemType, Integer> materials) {
        int powerIncrease = 0;
        IHero hero = user.getHero(heroType);
        if (hero == null) {
            return powerIncrease;
        }
        IEquippedItem item = hero.getItem(gearSlot);
        if (item == null) {
            return powerIncrease;
        }
        
        Rarity rarity = ItemStats.getRarity(item.getType());
        
        // Calculate new star level
        
        int totalPoints = 0;
        for (Entry<ItemType, Integer> material : materials.entrySet()) {
            int points = getEnchantPoints(material.getKey(), user);
            totalPoints += material.getValue() * points;
        }
        
        int currentPoints = item.getTotalPoints();
        
        int maxStars = EnchantingStats.getMaxStars(rarity);
        int starsAfterUpdate = 0;
        int nextStarPointReq = EnchantingStats.getPointRequirement(rarity, 1);
        int spareXp = currentPoints + totalPoints;
        while (spareXp >= nextStarPointReq) {
            spareXp -= nextStarPointReq;
            ++starsAfterUpdate;
            if (starsAfterUpdate == maxStars) {
                break;
            }
            nextStarPointReq = EnchantingStats.getPointRequirement(rarity, starsAfterUpdate + 1);
        }
        
        // Calculate power
        
        Map<StatType, Float> gearStats = UnitStats.getCurrentGearStats(hero, gearSlot);
        
        for (Entry<StatType, Float> gear : gearStats.entrySet()) {
            float newIncrease = EnchantingStats.getStatIncrease(gear.getValue(), starsAfterUpdate, gear.getKey());
            float currentIncrease = EnchantingStats.getStatIncrease(gear.getValue(), item.getStars(), gear.getKey());
            float gearIncrease = newIncrease - currentIncrease;
            // Gains are summed per stat, so a star change that affects several stats adds each
            // one's power contribution.
            powerIncrease += UnitStats.getStatPowerIncrease(gear.getKey(), gearIncrease);
        }
        
        return powerIncrease;
    }
    
    public static int getEnchantPoints(ItemType itemType, IUser<?> user) {
        float points = ItemStats.getStat(itemType, StatType.ENCHANT_POINTS);
        
        // The base point value is scaled by the enchanting event loot multiplier and the float
        // product is truncated toward zero; e.g. 25 points at 1.5 gives 37.
        return (int) (points * SpecialEventsHelper.getLootMultiplier(GameMode.ENCHANTING, ItemType.VOID_DUST));
    }
    
    /**
     * Returns true as soon as any equipped item of any hero is below its rarity's max stars, but
     * only once the enchant quest is unlocked.
     */
    public static boolean shouldShowRedDot(IUser<?> user) {
        if (QuestHelper.hasUnlockedEnchantQuest(user)) {
            for (IHero<?> hero : user.getHeroes()) {
                for (IEquippedItem item : hero.getItems()) {
                    int currentStars = item.getStars();
                    Rarity rarity = ItemStats.getRarity(item.getType());
                    int maxStars = EnchantingStats.getMaxStars(rarity);
                    if (currentStars < maxStars) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
