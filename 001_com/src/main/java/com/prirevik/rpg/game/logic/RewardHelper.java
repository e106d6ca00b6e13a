package com.prirevik.rpg.game.logic;

import com.prirevik.common.behavior.Result;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.game.data.item.ItemCategory;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.RuneBonusData;
import com.prirevik.rpg.network.messages.RuneBonusType;
import com.prirevik.rpg.network.messages.RuneData;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.network.messages.RuneSetType;
import com.prirevik.rpg.network.messages.UnitType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Rewards as RewardDrops: a resource, an item or runes, with a quantity. Turns drop table results
 * into drops and gives drops to users.
 *
 * A drop table result is named after a ResourceType or an ItemType, or after a hero (a UnitType, as
 * the hero nodes name their results: the hero's item); its weight is the quantity. A result named
 * RUNE is a rune, described by its attributes Set, Slot, Rarity, Stars, Level, Hero,
 * Primary_Bonus (stats, comma separated), Secondary_Bonus (Stat:Level) and Tertiary_Bonus
 * (Stat:Level, comma separated).
 */
public class RewardHelper {

    public static final String RUNE_RESULT = "RUNE";

    public static boolean isValidRewardType(String type) {
        return RUNE_RESULT.equals(type) || CommonUtils.tryValueOf(ResourceType.class, type, null) != null
                || CommonUtils.tryValueOf(ItemType.class, type, null) != null || getHeroItem(type) != null;
    }

    public static boolean isResource(RewardDrop drop) {
        return drop.resourceType != null && drop.resourceType != ResourceType.DEFAULT;
    }

    public static boolean isItem(RewardDrop drop) {
        return drop.itemType != null && drop.itemType != ItemType.DEFAULT;
    }

    public static boolean isRune(RewardDrop drop) {
        return drop.rune != null && !drop.rune.isEmpty();
    }

    /**
     * The name of the resource or item of the drop, or "RUNE".
     */
    public static String getMainType(RewardDrop drop) {
        if (isResource(drop)) {
            return drop.resourceType.name();
        }
        if (isItem(drop)) {
            return drop.itemType.name();
        }
        return RUNE_RESULT;
    }

    public static RewardDrop createDrop(ItemType item, int quantity) {
        RewardDrop drop = new RewardDrop();
        drop.itemType = item;
        drop.quantity = quantity;
        return drop;
    }

    public static RewardDrop copy(RewardDrop drop) {
        RewardDrop copy = new RewardDrop();
        copy.itemType = drop.itemType;
        copy.resourceType = drop.resourceType;
        copy.quantity = drop.quantity;
        copy.wasHeroDrop = drop.wasHeroDrop;
        copy.tier = drop.tier;
        copy.rune = new ArrayList<RuneData>(drop.rune);
        return copy;
    }

    public static RewardDrop getWithQuantity(RewardDrop drop, int quantity) {
        RewardDrop copy = copy(drop);
        copy.quantity = quantity;
        return copy;
    }

    /**
     * True when both are the same resource, item or runes (and, if compareQuantity, the same
     * quantity).
     */
    public static boolean compareDrops(RewardDrop a, RewardDrop b, boolean compareQuantity) {
        if (a.resourceType != b.resourceType || a.itemType != b.itemType || !a.rune.equals(b.rune)) {
            return false;
        }
        return !compareQuantity || a.quantity.intValue() == b.quantity.intValue();
    }

    /**
     * True when both hold the same drops, quantities included, in the same order.
     */
    public static boolean compareDrops(Collection<RewardDrop> a, Collection<RewardDrop> b) {
        if (a.size() != b.size()) {
            return false;
        }
        Iterator<RewardDrop> other = b.iterator();
        for (RewardDrop drop : a) {
            if (!compareDrops(drop, other.next(), true)) {
                return false;
            }
        }
        return true;
    }

    public static boolean contains(Collection<RewardDrop> drops, ItemType item) {
        if (drops != null) {
            for (RewardDrop drop : drops) {
                if (drop.itemType == item) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds the drop to the drops: its quantity goes to an equal drop already there, else a copy is
     * added. A null drop adds nothing.
     */
    public static void mergeReward(Collection<RewardDrop> drops, RewardDrop drop) {
        if (drop == null) {
            return;
        }
        if (!isRune(drop)) {
            for (RewardDrop existing : drops) {
                if (compareDrops(existing, drop, false)) {
                    existing.quantity += drop.quantity;
                    return;
                }
            }
        }
        drops.add(copy(drop));
    }

    public static void mergeRewards(Collection<RewardDrop> drops, Collection<RewardDrop> toAdd) {
        if (toAdd != null) {
            for (RewardDrop drop : toAdd) {
                mergeReward(drops, drop);
            }
        }
    }

    public static List<RewardDrop> convert(IUser<?> user, List<Result> results, boolean convertOwnedHeroes) {
        return convert(user, results, convertOwnedHeroes, null, null, null);
    }

    /**
     * As convert, with the loot multipliers the running special events give the game mode.
     */
    public static List<RewardDrop> convert(IUser<?> user, List<Result> results, boolean convertOwnedHeroes, GameMode mode) {
        return convert(user, results, convertOwnedHeroes, mode, SpecialEventsHelper.getGameModeMultipliers(mode), null);
    }

    /**
     * Turns drop table results into drops. With convertOwnedHeroes, a hero drop has wasHeroDrop set
     * and a hero the user already has becomes its soul stones. A game mode's loot multiplier multiplies the
     * quantity; each multiplied drop is put in multipliers with the multiplier, when that map is
     * given.
     */
    public static List<RewardDrop> convert(IUser<?> user, List<Result> results, boolean convertOwnedHeroes, GameMode mode,
            SpecialEventsHelper.GameModeMultipliers gameModeMults, Map<RewardDrop, Float> multipliers) {
        List<RewardDrop> drops = new ArrayList<RewardDrop>(results.size());
        for (Result result : results) {
            RewardDrop drop = convert(user, result, convertOwnedHeroes, gameModeMults, multipliers);
            if (drop != null) {
                drops.add(drop);
            }
        }
        return drops;
    }

    /**
     * One result as a drop, or null when its name is no reward.
     */
    public static RewardDrop convert(IUser<?> user, Result result, boolean convertOwnedHeroes,
            SpecialEventsHelper.GameModeMultipliers gameModeMults, Map<RewardDrop, Float> multipliers) {
        RewardDrop drop = new RewardDrop();
        drop.quantity = Math.max(1, Math.round(result.getWeight()));
        int multiplier = 1;
        ResourceType resource = CommonUtils.tryValueOf(ResourceType.class, result.getName(), null);
        ItemType item = CommonUtils.tryValueOf(ItemType.class, result.getName(), null);
        if (item == null) {
            item = getHeroItem(result.getName());
        }
        if (resource != null) {
            drop.resourceType = resource;
            multiplier = gameModeMults == null ? 1 : gameModeMults.getLootMultiplier(resource);
        } else if (item != null) {
            drop.itemType = item;
            multiplier = gameModeMults == null ? 1 : gameModeMults.getLootMultiplier(item);
            if (convertOwnedHeroes && ItemStats.getCategory(item) == ItemCategory.HERO) {
                UnitType hero = ItemStats.getUnitType(item);
                drop.wasHeroDrop = true;
                if (user.getHero(hero) != null) {
                    drop.itemType = ItemStats.getStoneType(item);
                    drop.quantity = drop.quantity * HeroHelper.getSoulStoneConversion(UnitStats.getStartingStars(hero));
                }
            }
        } else if (RUNE_RESULT.equals(result.getName())) {
            drop.rune.add(toRune(result));
        } else {
            return null;
        }
        if (multiplier > 1) {
            drop.quantity = drop.quantity * multiplier;
            if (multipliers != null) {
                multipliers.put(drop, (float) multiplier);
            }
        }
        return drop;
    }

    /**
     * The item of the hero the name names, or null.
     */
    private static ItemType getHeroItem(String name) {
        UnitType hero = CommonUtils.tryValueOf(UnitType.class, name, null);
        ItemType item = hero == null ? ItemType.DEFAULT : UnitStats.getHeroItemType(hero);
        return item == ItemType.DEFAULT ? null : item;
    }

    private static RuneData toRune(Result result) {
        RuneData rune = new RuneData();
        rune.type = CommonUtils.tryValueOf(RuneSetType.class, result.getAttribute("Set"), RuneSetType.DEFAULT);
        rune.slot = CommonUtils.tryValueOf(RuneEquipSlot.class, result.getAttribute("Slot"), RuneEquipSlot.DEFAULT);
        rune.rarity = CommonUtils.tryValueOf(Rarity.class, result.getAttribute("Rarity"), Rarity.DEFAULT);
        rune.heroRestriction = CommonUtils.tryValueOf(UnitType.class, result.getAttribute("Hero"), UnitType.DEFAULT);
        rune.stars = parseInt(result.getAttribute("Stars"), 1);
        rune.level = parseInt(result.getAttribute("Level"), 0);
        String primary = result.getAttribute("Primary_Bonus");
        if (primary != null) {
            for (String stat : primary.split(",")) {
                addBonus(rune, stat, 0, RuneBonusType.PRIMARY);
            }
        }
        String secondary = result.getAttribute("Secondary_Bonus");
        if (secondary != null && !"NONE".equals(secondary)) {
            String[] parts = secondary.split(":");
            addBonus(rune, parts[0], parts.length > 1 ? parseInt(parts[1], 0) : 0, RuneBonusType.SECONDARY);
        }
        String tertiary = result.getAttribute("Tertiary_Bonus");
        if (tertiary != null) {
            for (String bonus : tertiary.split(",")) {
                String[] parts = bonus.split(":");
                addBonus(rune, parts[0], parts.length > 1 ? parseInt(parts[1], 0) : 0, RuneBonusType.TERTIARY);
            }
        }
        return rune;
    }

    private static void addBonus(RuneData rune, String stat, int subLevel, RuneBonusType type) {
        StatType statType = CommonUtils.tryValueOf(StatType.class, stat.trim(), null);
        if (statType != null) {
            RuneBonusData bonus = new RuneBonusData();
            bonus.statType = statType.name();
            bonus.bonusType = type;
            bonus.subLevel = subLevel;
            rune.bonuses.put(bonus.statType, bonus);
        }
    }

    private static int parseInt(String value, int defaultValue) {
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Gives the drop: a resource or item through UserHelper.giveUser (flag is its
     * usesDailyAndLockedContent for a resource), each rune through IUser.giveRune. True when the
     * drop was a hero the user did not have yet.
     */
    public static boolean giveReward(IUser<?> user, RewardDrop drop, boolean flag, String... tags) throws ClientErrorCodeException {
        boolean newHero = false;
        if (isResource(drop)) {
            UserHelper.giveUser(user, drop.resourceType, drop.quantity, flag, tags);
        } else if (isItem(drop)) {
            newHero = UserHelper.giveUser(user, drop.itemType, drop.quantity, false, tags);
        }
        for (RuneData rune : drop.rune) {
            user.giveRune(rune, tags);
        }
        return newHero;
    }

    /**
     * Gives a drop won in a game mode: a resource with the given benefitsFromMultiplier and
     * ignoreLegendaryQuestCheckpoint, an item counting as a campaign drop in CAMPAIGN.
     */
    public static void giveReward(IUser<?> user, RewardDrop drop, GameMode mode, boolean benefitsFromMultiplier,
            boolean ignoreLegendaryQuestCheckpoint, String... tags) throws ClientErrorCodeException {
        if (isResource(drop)) {
            UserHelper.giveUser(user, drop.resourceType, drop.quantity, benefitsFromMultiplier, ignoreLegendaryQuestCheckpoint, tags);
        } else if (isItem(drop)) {
            UserHelper.giveUser(user, drop.itemType, drop.quantity, mode == GameMode.CAMPAIGN, tags);
        }
        for (RuneData rune : drop.rune) {
            user.giveRune(rune, tags);
        }
    }

    public static void giveRewards(IUser<?> user, Collection<RewardDrop> drops, boolean flag, String... tags) throws ClientErrorCodeException {
        for (RewardDrop drop : drops) {
            giveReward(user, drop, flag, tags);
        }
    }

    public static void giveRewards(IUser<?> user, Collection<RewardDrop> drops, GameMode mode, boolean benefitsFromMultiplier,
            boolean ignoreLegendaryQuestCheckpoint, String... tags) throws ClientErrorCodeException {
        for (RewardDrop drop : drops) {
            giveReward(user, drop, mode, benefitsFromMultiplier, ignoreLegendaryQuestCheckpoint, tags);
        }
    }
}
