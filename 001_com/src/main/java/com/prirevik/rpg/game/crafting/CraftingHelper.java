package com.prirevik.rpg.game.crafting;

import com.prirevik.common.random.PickingRandom;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.game.data.item.CraftingStats;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.logic.UserHelper;
import com.prirevik.rpg.game.objects.IHero;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.specialevent.SpecialEventsHelperState;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.RandomSeedType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.util.localization.ClientErrorCode;

import java.util.Map;
import java.util.TreeMap;

/**
 * Crafting: one craft uses up a recipe's parts and its cost and makes the item. During a craft
 * success event, a craft may make more than one.
 */
public class CraftingHelper {

    /**
     * The first part of the recipe the user has too few of, or null.
     */
    public static ItemType getMissingPart(IUser<?> user, ItemType item) {
        for (int i = 0; i < CraftingStats.getRecipeSize(item); i++) {
            ItemType part = CraftingStats.getPartType(item, i);
            if (part != null && user.getItemAmount(part) < CraftingStats.getPartQuantity(item, i)) {
                return part;
            }
        }
        return null;
    }

    /**
     * One craft of the item, making amount of it. Without all the parts of the recipe nothing is
     * used up (CRAFTING_MISSING_PARTS).
     */
    public static void craftItem(IUser<?> user, ItemType item, int amount) throws ClientErrorCodeException {
        if (getMissingPart(user, item) != null) {
            throw new ClientErrorCodeException(ClientErrorCode.CRAFTING_MISSING_PARTS);
        }
        int cost = CraftingStats.getRecipeCost(item);
        if (cost > 0) {
            UserHelper.chargeUser(user, CraftingStats.getRecipeCurrency(item), cost, "craft", item.name());
        }
        for (int i = 0; i < CraftingStats.getRecipeSize(item); i++) {
            ItemType part = CraftingStats.getPartType(item, i);
            if (part != null) {
                UserHelper.removeItem(user, part, CraftingStats.getPartQuantity(item, i), "craft", item.name());
            }
        }
        UserHelper.giveUser(user, item, amount, false, "craft");
    }

    /**
     * One craft of the item, making amount of it, after crafting (one by one, the same way) the
     * parts the user has too few of.
     */
    public static <H extends IHero<?>> void craftItemRecursive(IUser<H> user, ItemType item, int amount) throws ClientErrorCodeException {
        for (int i = 0; i < CraftingStats.getRecipeSize(item); i++) {
            ItemType part = CraftingStats.getPartType(item, i);
            if (part == null) {
                continue;
            }
            while (user.getItemAmount(part) < CraftingStats.getPartQuantity(item, i) && CraftingStats.getRecipeSize(part) > 0) {
                craftItemRecursive(user, part, 1);
            }
        }
        craftItem(user, item, amount);
    }

    /**
     * How many items one craft of the rarity makes: 1, or during a craft success event the amount
     * rolled from its chances (amount to chance) with the user's LOOT random.
     */
    public static int getCraftSuccessAmount(IUser<?> user, Rarity rarity) {
        Map<Integer, Float> chances = new TreeMap<Integer, Float>(SpecialEventsHelper.snapshot().getCraftSuccess(rarity));
        if (chances.isEmpty()) {
            return 1;
        }
        PickingRandom random = user.getRandom(RandomSeedType.LOOT);
        float roll = random.nextFloat();
        user.returnRandom(RandomSeedType.LOOT);
        float total = 0;
        for (Map.Entry<Integer, Float> chance : chances.entrySet()) {
            total += chance.getValue();
            if (roll < total) {
                return chance.getKey();
            }
        }
        return 1;
    }

    public static boolean isCraftSuccessActive(IUser<?> user) {
        return !SpecialEventsHelper.snapshot().getCraftSuccess(Rarity.DEFAULT).isEmpty();
    }

    /**
     * When the craft success event ends (when the special events next change), 0 if none runs.
     */
    public static long getCraftSuccessEndTime(IUser<?> user) {
        SpecialEventsHelperState state = SpecialEventsHelper.snapshot();
        return state.getCraftSuccess(Rarity.DEFAULT).isEmpty() ? 0 : state.getNextRefresh();
    }
}
