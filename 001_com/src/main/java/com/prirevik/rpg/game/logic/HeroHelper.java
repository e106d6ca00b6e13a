package com.prirevik.rpg.game.logic;

import com.prirevik.common.util.KeyValuePair;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.crafting.CraftingHelper;
import com.prirevik.rpg.game.data.campaign.CampaignLevel;
import com.prirevik.rpg.game.data.campaign.CampaignStats;
import com.prirevik.rpg.game.data.content.ContentHelper;
import com.prirevik.rpg.game.data.content.ContentUpdate;
import com.prirevik.rpg.game.data.item.CraftingStats;
import com.prirevik.rpg.game.data.item.HowToGetHelper;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.item.enchanting.EnchantingStats;
import com.prirevik.rpg.game.data.misc.TeamLevelStats;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.objects.IEquippedItem;
import com.prirevik.rpg.game.objects.IHero;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.ContestTaskType;
import com.prirevik.rpg.network.messages.HeroData;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.skills.generic.SkillCategory;
import com.prirevik.rpg.ui.widgets.HowToGetCard;
import com.prirevik.rpg.util.localization.ClientErrorCode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class HeroHelper {

    public static GearState getGearState(IUser<?> user, IHero<?> hero, HeroEquipSlot slot, ContentUpdate version) {
        return getGearState(user, hero, slot, version, true);
    }

    /**
     * With checkParts false, the expensive part and campaign availability lookups are skipped.
     * Items that are not obtainable right now then fall through to CANT_HAVE rather than
     * DONT_HAVE.
     */
    private static GearState getGearState(IUser<?> user, IHero<?> hero, HeroEquipSlot slot, ContentUpdate version, boolean checkParts) {
        IEquippedItem equippedItem = hero.getItem(slot);
        if (equippedItem != null) {
            // have equipped it already
            return GearState.EQUIPPED;
        }

        // Ok, we know it isn't equipped... check conditions

        // Figure out which item is needed for this slot
        ItemType neededItem = UnitStats.getItem(hero.getType(), hero.getRarity(), slot);

        // Check if this item is unreleased in current version
        if (!ItemStats.isItemReleased(neededItem, false)) {
            return GearState.UNRELEASED;
        }

        // Check if the required level is met
        boolean levelMet = hero.getLevel() >= ItemStats.getStat(neededItem, StatType.REQUIRED_LEVEL);

        // Check if the user already owns the item
        boolean haveItem = user.getItemAmount(neededItem) > 0;

        // Check if we can put it on the unit right now
        if (levelMet) {
            if (haveItem) {
                return GearState.READY_TO_EQUIP;
            }
        } else if (haveItem) {
            return GearState.TOO_LOW_LEVEL_EQUIP;
        }

        // Check if it's craftable
        boolean craftable = CraftingStats.getRecipeSize(neededItem) > 0;
        if (levelMet) {
            if (craftable) {
                // Also make sure we have enough resources to craft it
                if (canCraftItem(user, neededItem, new HashMap<ResourceType, Integer>(), new HashMap<ItemType, Integer>(), 1)) {
                    return GearState.CRAFT_TO_EQUIP;
                } else if (checkParts) {
                    // We don't have all the resources to craft the item, so check if we can get the pieces / materials to craft
                    if (canGetParts(user, neededItem)) {
                        return GearState.DONT_HAVE;
                    }
                    return GearState.CANT_HAVE;
                }
            }
        } else if (craftable) {
            // Also make sure we have enough resources to craft it
            if (canCraftItem(user, neededItem, new HashMap<ResourceType, Integer>(), new HashMap<ItemType, Integer>(), 1)) {
                return GearState.TOO_LOW_LEVEL_CRAFT;
            }
            return GearState.CANT_HAVE;
        }

        // It can't be crafted... but can we find campaign levels in an unlocked campaign that has it?
        if (levelMet && checkParts) {
            for (CampaignLevel lvl : CampaignStats.getLevelsWithLoot(neededItem)) {
                if (CampaignHelper.isLevelUnlocked(user, lvl.getCampaignType(), lvl.getChapter(), lvl.getLevel())) {
                    return GearState.DONT_HAVE;
                }
            }
        }

        // We don't have the item, level requirement isn't met or we can't obtain it some other way
        return GearState.CANT_HAVE;
    }

    /**
     * @return Whether the user has the item or can get it, either through the parts of its recipe or through an unlocked way of getting it.
     */
    private static boolean canGetParts(IUser<?> user, ItemType requestedItem) {
        // This is a recursive check. A recipe is obtainable when each missing part is, and a
        // recipe slot with a null part fails it.
        if (user.getItemAmount(requestedItem) <= 0) {
            // We don't have the item right now...
            if (CraftingStats.getRecipeSize(requestedItem) > 0) {
                for (int i = 0; i < CraftingStats.getRecipeSize(requestedItem); i++) {
                    // First check if we have the part already
                    ItemType neededPart = CraftingStats.getPartType(requestedItem, i);
                    if (neededPart == null) {
                        return false;
                    }
                    if (user.getItemAmount(neededPart) <= 0) {
                        // We don't have the part, so make sure we can obtain it
                        if (!canGetParts(user, neededPart)) {
                            return false;
                        }
                    }
                }
                // if we got here, we can get all of the parts
                return true;
            } else {
                // there's no recipe, so check all the ways of getting it
                boolean allLevelsLocked = true;
                // Items with no recipe are obtainable if any how-to-get link is unlocked. If there
                // are no links, the item counts as not obtainable.
                for (HowToGetCard.LinkAdapter adapter : HowToGetHelper.getHowToGetLinks(requestedItem, user, -1)) {
                    allLevelsLocked = adapter.isLocked() ? allLevelsLocked : false;
                }

                if (allLevelsLocked) {
                    return false;
                }
            }

        }

        // we have the item or can get it some way
        return true;
    }

    /**
     * Checks if we can craft the requested amount of the item using the user's resources and inventory. The resources and
     * items used along the way are recorded in the given maps.
     */
    private static boolean canCraftItem(IUser<?> user, ItemType requestedItem, Map<ResourceType, Integer> alreadyUsedResourcesMap, Map<ItemType, Integer> alreadyUsedResources, int numRequestedItems) {
        // If we have enough of the item already, we're done.
        int alreadyUsedThisItems = alreadyUsedResources.containsKey(requestedItem) ? alreadyUsedResources.get(requestedItem) : 0;
        boolean canCraftItem = false;
        if (user.getItemAmount(requestedItem) >= alreadyUsedThisItems + numRequestedItems) {
            canCraftItem = true;
        } else if (CraftingStats.getRecipeSize(requestedItem) > 0) {

            int resourceCost = CraftingStats.getRecipeCost(requestedItem);
            ResourceType resourceCostType = CraftingStats.getRecipeCurrency(requestedItem);
            // The currency cost scales with the number of items requested and adds to currency
            // already reserved. The map then stores the new running total, so a later sibling
            // recipe sees the combined spend.
            int totalResourcesNeeded = resourceCost * numRequestedItems;
            if (alreadyUsedResourcesMap.containsKey(resourceCostType)) {
                totalResourcesNeeded = alreadyUsedResourcesMap.get(resourceCostType) + totalResourcesNeeded;
            }

            // The currency cost and all parts of the recipe need to be covered
            if (user.getResource(resourceCostType) >= totalResourcesNeeded) {
                alreadyUsedResourcesMap.put(resourceCostType, totalResourcesNeeded);
                for (int i = 0; i < CraftingStats.getRecipeSize(requestedItem); i++) {
                    ItemType neededPart = CraftingStats.getPartType(requestedItem, i);
                    int numPartsNeeded = CraftingStats.getPartQuantity(requestedItem, i) * numRequestedItems;
                    // If we don't have a certain part, then we need to make sure we can craft it too
                    if (!canCraftItem(user, neededPart, alreadyUsedResourcesMap, alreadyUsedResources, numPartsNeeded)) {
                        return false;
                    } else {
                        // add the needed parts to the map
                        if (alreadyUsedResources.containsKey(neededPart)) {
                            // The part is recorded as used only after its own check succeeded, so
                            // its count reflects this recipe's demand on top of earlier
                            // reservations.
                            alreadyUsedResources.put(neededPart, alreadyUsedResources.get(neededPart) + numPartsNeeded);
                        } else {
                            alreadyUsedResources.put(neededPart, numPartsNeeded);
                        }
                    }
                }
                canCraftItem = true;
            }
        }
        return canCraftItem;
    }

    /**
     * Finds the heroes that need the given item. A hero is listed with false when the item goes directly into one of its
     * slots, and with true when the item is among the additional items needed to build its gear.
     */
    public static List<KeyValuePair<UnitType, Boolean>> findHeroThatNeedsItem(IUser<?> user, ItemType requestedItem, ContentUpdate version) {
        List<KeyValuePair<UnitType, Boolean>> shouldSellResources = new ArrayList<>(); // hero type, shouldSell
        Map<UnitType, List<ItemType>> allNeededItems = new HashMap<UnitType, List<ItemType>>();

        // 1. Get all needed items for all heroes
        for (IHero<?> hero : user.getHeroes()) {
            allNeededItems.put(hero.getType(), new ArrayList<ItemType>());
            for (HeroEquipSlot slot : HeroEquipSlot.valuesCached()) {
                ItemType neededitem = UnitStats.getItem(hero.getType(), hero.getRarity(), slot);
                GearState gearState = getGearState(user, hero, slot, RPG.app.getActiveContentUpdate(), false);
                if (gearState == GearState.DONT_HAVE) {
                    allNeededItems.get(hero.getType()).add(neededitem);
                    if (neededitem == requestedItem) {
                        shouldSellResources.add(new KeyValuePair<>(hero.getType(), false)); // add the hero requiring the item.
                    }
                } else if (gearState == GearState.CANT_HAVE && hero.getLevel() >= ItemStats.getStat(neededitem, StatType.REQUIRED_LEVEL)) {
                    // items the hero can't get yet but is levelled up enough for are treated the same way
                    allNeededItems.get(hero.getType()).add(neededitem);
                    if (neededitem == requestedItem) {
                        shouldSellResources.add(new KeyValuePair<>(hero.getType(), false)); // add the hero requiring the item.
                    }
                }
            }
        }

        // 2. Determine which items we need to craft (or which items make up the item)
        // Add the parts needed for items that can't be crafted right now
        for (Map.Entry<UnitType, List<ItemType>> entry : allNeededItems.entrySet()) {
            List<ItemType> additionalResources = new ArrayList<>();
            for (ItemType item : entry.getValue()) {
                addAdditionalNeededItems(user, additionalResources, item, 1);
            }
            // List.remove drops only the first occurrence of the requested item. The requested
            // item was already recorded as a direct need in step 1, so it is taken out here and
            // step 3 only reports the heroes that need it as a part of something else.
            if (entry.getValue().contains(requestedItem)) {
                additionalResources.remove(requestedItem);
                entry.getValue().remove(requestedItem);
            }
            entry.getValue().addAll(additionalResources);
        }
        // 3. figure out if they need this item or if they need the item that this item is used to make.
        for (Map.Entry<UnitType, List<ItemType>> entry : allNeededItems.entrySet()) {
            if (entry.getValue().contains(requestedItem)) {
                shouldSellResources.add(new KeyValuePair<>(entry.getKey(), true));
            }
        }

        return shouldSellResources;
    }

    /**
     * Get a list of items that are needed in order to equip a certain hero at their current level. This recursively
     * combines items into their parts, so this could contain parts that make the final item.
     */
    public static List<ItemType> getNeededItems(IUser<?> user, ContentUpdate version, IHero<?> hero) {
        List<ItemType> neededItems = new LinkedList<ItemType>();
        for (HeroEquipSlot slot : HeroEquipSlot.valuesCached()) {
            // Figure out if the hero needs an item in the current slot
            ItemType neededitem = UnitStats.getItem(hero.getType(), hero.getRarity(), slot);
            if (getGearState(user, hero, slot, RPG.app.getActiveContentUpdate()) == GearState.DONT_HAVE) {
                neededItems.add(neededitem);
            }
        }

        // Craft all of the needed items, even if they are sub-items of other needed items
        LinkedList<ItemType> additionalResources = new LinkedList<ItemType>();
        for (ItemType item : neededItems) {
            addAdditionalNeededItems(user, additionalResources, item, 1);
        }
        neededItems.addAll(additionalResources);

        return neededItems;

    }

    /**
     * The rule for adding to the list is this. An item that is not owned in the needed amount is
     * added when it cannot be crafted from current stock, and its recipe parts are then expanded
     * with quantities scaled by amount. Items that can be crafted now are not added.
     */
    private static void addAdditionalNeededItems(IUser<?> user, List<ItemType> resources, ItemType item, int amount) {

        // Craft the item if we don't own enough of it
        if (user.getItemAmount(item) < amount) {

            if (CraftingStats.getRecipeSize(item) <= 0) {
                // This is not a craftable item, so we should get the resources for it.
                resources.add(item);
            } else if (!canCraftItem(user, item, new HashMap<ResourceType, Integer>(), new HashMap<ItemType, Integer>(), 1)) {
                // If we can't even craft the item right now, add the item to the list
                resources.add(item);

                // we can't even craft this item, so get all of the materials to craft it
                for (int i = 0; i < CraftingStats.getRecipeSize(item); i++) {
                    ItemType part = CraftingStats.getPartType(item, i);
                    int partQuantity = CraftingStats.getPartQuantity(item, i);
                    addAdditionalNeededItems(user, resources, part, partQuantity * amount);
                }
            }

        }
    }

    public static <H extends IHero<?>> H equipItem(UnitType heroType, ItemType itemType, HeroEquipSlot slot, IUser<H> user) throws ClientErrorCodeException {
        H hero = user.getHero(heroType);
        if (hero == null) {
            throw new ClientErrorCodeException(ClientErrorCode.ERROR);
        }

        // check if the hero already has the item
        if (hero.getItem(slot) != null) {
            throw new ClientErrorCodeException(ClientErrorCode.ITEM_SLOT_FULL);
        }

        // check if we have the needed item
        if (user.getItemAmount(itemType) <= 0) {
            throw new ClientErrorCodeException(ClientErrorCode.DONT_HAVE_ITEM);
        }

        // Make sure the user is equipping the correct item at the correct slot
        ItemType itemTypeAtSlot = UnitStats.getItem(heroType, hero.getRarity(), slot);
        if (itemTypeAtSlot != itemType) {
            throw new ClientErrorCodeException(ClientErrorCode.WRONG_ITEM);
        }

        // Check level requirement
        int requiredLevel = (int) ItemStats.getStat(itemType, StatType.REQUIRED_LEVEL);
        if (hero.getLevel() < requiredLevel) {
            throw new ClientErrorCodeException(ClientErrorCode.HERO_LEVEL_TOO_LOW);
        }

        hero.setItem(slot, itemType);
        user.removeItem(itemType, 1, "equip to hero");

        ContestHelper.tryRecordItemTasks(user, ContestTaskType.ITEM_GEAR_EQUIP, itemType, 1);

        return hero;
    }

    public static void giveFullGear(IHero<?> hero) {
        for (Map.Entry<HeroEquipSlot, ItemType> pair : UnitStats.getGear(hero.getType(), hero.getRarity())) {
            hero.setItem(pair.getKey(), pair.getValue());
        }
    }

    public static void giveMaxEnchant(IHero<?> hero) {
        for (IEquippedItem item : hero.getItems()) {
            int maxEnchant = EnchantingStats.getMaxStars(ItemStats.getRarity(item.getType()));
            item.setStars(maxEnchant);
        }
    }

    public static boolean canEvolve(UnitType type, IUser<?> user) {
        boolean canEvolve = false;
        IHero<?> hero = user.getHero(type);
        if (hero != null) {
            int neededStones = UnitStats.getEvolveStones(hero.getStars());
            // A value of -1 from getEvolveStones means the hero is at max stars.
            if (neededStones != -1) {
                if (user.getItemAmount(UnitStats.getStoneType(type)) >= neededStones) {
                    int cost = UnitStats.getEvolveCost(hero.getStars());
                    if (user.getResource(ResourceType.GOLD) >= cost) {
                        canEvolve = true;
                    }
                }
            }
        }
        return canEvolve;
    }

    public static <H extends IHero<?>> H evolve(UnitType type, IUser<H> user) throws ClientErrorCodeException {
        H hero = user.getHero(type);
        if (hero == null) {
            throw new ClientErrorCodeException(ClientErrorCode.ERROR);
        }

        int neededStones = UnitStats.getEvolveStones(hero.getStars());
        if (neededStones == -1) {
            throw new ClientErrorCodeException(ClientErrorCode.AT_MAX_STARS);
        }

        ItemType stoneType = UnitStats.getStoneType(type);
        if (user.getItemAmount(stoneType) < neededStones) {
            throw new ClientErrorCodeException(ClientErrorCode.NOT_ENOUGH_STONES);
        }

        // Run through the evolution
        int cost = UnitStats.getEvolveCost(hero.getStars());
        // Gold is charged before the stones are removed. If the charge fails, nothing has been
        // consumed yet.
        UserHelper.chargeUser(user, ResourceType.GOLD, cost, "evolve hero", type.name(), Integer.toString(hero.getStars() + 1));
        UserHelper.removeItem(user, stoneType, neededStones, "evolve hero");
        hero.setStars(hero.getStars() + 1);

        // Hero contest task
        ContestHelper.tryRecordTasks(user, ContestTaskType.HERO_EVOLVED, type.name(), 1);

        return hero;
    }

    public static boolean rarityAllowsPromotion(IHero<?> hero) {
        // Promotion needs a rarity below both the last Rarity value and the content's configured
        // max rarity.
        boolean canPromote = hero.getRarity() != Rarity.valuesCached()[Rarity.valuesCached().length - 1]
                && hero.getRarity().ordinal() < ContentHelper.getStats().getMaxRarity().ordinal();
        return canPromote;
    }

    public static boolean canPromoteManually(UnitType type, IUser<?> user) {
        boolean canPromote = false;
        IHero<?> hero = user.getHero(type);
        canPromote = hero != null && rarityAllowsPromotion(hero);

        if (canPromote) {
            // check if the hero has all their items already
            for (HeroEquipSlot slot : HeroEquipSlot.valuesCached()) {
                if (hero.getItem(slot) == null) {
                    return false;
                }
            }
        }

        return canPromote;
    }

    public static class AutoPromoteData {
        public boolean canAutoPromote = false;
        public String debugReason = "";
        public HashMap<ResourceType, Integer> usedResources = new HashMap<>();
        public HashMap<ItemType, Integer> usedItems = new HashMap<>();
    }

    public static AutoPromoteData getAutoPromoteData(UnitType type, IUser<?> user) {
        AutoPromoteData data = new AutoPromoteData();
        IHero<?> hero = user.getHero(type);

        if (hero == null) {
            data.canAutoPromote = false;
            data.debugReason = "hero is null";
        } else if (!rarityAllowsPromotion(hero)) {
            data.canAutoPromote = false;
            data.debugReason = "rarity check";
        } else {
            ContentUpdate contentUpdate = ContentHelper.getStats().getContentUpdate();
            // can auto promote if we have all the items AND we have enough EXP
            int requiredLevel = 0;
            HeroEquipSlot[] slots = HeroEquipSlot.valuesCached();
            for (int slotIndex = 0; slotIndex < slots.length; ++slotIndex) {
                HeroEquipSlot slot = slots[slotIndex];
                if (hero.getItem(slot) == null) {
                    ItemType itemType = UnitStats.getItem(hero.getType(), hero.getRarity(), slot);
                    if (!ItemStats.isItemReleased(itemType, false, contentUpdate)) {
                        data.canAutoPromote = false;
                        data.debugReason = "Item is not released";
                        return data;
                    }

                    // determine what the level requirement is
                    float levelReq = ItemStats.getStat(itemType, StatType.REQUIRED_LEVEL);
                    requiredLevel = Math.max(requiredLevel, (int)levelReq);

                    // make sure we have the item, and we haven't used it yet
                    int itemAmountCached = data.usedItems.containsKey(itemType) ? data.usedItems.get(itemType) : 0;
                    if (user.getItemAmount(itemType) - itemAmountCached > 0) {
                        if (data.usedItems.containsKey(itemType)) {
                            data.usedItems.put(itemType, data.usedItems.get(itemType) + 1);
                        } else {
                            data.usedItems.put(itemType, 1);
                        }
                    } else {
                        // check if we can craft the item
                        boolean bCanCraftItem = false;
                        if (CraftingStats.getRecipeSize(itemType) > 0) {
                            // The shared maps let a crafted item's parts and currency stack with
                            // what earlier slots already reserved.
                            bCanCraftItem = canCraftItem(user, itemType, data.usedResources, data.usedItems, 1);
                        }

                        if (!bCanCraftItem) {
                            data.canAutoPromote = false;
                            data.debugReason = "Don't have and can't craft item " + slot;
                            return data;
                        }
                    }
                }
            }

            // make sure we have leveled the hero high enough AND we have used the EXP items already in the needed item check
            if (hero.getLevel() < requiredLevel) {
                // check if we can ever get the level
                if (requiredLevel > TeamLevelStats.getMaxHeroLevel(user.getTeamLevel())) {
                    data.canAutoPromote = false;
                    data.debugReason = "User cannot have hero at level: " + requiredLevel;
                    return data;
                }
                // determine how much EXP we need to next level
                int curLevel = hero.getLevel();
                int expDiff = 0;
                // The EXP still needed is summed one level at a time, and EXP already in the bar
                // is subtracted only for the hero's current level. Example: at level 5 with 40/100
                // EXP and needing level 6, expDiff starts at 60.
                while (curLevel < requiredLevel) {
                    expDiff += UnitStats.getEXPToNextLevel(curLevel);
                    if (curLevel == hero.getLevel()) {
                        expDiff -= hero.getEXP();
                    }
                    // check the exp items
                    boolean bCanLevelup = false;
                    // EXP items are consumed smallest first, and one at a time, until the running
                    // deficit drops to zero or below. Surplus carries into the next level's
                    // deficit because expDiff is never reset.
                    for (ItemType exp_item : ItemStats.EXP_ITEMS_SMALL_TO_LARGE) {
                        int amount = user.getItemAmount(exp_item);
                        // EXP items already reserved, either as gear parts or for earlier levels,
                        // are excluded from what is available.
                        if (data.usedItems.containsKey(exp_item)) {
                            amount -= data.usedItems.get(exp_item);
                        }

                        // how many do we need to level up?
                        while (amount > 0) {
                            expDiff -= ItemStats.getStat(exp_item, StatType.EXP_GIVEN);
                            if (data.usedItems.containsKey(exp_item)) {
                                data.usedItems.put(exp_item, data.usedItems.get(exp_item) + 1);
                            } else {
                                data.usedItems.put(exp_item, 1);
                            }
                            amount--;
                            if (expDiff <= 0) {
                                bCanLevelup = true;
                                break;
                            }
                        }

                        if (bCanLevelup) {
                            break;
                        }
                    }

                    // If all EXP items together cannot close the deficit, the hero cannot reach
                    // the gear's level requirement and auto-promote is refused.
                    if (bCanLevelup) {
                        curLevel++;
                    } else {
                        data.canAutoPromote = false;
                        data.debugReason = "Hero needs to be level: " + requiredLevel;
                        return data;
                    }
                }
            }

            data.canAutoPromote = true;
        }

        return data;
    }

    public static <H extends IHero<?>> void addMaxXPForLevel(UnitType unitType, IUser<H> user) throws ClientErrorCodeException {
     // Make sure the hero is valid
        H hero = user.getHero(unitType);
        if (hero == null) {
            throw new ClientErrorCodeException(ClientErrorCode.ERROR);
        }
        int teamMaxLevel = TeamLevelStats.getMaxHeroLevel(user.getTeamLevel());
        if (hero.getLevel() < teamMaxLevel) {
            // great, we aren't already at the max level, so continue on...

            // Easy calculate the amount of xp we can/need to add
            for (ItemType maxXPItem : ItemStats.EXP_ITEMS_SMALL_TO_LARGE) {
                while (hero.getLevel() < teamMaxLevel && user.getItemAmount(maxXPItem) > 0) {
                    int xpNeeded = UnitStats.getEXPToNextLevel(hero.getLevel()) - hero.getEXP();
                    int xpForItem = (int) ItemStats.getStat(maxXPItem, StatType.EXP_GIVEN);

                    // This is a ceiling division, so enough items are used to finish the level.
                    // Example: 250 needed at 100 per item gives 3 items. Each call may level the
                    // hero, so xpNeeded is recomputed for every pass of the loop.
                    int maxItemsToUse = xpNeeded / xpForItem;
                    if (xpNeeded % xpForItem != 0) {
                        maxItemsToUse += 1;
                    }

                    // The count is never more than the items owned, which also keeps the ownership
                    // check in addHeroEXP from failing.
                    maxItemsToUse = Math.min(user.getItemAmount(maxXPItem), maxItemsToUse);

                    try {
                        HeroHelper.addHeroEXP(hero.getType(), maxXPItem, maxItemsToUse, user, "auto max level");
                    }
                    catch (ClientErrorCodeException e) {
                        // These two codes mean nothing more can be spent, so only the loop for the
                        // current item ends. Any other error is rethrown with the same code.
                        if (e.getErrorCode() == ClientErrorCode.MAX_HERO_FOR_TEAM_LEVEL || e.getErrorCode() == ClientErrorCode.DONT_HAVE_ITEM) {
                            // no more items to add, break out
                            break;
                        }
                        else {
                            throw new ClientErrorCodeException(e.getErrorCode());
                        }
                    }
                }
            }
        } else if (hero.getLevel() == UnitStats.getMaxHeroLevel()) {
            throw new ClientErrorCodeException(ClientErrorCode.MAX_LEVEL_HERO);
        } else {
            throw new ClientErrorCodeException(ClientErrorCode.MAX_HERO_FOR_TEAM_LEVEL);
        }
    }

    public static class PrepareForPromoteData {
        public List<ItemType> equippedItems;
    }

    public static <H extends IHero<?>> PrepareForPromoteData prepareForPromote(UnitType type, IUser<H> user, Map<ItemType, Integer> sagaLegendaryItemRecipe) throws ClientErrorCodeException {

        // This repeats the feasibility check from getAutoPromoteData so that the steps below,
        // which spend items and level the hero, only run when the whole promotion is known to
        // succeed.
        if (!getAutoPromoteData(type, user).canAutoPromote) {
            throw new ClientErrorCodeException(ClientErrorCode.ERROR);
        }

        H hero = user.getHero(type);
        if (hero == null) {
            throw new ClientErrorCodeException(ClientErrorCode.ERROR);
        }

        PrepareForPromoteData data = new PrepareForPromoteData();
        data.equippedItems = new ArrayList<>();

        // check our level
        int levelReq = 0;
        HeroEquipSlot[] slots = HeroEquipSlot.valuesCached();
        for (int i = 0; i < slots.length; ++i) {
            HeroEquipSlot slot = slots[i];
            // only empty slots count towards the level requirement
            if (hero.getItem(slot) == null) {
                ItemType itemType = UnitStats.getItem(hero.getType(), hero.getRarity(), slot);
                levelReq = Math.max(levelReq, (int) ItemStats.getStat(itemType, StatType.REQUIRED_LEVEL));
            }
        }

        if (hero.getLevel() < levelReq) {
            // check if we can level up
            if (levelReq > TeamLevelStats.getMaxHeroLevel(user.getTeamLevel())) {
                throw new ClientErrorCodeException(ClientErrorCode.HERO_ABOVE_TEAM_LEVEL);
            }
            // Level up until we meet the requirement, one EXP item at a time
            while (hero.getLevel() < levelReq) {
                boolean gainedLevel = false;
                for (ItemType exp_item : ItemStats.EXP_ITEMS_SMALL_TO_LARGE) {
                    if (user.getItemAmount(exp_item) > 0) {
                        gainedLevel = true;
                        addHeroEXP(hero.getType(), exp_item, 1, user, "auto promote");
                        break;
                    }
                }

                // An error here means no EXP item is left while the hero is still below the
                // requirement.
                if (!gainedLevel) {
                    throw new ClientErrorCodeException(ClientErrorCode.ERROR);
                }
            }
        }

        // check our gear
        for (HeroEquipSlot slot : HeroEquipSlot.valuesCached()) {
            // Items on hand are equipped directly. Otherwise the slot's item is crafted,
            // recursively, before equipping; equipItem repeats the ownership, level and slot
            // checks.
            if (hero.getItem(slot) == null) {
                ItemType itemType = UnitStats.getItem(hero.getType(), hero.getRarity(), slot);
                if (user.getItemAmount(itemType) > 0) {
                    equipItem(hero.getType(), itemType, slot, user);
                    data.equippedItems.add(itemType);
                } else if (CraftingStats.getRecipeSize(itemType) > 0) {
                    // Craft the amount given in sagaLegendaryItemRecipe for this item when it has a positive entry, else one
                    int numItems = 1;
                    // A null map, a missing entry, or a non-positive entry all fall back to
                    // crafting a single item.
                    if (sagaLegendaryItemRecipe != null && sagaLegendaryItemRecipe.get(itemType) != null && sagaLegendaryItemRecipe.get(itemType) > 0) {
                        numItems = sagaLegendaryItemRecipe.get(itemType);
                    }
                    CraftingHelper.craftItemRecursive(user, itemType, numItems);
                    data.equippedItems.add(itemType);
                    equipItem(hero.getType(), itemType, slot, user);
                }
            }
        }

        return data;
    }


    public static class PromoteOutcomeData<H extends IHero<?>> {
        public H hero;
        public List<RewardDrop> enchantItemsGained;
        public List<IEquippedItem> prePromoteItems;
    }

    public static <H extends IHero<?>> PromoteOutcomeData<H> promote(UnitType type, IUser<H> user) throws ClientErrorCodeException {
        H hero = user.getHero(type);
        if (hero == null) {
            throw new ClientErrorCodeException(ClientErrorCode.ERROR);
        }

        if (!rarityAllowsPromotion(hero)) {
            throw new ClientErrorCodeException(ClientErrorCode.AT_MAX_RARITY);
        }

        List<IEquippedItem> equippedItems = new ArrayList<>(HeroEquipSlot.valuesCached().length);

        // first, collect all the equipped items for the enchant refund
        HeroEquipSlot[] slots = HeroEquipSlot.valuesCached();
        // Every slot must be filled, otherwise promotion fails before anything is changed. The
        // collected items are kept for the enchant refund and the returned pre-promote list.
        for (HeroEquipSlot slot : slots) {
            IEquippedItem item = hero.getItem(slot);
            if (item == null) {
                throw new ClientErrorCodeException(ClientErrorCode.MISSING_GEAR);
            }
            equippedItems.add(item);
        }
        slots = HeroEquipSlot.valuesCached();

        // clear existing equipment...
        for (HeroEquipSlot slot : slots) {
            // Gear is cleared before the rarity changes, because every slot's required item
            // depends on rarity.
            hero.setItem(slot, (ItemType) null);
        }

        // promote
        Rarity newRarity = Rarity.valuesCached()[hero.getRarity().ordinal() + 1];
        hero.setRarity(newRarity);

        // Hero contest task
        ContestHelper.tryRecordTasks(user, ContestTaskType.HERO_PROMOTED, type.name(), 1);

        // Unlock the new skill
        for (SkillType skillType : SkillType.valuesCached()) {
            if (SkillStats.getUnitType(skillType) == type) {
                Rarity skillRarity = SkillStats.getRarity(skillType);
                // Only the first non-ORANGE skill for this unit whose rarity matches the new
                // rarity is unlocked. ORANGE skills are granted through makeLegendary instead.
                if (skillRarity == hero.getRarity() && skillRarity != Rarity.ORANGE) {
                    hero.setSkillLevel(skillType, 1);
                    break;
                }
            }
        }

        // Calculate enchant refund
        int enchantItems = 0;
        // The refund is based on each removed item's rarity and its star count.
        for (IEquippedItem heroItem : equippedItems) {
            int refund = EnchantingStats.getRefund(ItemStats.getRarity(heroItem.getType()), heroItem.getStars());
            enchantItems += refund;
        }

        PromoteOutcomeData<H> data = new PromoteOutcomeData<H>();
        data.hero = hero;
        data.enchantItemsGained = EnchantingHelper.addEnchantItems(user, enchantItems);
        data.prePromoteItems = equippedItems;

        LegendaryQuestHelper.checkForQuestChanges(user);

        return data;
    }

    public static boolean hasSkillsToUpgrade(IUser<?> user) {
        // Check requirements to upgrade hero
        if (user.getResource(ResourceType.POWER_POINTS) <= 0) {
            return false;
        }

        if (!Unlockables.isUnlocked(Unlockable.POWER_UPGRADE, user)) {
            return false;
        }

        int curGold = user.getResource(ResourceType.GOLD);

        for (IHero<?> hero : user.getHeroes()) {
            // check hero's skills
            for (SkillType skillType : SkillStats.getHeroSkills(hero.getType())) {
                int curLevel = hero.getSkillLevel(skillType);

                // Make sure the player has the skill already
                if (curLevel == 0) {
                    continue;
                }

                int maxLevel = hero.getLevel();

                // make sure the skill isn't already at the hero's level
                float curEffectiveLevel = SkillStats.getEffectiveLevel(skillType, curLevel);
                if (curEffectiveLevel >= maxLevel) {
                    continue;
                }

                // check if we can afford it
                if (curGold >= SkillStats.getUpgradeCost(skillType, curLevel)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static <H extends IHero<?>> H upgradeSkill(UnitType heroType, SkillType skillType, IUser<H> user) throws ClientErrorCodeException {
        // have we unlocked the ability to upgrade hero skills yet?
        if (!Unlockables.isUnlocked(Unlockable.POWER_UPGRADE, user)) {
            throw new ClientErrorCodeException(ClientErrorCode.TEAM_LEVEL_LOCK, Unlockables.getTeamLevelReq(Unlockable.POWER_UPGRADE));
        }

        H hero = user.getHero(heroType);
        if (hero == null) {
            // sanity check - the designated hero must exist
            throw new ClientErrorCodeException(ClientErrorCode.HERO_REQUIRED);
        }

        // does the hero have the skill?
        int curLevel = hero.getSkillLevel(skillType);
        if (curLevel == 0) {
            throw new ClientErrorCodeException(ClientErrorCode.DONT_HAVE_SKILL);
        }

        // check the hero's level compared to the skill's level
        int maxSkillLevel = UnitStats.getMaxHeroLevel();
        float effectiveSkillLevel = SkillStats.getEffectiveLevel(skillType, curLevel);
        int heroLevel = hero.getLevel();
        // A skill may not go past the hero's level. At the global max hero level the error says
        // the skill is maxed instead; above that level, neither error is thrown.
        if (effectiveSkillLevel >= heroLevel) {
            if (heroLevel < maxSkillLevel) {
                throw new ClientErrorCodeException(ClientErrorCode.SKILL_ABOVE_HERO_LEVEL);
            }
            else if (heroLevel == maxSkillLevel) {
                throw new ClientErrorCodeException(ClientErrorCode.SKILL_AT_MAX_LEVEL);
            }
        }

        // check if we have power points to even use
        if (user.getResource(ResourceType.POWER_POINTS) <= 0) {
            throw new ClientErrorCodeException(ClientErrorCode.NOT_ENOUGH_POWER_POINTS);
        }

        int cost = SkillStats.getUpgradeCost(skillType, curLevel);
        // Gold is charged before the power point. The skill level rises only after both charges
        // succeed.
        UserHelper.chargeUser(user, ResourceType.GOLD, cost, "upgrade skill", skillType.name(), Integer.toString(curLevel + 1));
        UserHelper.chargeUser(user, ResourceType.POWER_POINTS, 1);
        curLevel = curLevel + 1;
        hero.setSkillLevel(skillType, curLevel);

        ContestHelper.tryRecordTasks(user, ContestTaskType.HERO_SKILLS_LEVELED, heroType.name(), 1);
        user.incDailyUses("skill_upgrade");

        return hero;
    }

    public static boolean canUnlock(UnitType type, IUser<?> user) {
        boolean canUnlock = false;

        if (user.getHero(type) == null && ContentHelper.getStats().isHeroAvailable(type)) {
            // canUnlock = user has enough stones
            ItemType neededStone = UnitStats.getStoneType(type);
            // ItemType.DEFAULT means this unit has no stone, so it cannot be unlocked with stones.
            if (neededStone != ItemType.DEFAULT) {
                if (user.getItemAmount(neededStone) >= UnitStats.getUnlockStones(type)) {
                    canUnlock = true;
                }
            }
        }

        return canUnlock;
    }

    public static <H extends IHero<?>> H unlock(UnitType unitType, IUser<H> user) throws ClientErrorCodeException {
        H hero = user.getHero(unitType);
        if (hero != null) {
            // cant already have the hero
            throw new ClientErrorCodeException(ClientErrorCode.ALREADY_HAVE_HERO);
        }

        // check materials
        int neededStoneCount = UnitStats.getUnlockStones(unitType);
        ItemType neededStone = UnitStats.getStoneType(unitType);

        // The DEFAULT stone check also rejects units that have no stone item.
        if (user.getItemAmount(neededStone) < neededStoneCount || neededStone == ItemType.DEFAULT) {
            throw new ClientErrorCodeException(ClientErrorCode.NOT_ENOUGH_STONES);
        }

        // unlock cost
        int cost = UnitStats.getUnlockCost(UnitStats.getStartingStars(unitType));
        UserHelper.chargeUser(user, ResourceType.GOLD, cost, "unlock hero", unitType.name());

        // unlock
        UserHelper.removeItem(user, neededStone, neededStoneCount, "unlock hero");
        // A new hero starts at WHITE rarity, with the unit's starting stars and a level of 1.
        H unlockedHero = user.createHero(unitType, Rarity.WHITE, UnitStats.getStartingStars(unitType), 1, "unlock hero");
        user.addHero(unlockedHero);

        return unlockedHero;
    }

    public static void initSkills(IHero<?> hero, boolean includeOrange) {
        UnitType type = hero.getType();
        Rarity rarity = hero.getRarity();
        for (SkillType skillType : SkillType.valuesCached()) {
            Rarity skillRarity = SkillStats.getRarity(skillType);
            // This grants every skill up to the hero's rarity. ORANGE skills are included only on
            // request, and DEFAULT-rarity skills are never included.
            if (skillRarity != Rarity.DEFAULT && (skillRarity != Rarity.ORANGE || includeOrange) && SkillStats.getUnitType(skillType) == type && skillRarity.ordinal() <= rarity.ordinal()) {
                hero.setSkillLevel(skillType, 1);
            }
        }
    }

    public static void giveMaxSkills(IHero<?> hero) {
        UnitType type = hero.getType();
        Rarity rarity = hero.getRarity();
        for (SkillType skillType : SkillType.valuesCached()) {
            if (SkillStats.getUnitType(skillType) == type) {
                Rarity skillRarity = SkillStats.getRarity(skillType);
                if (skillRarity != Rarity.DEFAULT) {
                    // TITAN skills are excluded; the others are set to the max allowed for the
                    // hero's current level.
                    if (skillRarity.ordinal() <= rarity.ordinal() && SkillStats.getCategory(skillType) != SkillCategory.TITAN) {
                        hero.setSkillLevel(skillType, SkillStats.getMaxSkillLevel(skillType, hero.getLevel()));
                    }
                }
            }
        }
    }

    public static void copySkillsToUnitData(Unit unit, IHero<?> profileHero) {
        if (profileHero.getType() == unit.getData().getType()) {
            for (Map.Entry<SkillType, Integer> pair : profileHero.getSkills()) {
                SkillType skillType = pair.getKey();
                Rarity skillRarity = SkillStats.getRarity(skillType);
                // Only skills at or below the unit's rarity are copied, and only when the types
                // match.
                if (skillRarity != Rarity.DEFAULT && skillRarity.ordinal() <= unit.getData().getRarity().ordinal()) {
                    unit.getData().setSkillLevel(skillType, pair.getValue());
                }
            }
        }
    }

    public static <H extends IHero<?>> int addHeroEXP(UnitType unitType, ItemType exp_item, int amount, IUser<H> user, String source) throws ClientErrorCodeException {
        // convert the # items into EXP
        int exp = (int) ItemStats.getStat(exp_item, StatType.EXP_GIVEN);
        return addHeroEXP(unitType, exp_item, exp * amount, amount, user, source);
    }

    public static <H extends IHero<?>> int addHeroEXP(UnitType unitType, int amount, IUser<H> user, String source) throws ClientErrorCodeException {
        return addHeroEXP(unitType, null, amount, 0, user, source);
    }

    /**
     * Adds hero EXP, and returns the amount of EXP added. This might be different than its input amount
     * if a level cap is reached.
     */
    private static <H extends IHero<?>> int addHeroEXP(UnitType unitType, ItemType exp_item, int amount, int numItemsUsed, IUser<H> user, String source)
            throws ClientErrorCodeException {
        
        // Make sure the hero is valid
        H hero = user.getHero(unitType);
        if (hero == null) {
            throw new ClientErrorCodeException(ClientErrorCode.ERROR);
        }

        // check we have the EXP item if this is used
        if (exp_item != null && user.getItemAmount(exp_item) < numItemsUsed) {
            throw new ClientErrorCodeException(ClientErrorCode.DONT_HAVE_ITEM);
        }

        int lvl = hero.getLevel();
        int levelCap = UnitStats.getEXPToNextLevel(lvl);
        
        // Are we over the max level?
        if (lvl > UnitStats.getMaxHeroLevel() || (lvl == UnitStats.getMaxHeroLevel() && hero.getEXP() >= levelCap)) {
            if (exp_item != null) {
                throw new ClientErrorCodeException(ClientErrorCode.MAX_LEVEL_HERO);
            }
            return 0;
        }
        
        // Are we over the level cap set by the player's team level?
        int playerLevelCap = TeamLevelStats.getMaxHeroLevel(user.getTeamLevel());
        // This is the same test against the team-level cap. It has to come after the global check
        // so that MAX_LEVEL_HERO takes priority over MAX_HERO_FOR_TEAM_LEVEL.
        if (lvl > playerLevelCap || (lvl == playerLevelCap && hero.getEXP() >= levelCap)) {
            if (exp_item != null) {
                throw new ClientErrorCodeException(ClientErrorCode.MAX_HERO_FOR_TEAM_LEVEL);
            }
            return 0;
        }
        
        
        // Level the hero up as many times as possible with the items
        int expLeft = hero.getEXP() + amount;
        int previousLevel = hero.getLevel();
        
        // Each pass spends the EXP for the current level and moves up one; levelCap is refreshed
        // for the new level at the bottom of the loop. Example: 30 EXP held plus 100 added with 50
        // and 60 needed for the next two levels gives two level-ups and 20 EXP left.
        while (expLeft >= levelCap) {
            expLeft -= levelCap;
            lvl++;
            // check if leveled past the level cap
            if (lvl > UnitStats.getMaxHeroLevel() || lvl > playerLevelCap) {
                // Adjust our total exp gain if the hero hit a cap
                lvl--;
                amount -= expLeft;
                expLeft = UnitStats.getEXPToNextLevel(lvl);
                // amount loses only the EXP past that full bar, so the returned and recorded gain is smaller
                // when a cap was hit. Items are still removed in full below, since numItemsUsed is
                // not adjusted.
                break;
            }
            levelCap = UnitStats.getEXPToNextLevel(lvl);
        }
        
        // set the exp
        hero.setLevel(lvl);
        hero.setEXP(expLeft);
        if (exp_item != null) {
            UserHelper.removeItem(user, exp_item, numItemsUsed, "used on hero");
        }

        // Hero contest task
        ContestHelper.tryRecordTasks(user, ContestTaskType.HERO_LEVELS_GAINED, unitType.name(), lvl - previousLevel);

        // finally return the XP used
        user.recordHeroXPGain(hero, amount, source);

        return amount;
    }

    public static int getSoulStoneConversion(int rarity) {
        int value;
        // Any rarity value other than 1, 2 or 3 gives 0.
        switch (rarity) {
        case 1:
            value = 7;
            break;
        case 2:
            value = 18;
            break;
        case 3:
            value = 30;
            break;
        default:
            value = 0;
        }
        return value;
    }

    public static enum GearState {
        READY_TO_EQUIP, CRAFT_TO_EQUIP, TOO_LOW_LEVEL_EQUIP, TOO_LOW_LEVEL_CRAFT, DONT_HAVE, CANT_HAVE, EQUIPPED, UNRELEASED;
    }

    private static boolean hasItemsToEquip(IUser<?> user, IHero<?> hero, ContentUpdate version) {
        for (HeroEquipSlot slot : HeroEquipSlot.valuesCached()) {
            if (hero.getItem(slot) == null) {
                ItemType item = UnitStats.getItem(hero.getType(), hero.getRarity(), slot);
                if (item != ItemType.DEFAULT) {
                    // Gear the hero cannot wear yet, and unreleased gear, does not count as
                    // something to equip.
                    if (ItemStats.getStat(item, StatType.REQUIRED_LEVEL) > hero.getLevel()) {
                        continue;
                    }

                    if (!ItemStats.isItemReleased(item, false)) {
                        continue;
                    }

                    if (user.getItemAmount(item) > 0) {
                        return true;
                    }
                    // With checkParts false, only owned or craftable-now gear counts.
                    GearState gearState = getGearState(user, hero, slot, version, false);
                    if (gearState == GearState.READY_TO_EQUIP || gearState == GearState.CRAFT_TO_EQUIP) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static boolean hasThingsToDo(IUser<?> user, ContentUpdate version) {
        for (UnitType type : UnitType.valuesCached()) {
            if (UnitStats.isHero(type)) {
                if (hasThingsToDo(user, type, version)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean hasThingsToDo(IUser<?> user, UnitType type, ContentUpdate version) {
        if (user.getHero(type) == null) {
            // don't have hero, can it be unlocked
            if (canUnlock(type, user)) {
                return true;
            }
        } else {
            if (canPromoteManually(type, user) || canEvolve(type, user)) {
                return true;
            }
            if (LegendaryQuestHelper.shouldShowRedDot(user, type, version)) {
                return true;
            }

            // now check - do they have items to equip ... loop through gear and see if any are missing AND in inventory
            IHero<?> hero = user.getHero(type);
            if (hero != null) {
                return hasItemsToEquip(user, hero, version);
            }
        }
        return false;
    }

    public static boolean hasMaxStarHeroes(IUser<?> user) {
        return user.hasMaxStarHeroes();
    }

    public static int returnSlotNum(HeroEquipSlot slot) {
        // Unknown slots map to 0, and the six named slots map to 1 through 6.
        if (slot == HeroEquipSlot.ONE) {
            return 1;
        } else if (slot == HeroEquipSlot.TWO) {
            return 2;
        } else if (slot == HeroEquipSlot.THREE) {
            return 3;
        } else if (slot == HeroEquipSlot.FOUR) {
            return 4;
        } else if (slot == HeroEquipSlot.FIVE) {
            return 5;
        } else if (slot == HeroEquipSlot.SIX) {
            return 6;
        } else {
            return 0;
        }
    }

    public static void makeLegendary(IUser<?> user, UnitType type) throws ClientErrorCodeException {
        IHero<?> hero = user.getHero(type);
        if (hero == null) {
            throw new ClientErrorCodeException(ClientErrorCode.ERROR);
        }

        hero.setLegendary(true);

        // Fix skill level
        SkillType[] skillTypes = SkillType.valuesCached();
        int length = skillTypes.length;

        for (int i = 0; i < length; ++i) {
            SkillType skillType = skillTypes[i];
            // Only the first ORANGE skill for this unit is considered. Its level is raised to 1
            // only if it is unset, so an existing level is kept.
            if (SkillStats.getUnitType(skillType) == type && SkillStats.getRarity(skillType) == Rarity.ORANGE) {
                int curLevel = hero.getSkillLevel(skillType);
                if (curLevel <= 0) {
                    hero.setSkillLevel(skillType, 1);
                }
                break;
            }
        }
    }

    public static void setSkin(IUser<?> user, UnitType type, ItemType skinType) throws ClientErrorCodeException {
        IHero<?> hero = user.getHero(type);
        if (hero == null) {
            throw new ClientErrorCodeException(ClientErrorCode.ERROR);
        }

        // Check the skin
        if (skinType != hero.getSkinType()) {
            // ItemType.DEFAULT clears the skin and needs no ownership check. A skin that is
            // already set is left unchanged.
            if (skinType != ItemType.DEFAULT && user.getItemAmount(skinType) <= 0) {
                throw new ClientErrorCodeException(ClientErrorCode.DONT_HAVE_ITEM);
            }

            if (skinType != ItemType.DEFAULT) {
                user.markSkinAsViewed(skinType);
            }

            hero.setSkinType(skinType);
        }
    }
    
    /**
     * Returns a set of unit types from a collection of HeroData.
     */
    public static Set<UnitType> getTypes(Collection<HeroData> list) {
        EnumSet<UnitType> types = EnumSet.noneOf(UnitType.class);
        for (HeroData data : list) {
            types.add(data.type);
        }
        return types;
    }
}
