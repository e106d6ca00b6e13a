/*
 * Reads itemstats.tab into per-item lookups for category, rarity, content update and numeric
 * stats. Static queries over these lookups substitute a fallback value when an item has no entry.
 * Other helpers derive related items purely from enum name prefixes, such as a hero's stone from
 * its name. The random picker combines rarity, category, content-update order and the first-part
 * quantity from CraftingStats to choose an item. Content updates are compared by enum ordinal, so
 * a later PlayerData constant counts as a later update.
 */
package com.prirevik.dragonsoul.game.data.item;

import com.prirevik.common.random.RandomPicker;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumUtils;
import com.prirevik.common.util.NumberParser;
import com.prirevik.dragonsoul.analytics.events.AnalyticsEvent;
import com.prirevik.dragonsoul.DragonSoulGame;
import com.prirevik.dragonsoul.shared.types.BossPitDisplay;
import com.prirevik.dragonsoul.shared.types.PlayerData;
import com.prirevik.dragonsoul.shared.types.Rarity;
import com.prirevik.dragonsoul.shared.types.UnitType;
import com.prirevik.dragonsoul.game.data.item.enchanting.EnchantingStats;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ItemStats extends GeneralStats<BossPitDisplay, StatType> {

    /**
     * Static fields initialize in source order, so this instance is built before expItems is
     * assigned; nothing reached from parseStats may read expItems.
     */
    private static final ItemStats instance = new ItemStats();

    /**
     * Public and mutable; isExpItem and isConsumable read whatever it holds at call time.
     */
    public static final List<BossPitDisplay> expItems = new ArrayList<BossPitDisplay>();

    private Map<BossPitDisplay, ItemCategory> categories;
    private Map<BossPitDisplay, Rarity> rarities;
    private Map<BossPitDisplay, Map<StatType, Float>> floatStats;
    private Set<BossPitDisplay> trashItems;
    private Map<BossPitDisplay, PlayerData> contentUpdates;

    static {
        expItems.add(BossPitDisplay.EXP_FLASK);
        expItems.add(BossPitDisplay.EXP_PHILTER);
        expItems.add(BossPitDisplay.EXP_VIAL);
        expItems.add(BossPitDisplay.EXP_DECANTER);
    }

    private ItemStats() {
        parseStats("itemstats.tab", BossPitDisplay.class, StatType.class);
    }

    public static float getFloatStat(BossPitDisplay type, StatType statType) {
        // initStats puts an empty map for every item in BossPitDisplay.all(), so the outer lookup
        // finds a map for those items. A stat that never received a non-empty cell returns 0.
        Float stat = instance.floatStats.get(type).get(statType);
        return stat == null ? 0 : stat.floatValue();
    }

    /**
     * Picks a random item of the given rarity and categories whose content
     * update is not later than the given one, optionally limited to a range of
     * first-part quantities. Returns null if nothing matches.
     */
    public static BossPitDisplay pickRandomItem(Rarity rarity, RandomPicker picker, PlayerData minPdReq,
            int minReward, int maxReward, ItemCategory... categories) {
        List<ItemCategory> categoryList = Arrays.asList(categories);
        List<BossPitDisplay> potentialResults = new ArrayList<BossPitDisplay>();
        for (BossPitDisplay type : BossPitDisplay.all()) {
            if (getRarity(type) == rarity) {
                PlayerData pd = getContentUpdate(type);
                // Items with no content update are never picked. An item qualifies only if its
                // update's ordinal is at most minPdReq's.
                if (pd != PlayerData.UNKNOWN && pd.ordinal() <= minPdReq.ordinal()) {
                    // A minReward of -1 turns off the range test. Otherwise the first-part
                    // quantity must lie within minReward and maxReward inclusive. With 5 and 10,
                    // an item needing 12 is skipped, and an item with no first part reads 0 and is
                    // skipped too.
                    if (minReward != -1) {
                        int req = CraftingStats.getPartQuantity(type, 0);
                        if (req < minReward || req > maxReward) {
                            continue;
                        }
                    }
                    if (categoryList.contains(getCategory(type))) {
                        potentialResults.add(type);
                    }
                }
            }
        }
        // The picker receives only the filtered list, and its result is cast back to
        // BossPitDisplay.
        return potentialResults.isEmpty() ? null : (BossPitDisplay) picker.pick(potentialResults);
    }
    
    /**
     * Picks a random item of the given rarity and categories whose content
     * update is not later than the given one. Returns null if nothing matches.
     */
    public static BossPitDisplay pickRandomItem(Rarity rarity, RandomPicker picker, PlayerData minPdReq, ItemCategory... categories) {
        // Passing -1 for both bounds disables the first-part quantity filter.
        return pickRandomItem(rarity, picker, minPdReq, -1, -1, categories);
    }

    public static ItemStats getInstance() {
        return instance;
    }

    public static boolean isEnchantable(BossPitDisplay type) {
        return EnchantingStats.isDust(type);
    }

    public static boolean isAvailable(BossPitDisplay type, boolean popUpActafact) {
        // Checks against the content update that DragonSoulGame reports as current.
        return isAvailable(type, popUpActafact, DragonSoulGame.getCurrentContentUpdate());
    }
    
    public static boolean isAvailable(BossPitDisplay type, boolean popUpActafact, PlayerData playerData) {
        PlayerData pd = getContentUpdate(type);
        // GENERIC_ORANGE is always unavailable. So is any item with no content update, or one
        // whose update ordinal is later than playerData's.
        if (type == BossPitDisplay.GENERIC_ORANGE || pd == PlayerData.UNKNOWN || pd.ordinal() > playerData.ordinal()) {
            // With the flag set, each failed check posts ITEM_UNAVAILABLE through the game's
            // notifier before returning false.
            if (popUpActafact) {
                DragonSoulGame.getGame().getNotifier().post(AnalyticsEvent.ITEM_UNAVAILABLE);
            }
            return false;
        } else {
            return true;
        }
    }

    public static Collection<BossPitDisplay> getTrashItems() {
        // Returns the internal set itself, so changes made through the returned collection alter
        // the stored trash items.
        return instance.trashItems;
    }

    public static boolean isExpItem(BossPitDisplay item) {
        return expItems.contains(item);
    }

    public static boolean isConsumable(BossPitDisplay item) {
        return isExpItem(item) || isSkin(item) || isChest(item) || item == BossPitDisplay.ALCHEMY_COST_RESET
                || item == BossPitDisplay.STAMINA_COST_RESET || item == BossPitDisplay.ELITE_CHANCES_COST_RESET
                || item == BossPitDisplay.STAMINA_CONSUMABLE || item == BossPitDisplay.DOUBLE_NORMAL_CAMPAIGN_DROPS
                || item == BossPitDisplay.DOUBLE_ELITE_CAMPAIGN_DROPS || item == BossPitDisplay.VIP5_CONSUMABLE;
    }
    
    public static boolean isChest(BossPitDisplay item) {
        switch(item) {
        case SILVER_CHEST_ROLL_X1:
        case GOLD_CHEST_ROLL_X1:
        case SOUL_CHEST_ROLL:
        case EVENT_CHEST_ROLL_X1:
            return true;
        default:
            return false;
        }
    }

    public static boolean isSkin(BossPitDisplay type) {
        // Depends only on the SKIN_ name prefix, not on the item's category in the table.
        return type.name().startsWith("SKIN_");
    }

    public static UnitType getSkinType(BossPitDisplay type) {
        // Only the two dark horse skins map to a unit; every other item, skin or not, gives
        // DEFAULT.
        switch (type) {
        case SKIN_DARK_HORSE_MECH:
        case SKIN_DARK_HORSE_ZEBRA:
            return UnitType.DARK_HORSE;
        default:
            return UnitType.DEFAULT;
        }
    }

    public static ItemCategory getCategory(BossPitDisplay type) {
        ItemCategory category = instance.categories.get(type);
        if (category == null) {
            category = ItemCategory.HIDDEN;
        }
        return category;
    }

    public static Rarity getRarity(BossPitDisplay type) {
        Rarity rar = instance.rarities.get(type);
        if (rar == null) {
            rar = Rarity.DEFAULT;
        }
        return rar;
    }

    public static PlayerData getContentUpdate(BossPitDisplay type) {
        PlayerData pd = instance.contentUpdates.get(type);
        if (pd == null) {
            pd = PlayerData.UNKNOWN;
        }
        return pd;
    }

    public static UnitType getHeroType(BossPitDisplay type) {
        ItemCategory category = ItemStats.getCategory(type);
        // Strips the first five characters from HERO items and six from STONE items, matching the
        // "HERO_" and "STONE_" prefixes used by getStoneHero and getHeroStone. The rest is parsed
        // as a UnitType; an unmatched remainder or any other category gives DEFAULT.
        return category == ItemCategory.HERO ? EnumUtils.parse(UnitType.class, type.name().substring(5), UnitType.DEFAULT)
                : category == ItemCategory.STONE ? EnumUtils.parse(UnitType.class, type.name().substring(6), UnitType.DEFAULT)
                        : UnitType.DEFAULT;
    }

    public static BossPitDisplay getHeroStone(BossPitDisplay type) {
        // Replaces the five-character prefix with "STONE_", so HERO_X maps to STONE_X when that
        // constant exists and to DEFAULT otherwise.
        return ItemStats.getCategory(type) != ItemCategory.HERO ? BossPitDisplay.DEFAULT
                : EnumUtils.parse(BossPitDisplay.class, "STONE_" + type.name().substring(5), BossPitDisplay.DEFAULT);
    }

    public static BossPitDisplay getStoneHero(BossPitDisplay stone) {
        // Reverse of getHeroStone: drops six characters from a STONE item's name and prefixes
        // "HERO_".
        return ItemStats.getCategory(stone) != ItemCategory.STONE ? BossPitDisplay.DEFAULT : EnumUtils.parse(BossPitDisplay.class, "HERO_"
                + stone.name().substring(6), BossPitDisplay.DEFAULT);
    }

    public static BossPitDisplay getShardItem(BossPitDisplay type) {
        // Drops the six-character prefix that getShardOf adds, so SHARD_X yields X when X is a
        // constant.
        return ItemStats.getCategory(type) != ItemCategory.SHARD ? BossPitDisplay.DEFAULT : EnumUtils.parse(BossPitDisplay.class,
                type.name().substring(6), BossPitDisplay.DEFAULT);
    }

    public static BossPitDisplay getReelTarget(BossPitDisplay type) {
        // Drops the first five characters of a REEL item's name and parses the rest as the target
        // item.
        return ItemStats.getCategory(type) != ItemCategory.REEL ? BossPitDisplay.DEFAULT : EnumUtils.parse(BossPitDisplay.class,
                type.name().substring(5), BossPitDisplay.DEFAULT);
    }

    public static BossPitDisplay getShardOf(BossPitDisplay type) {
        // Unlike the other lookups, this does not check the category; it only needs a constant
        // named "SHARD_" plus this item's name, else DEFAULT.
        return EnumUtils.parse(BossPitDisplay.class, "SHARD_" + type.name(), BossPitDisplay.DEFAULT);
    }

    @Override
    protected void initStats(int numEntries, int numColumns) {
        categories = new EnumMap<BossPitDisplay, ItemCategory>(BossPitDisplay.class);
        rarities = new EnumMap<BossPitDisplay, Rarity>(BossPitDisplay.class);
        floatStats = new EnumMap<BossPitDisplay, Map<StatType, Float>>(BossPitDisplay.class);
        trashItems = new HashSet<BossPitDisplay>();
        contentUpdates = new EnumMap<BossPitDisplay, PlayerData>(BossPitDisplay.class);
        // Pre-filling the per-item stat maps lets saveStat and getFloatStat call get(item) without
        // a null check.
        for (BossPitDisplay item : BossPitDisplay.all()) {
            floatStats.put(item, new EnumMap<StatType, Float>(StatType.class));
        }
    }

    @Override
    protected void saveStat(BossPitDisplay item, StatType stat, String valStr) {
        switch (stat) {
        case CATEGORY:
            // An unknown category name becomes HIDDEN, the same value getCategory returns for
            // items with no entry.
            ItemCategory category = EnumUtils.parse(ItemCategory.class, valStr, ItemCategory.HIDDEN);
            categories.put(item, category);
            // trashItems is only added to here, so an item enters it only when its CATEGORY cell
            // parses as TRASH.
            if (category == ItemCategory.TRASH) {
                trashItems.add(item);
            }
            break;
        case RARITY:
            rarities.put(item, EnumUtils.parse(Rarity.class, valStr, Rarity.DEFAULT));
            break;
        case CONTENT_UPDATE:
            contentUpdates.put(item, EnumUtils.parse(PlayerData.class, valStr, PlayerData.UNKNOWN));
            break;
        default:
            // Empty numeric cells store nothing, so getFloatStat reports 0 for them.
            if (valStr.isEmpty()) {
                return;
            }
            floatStats.get(item).put(stat, NumberParser.parseFloat(valStr, 0f));
        }
    }

    @Override
    protected void onEntry(String oldValue, BossPitDisplay newValue) {
        // Rows keyed by DEFAULT stop here and never reach the inherited onEntry.
        if (newValue == BossPitDisplay.DEFAULT) {
            return;
        }
        super.onEntry(oldValue, newValue);
    }
}
