/*
 * Loads item data from itemstats.tab into one eagerly built instance and answers static queries
 * about items. The constructor hands the table to parseStats in GeneralStats. The initStats,
 * saveStat and onMissingRow overrides create, fill and check the maps that the static getters read
 * through INSTANCE, and each getter falls back to a default when an entry is missing. A static
 * block builds skin lookups from enum names. Other helpers convert between hero, stone, shard and
 * reel items by name, roll random items, and check whether an item's content update is released.
 */
package com.prirevik.rpg.game.data.item;

import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.common.random.PickingRandom;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.content.ContentHelper;
import com.prirevik.rpg.game.data.content.ContentUpdate;
import com.prirevik.rpg.game.data.item.enchanting.EnchantingStats;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.resources.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Rows are keyed by ItemType and columns by StatType; only the single INSTANCE exists.
 */
public class ItemStats extends GeneralStats<ItemType, StatType> {

    /**
     * Holds every skin matched to some unit, mastery skins included, grouped in unit order and
     * filled by the static block below.
     */
    private static final List<ItemType> allSkins = new ArrayList<>();
    /**
     * Holds each unit's skins without the mastery ones; a unit with no skins has no key, and
     * getCustomSkinsForUnit turns that into an empty list.
     */
    private static final Map<UnitType, List<ItemType>> customSkinsByUnit;

    static {
        // Compute the skins per-unit once up front.
        Map<UnitType, List<ItemType>> customSkins = new EnumMap<>(UnitType.class);
        for (UnitType unit : UnitType.valuesCached()) {
            String unitSkinPrefix = "SKIN_" + unit.name();
            for (ItemType item : ItemType.valuesCached()) {
                // Matching is by name prefix, so a skin counts for a unit whenever its name begins
                // with SKIN_ plus that unit's name; the resplendent centaur skin is the one case
                // matched by identity instead.
                if (item.name().startsWith(unitSkinPrefix) || 
                		(item == ItemType.SKIN_CENTAUR_RESPLENDENT && unit == UnitType.CENTAUR_OF_ATTENTION)) {
                    allSkins.add(item);
                    // Mastery skins stay in allSkins but are kept out of the per-unit lists;
                    // getMasterySkinForUnit finds them by name instead.
                    if (!isMastery(item)) {
                        List<ItemType> unitSkins = customSkins.get(unit);
                        if (unitSkins == null) {
                            unitSkins = new ArrayList<>(6);
                            customSkins.put(unit, unitSkins);
                        }
                        unitSkins.add(item);
                    }
                }
            }
        }
        customSkinsByUnit = customSkins;
    }

    /**
     * Static initializers run in textual order, so INSTANCE is built after the skin tables above
     * but before EXP_ITEMS_SMALL_TO_LARGE is filled; code reached from the constructor would see
     * that list as null.
     */
    private static final ItemStats INSTANCE = new ItemStats();

    public static ItemStats get() {
        return INSTANCE;
    }

    /**
     * These maps are filled from the table; an item with no cell has no entry, and the getters
     * then return HIDDEN, Rarity.DEFAULT or ContentUpdate.UNKNOWN.
     */
    private Map<ItemType, ItemCategory> category;
    private Map<ItemType, Rarity> rarity;
    private Map<ItemType, Map<StatType, Float>> statData;
    private Set<ItemType> autoSellableItems;
	private Map<ItemType, ContentUpdate> contentUpdate;

    private ItemStats() {
        super(new EnumKeys<>(ItemType.class), new EnumKeys<>(StatType.class));
        parseStats("itemstats.tab");
    }

    @Override
    protected void initStats(int numRows, int numColumns) {
        category = new EnumMap<>(ItemType.class);
        rarity = new EnumMap<>(ItemType.class);
        statData = new EnumMap<>(ItemType.class);
        autoSellableItems = new HashSet<>();
        contentUpdate = new EnumMap<>(ItemType.class);
        
        // Every item gets an empty stat map up front, so getStat and getStats never meet a null
        // map, even for items that have no row.
        for (ItemType itemType : ItemType.valuesCached()) {
            statData.put(itemType, new EnumMap<>(StatType.class));
        }
    }

    @Override
    protected void saveStat(ItemType itemType, StatType statType, String strVal) {
        switch (statType) {
            case CATEGORY:
                // Unknown category text falls back to HIDDEN, and TRASH items are also recorded as
                // auto-sellable.
                ItemCategory cat = CommonUtils.tryValueOf(ItemCategory.class, strVal, ItemCategory.HIDDEN);
                category.put(itemType, cat);
                if (cat == ItemCategory.TRASH) {
                    autoSellableItems.add(itemType);
                }
                break;
            case RARITY:
                rarity.put(itemType, CommonUtils.tryValueOf(Rarity.class, strVal, Rarity.DEFAULT));
                break;
            case CONTENT_UPDATE:
            	contentUpdate.put(itemType, CommonUtils.tryValueOf(ContentUpdate.class, strVal, ContentUpdate.UNKNOWN));
            	break;
            // The remaining columns are numeric. A blank cell stores nothing, so getStat reports
            // 0, while unparsable text is stored as 0f. CATEGORY, RARITY and CONTENT_UPDATE never
            // reach statData.
            default:
                if (!strVal.isEmpty()) {
                    statData.get(itemType).put(statType, ParseUtil.parseFloatOr(strVal, 0f));
                }
        }
    }
    
    /**
     * Exempts the three listed items from the missing-row handling in GeneralStats; every other
     * key goes to the base behaviour.
     */
    @Override
    protected void onMissingRow(String column, ItemType key) {
    	// DEFAULT, NUMBER_529 and SKIN_SKELETON_DEER_MASTERY are allowed to have no row
    	if (key == ItemType.DEFAULT || 
    			key == ItemType.NUMBER_529 ||
    			key == ItemType.SKIN_SKELETON_DEER_MASTERY) {
    		return;
    	}
    	
    	super.onMissingRow(column, key);
    }
    
    /**
     * Return true if the item is a primary enchanting item.
     */
    public static boolean isEnchantingGem(ItemType itemType) {
        return EnchantingStats.isPrimaryEnchantingItem(itemType);
    }

    /**
     * Return true if the item is one of the EXP items.
     */
    public static boolean isEXPItem(ItemType itemType) {
        return EXP_ITEMS_SMALL_TO_LARGE.contains(itemType);
    }

    /**
     * The list is ordered smallest to largest, and isEXPItem uses it as a membership test.
     */
    public static final List<ItemType> EXP_ITEMS_SMALL_TO_LARGE;
    static {
        EXP_ITEMS_SMALL_TO_LARGE = new ArrayList<>();
        
        // items go in small -> large order
    	EXP_ITEMS_SMALL_TO_LARGE.add(ItemType.EXP_FLASK);
        EXP_ITEMS_SMALL_TO_LARGE.add(ItemType.EXP_PHILTER);
        EXP_ITEMS_SMALL_TO_LARGE.add(ItemType.EXP_VIAL);
        EXP_ITEMS_SMALL_TO_LARGE.add(ItemType.EXP_DECANTER);
    }

    /**
     * Items usable from item management are EXP items, every skin, chest rolls, and the
     * consumables listed in the switch.
     */
    public static boolean canUseFromItemManagement(ItemType itemType) {
    	if (isEXPItem(itemType) || isSkin(itemType) || isChestRoll(itemType)) {
    		return true;
    	}
    	
    	switch(itemType) {
			case ALCHEMY_COST_RESET:
			case DOUBLE_ELITE_CAMPAIGN_DROPS:
			case DOUBLE_EXPERT_CAMPAIGN_DROPS:
			case DOUBLE_NORMAL_CAMPAIGN_DROPS:
			case ELITE_CHANCES_COST_RESET:
			case LEGENDARY_QUEST_SKIP:
			case SHRINE_ROLL_CRYSTAL:
			case SHRINE_ROLL_STONE:
			case STAMINA_COST_RESET:
			case STAMINA_CONSUMABLE:
			case TEAM_XP_BONUS_ITEM_12_HOUR:
			case TEAM_XP_BONUS_ITEM_24_HOUR:
			case TEAM_XP_BONUS_ITEM_72_HOUR:
			case VIP5_CONSUMABLE:
				return true;
				
			default: return false;
    	}
    }

    /**
     * The red-dot set overlaps canUseFromItemManagement but is not the same. It adds SHOP_REFRESH
     * and BOSS_BATTLE_STAGE_RESET, and it leaves out EXP items, skins, LEGENDARY_QUEST_SKIP and
     * the team XP items.
     */
    public static boolean showItemManagementRedDot(ItemType itemType) {
    	if (isChestRoll(itemType)) {
            return true;
        }
        switch (itemType) {
        	case ALCHEMY_COST_RESET:
            case STAMINA_COST_RESET:
            case ELITE_CHANCES_COST_RESET:
            case STAMINA_CONSUMABLE:
            case SHOP_REFRESH:
    		case DOUBLE_NORMAL_CAMPAIGN_DROPS:
			case DOUBLE_ELITE_CAMPAIGN_DROPS:
			case DOUBLE_EXPERT_CAMPAIGN_DROPS:
            case VIP5_CONSUMABLE:
            case SHRINE_ROLL_STONE:
        	case SHRINE_ROLL_CRYSTAL:
        	case BOSS_BATTLE_STAGE_RESET:
                return true;
            default:
                return false;
        }
    }

    public static boolean isChestRoll(ItemType itemType) {
    	switch (itemType) {
        	case SILVER_CHEST_ROLL_X1:
			case GOLD_CHEST_ROLL_X1:
			case SOUL_CHEST_ROLL:
			case EVENT_CHEST_ROLL_X1:
			case PURPLE_CHEST_ROLL_X1:
			case ORANGE_CHEST_ROLL_X1:
				return true;

			default:
				return false;
    	}
    }

    /**
     * The check is purely name-based, so mastery skins count too.
     */
    public static boolean isSkin(ItemType item) {
        return item.name().startsWith("SKIN_");
    }

    public static boolean isMastery(ItemType item) {
        return item.name().endsWith("_MASTERY");
    }

    /**
     * Never returns null, and mastery skins are not in the result.
     */
    public static List<ItemType> getCustomSkinsForUnit(UnitType type) {
        List<ItemType> result = customSkinsByUnit.get(type);
        return result == null ? Collections.<ItemType>emptyList() : result;
    }

    /**
     * Builds the name SKIN_ plus the unit name plus _MASTERY, so a unit X maps to SKIN_X_MASTERY
     * when that constant exists.
     */
    public static ItemType getMasterySkinForUnit(UnitType type) {
        // Returns DEFAULT when the unit has no mastery skin
        return CommonUtils.tryValueOf(ItemType.class, "SKIN_" + type.name() + "_MASTERY", ItemType.DEFAULT);
    }

    public static List<ItemType> getAllSkins() {
        return allSkins;
    }

    /**
     * For SKIN_A_B_C the loop tries A, then A_B, and the final lookup tries A_B_C, so the shortest
     * matching unit name wins; with no match the result is UnitType.DEFAULT.
     */
    public static UnitType getUnitTypeForSkin(ItemType skin) {
        // Try ever longer prefixes of the name after "SKIN_" as a unit name
        String[] parts = skin.name().substring(5).split("_");
        String stuffToTry = parts[0];
        for (int i = 1; i < parts.length; i++) {
            UnitType unit = CommonUtils.tryValueOf(UnitType.class, stuffToTry, null);
            if (unit != null) {
                return unit;
            }
            stuffToTry = stuffToTry + "_" + parts[i];
        }
        // This skin's name does not contain its unit's name
        if (skin == ItemType.SKIN_CENTAUR_RESPLENDENT) {
        	stuffToTry = UnitType.CENTAUR_OF_ATTENTION.name();
        }
        return CommonUtils.tryValueOf(UnitType.class, stuffToTry, UnitType.DEFAULT);
    }

    public static ItemCategory getCategory(ItemType type) {
        ItemCategory result = INSTANCE.category.get(type);
        return result == null ? ItemCategory.HIDDEN : result;
    }

    public static Rarity getRarity(ItemType itemType) {
        Rarity result = INSTANCE.rarity.get(itemType);
        return result == null ? Rarity.DEFAULT : result;
    }
    
    public static ContentUpdate getContentUpdate(ItemType itemType) {
    	ContentUpdate result = INSTANCE.contentUpdate.get(itemType);
    	return result == null ? ContentUpdate.UNKNOWN : result;
    }

    /**
     * Only numeric columns with a non-blank cell appear in the result.
     */
    public static Iterable<Map.Entry<StatType, Float>> getStats(ItemType type) {
        return INSTANCE.statData.get(type).entrySet();
    }

    public static float getStat(ItemType type, StatType stat) {
        Float result = INSTANCE.statData.get(type).get(stat);
        return result == null ? 0 : result;
    }

    /**
     * The category from the table picks the case. HERO names lose their first five characters and
     * STONE names their first six, so a STONE item named STONE_X resolves to unit X, and a rest
     * that names no unit gives DEFAULT.
     */
    public static UnitType getUnitType(ItemType item) {
        ItemCategory category = getCategory(item);
        if (category == ItemCategory.HERO) {
            return CommonUtils.tryValueOf(UnitType.class, item.name().substring(5), UnitType.DEFAULT);
        } else if (category == ItemCategory.STONE) {
            return CommonUtils.tryValueOf(UnitType.class, item.name().substring(6), UnitType.DEFAULT);
        } else {
            return UnitType.DEFAULT;
        }
    }

    /**
     * Turns HERO_X into STONE_X by swapping the prefix, and getHeroItemType does the reverse. Both
     * return DEFAULT when the category does not match or the built name is not an ItemType.
     */
    public static ItemType getStoneType(ItemType item) {
        if (getCategory(item) != ItemCategory.HERO) {
            return ItemType.DEFAULT;
        }
        return CommonUtils.tryValueOf(ItemType.class, "STONE_" + item.name().substring(5), ItemType.DEFAULT);
    }

    public static ItemType getHeroItemType(ItemType item) {
        if (getCategory(item) != ItemCategory.STONE) {
            return ItemType.DEFAULT;
        }
        return CommonUtils.tryValueOf(ItemType.class, "HERO_" + item.name().substring(6), ItemType.DEFAULT);
    }

    /**
     * A SHARD item maps to its name minus the first six characters, for example SHARD_X to X.
     * getShardItemType goes the other way, building SHARD_ plus the name without any category
     * check.
     */
    public static ItemType getFullItemType(ItemType item) {
        if (getCategory(item) != ItemCategory.SHARD) {
            return ItemType.DEFAULT;
        }
        return CommonUtils.tryValueOf(ItemType.class, item.name().substring(6), ItemType.DEFAULT);
    }
    
    /**
     * Drops the first five characters of a REEL item's name and returns DEFAULT if the rest is not
     * an ItemType.
     */
    public static ItemType getFullReelItemType(ItemType item) {
        if (getCategory(item) != ItemCategory.REEL) {
            return ItemType.DEFAULT;
        }
        return CommonUtils.tryValueOf(ItemType.class, item.name().substring(5), ItemType.DEFAULT);
    }
    
    public static ItemType getShardItemType(ItemType item) {
        return CommonUtils.tryValueOf(ItemType.class, "SHARD_" + item.name(), ItemType.DEFAULT);
    }

    public static Collection<ItemType> getAutoSellableItems() {
        return INSTANCE.autoSellableItems;
    }
    
    /**
     * Passing -1 as requiredLevel turns off the level filter.
     */
    public static ItemType rollItem(Rarity rarity, PickingRandom random, ContentUpdate content, ItemCategory... category) {
        return rollItem(rarity, random, content, -1, -1, category);
    }

    /**
     * A candidate must match the rarity exactly, have a known content update no later than
     * content, pass the level window when requiredLevel is not -1, and have a category among those
     * given. The level is CraftingStats.getPartQuantity(type, 0), and the window is inclusive:
     * with 10 and 20, values 10 through 20 pass. Returns null when nothing qualifies, including
     * when no categories are passed; otherwise random picks one.
     */
    public static ItemType rollItem(Rarity rarity, PickingRandom random, ContentUpdate content, int requiredLevel, int requiredMaxLevel, ItemCategory...category) {
        List<ItemCategory> categoryArray = Arrays.asList(category);
        List<ItemType> possibleItems = new ArrayList<>();
        for (ItemType type : ItemType.valuesCached()) {
            if (ItemStats.getRarity(type) == rarity) {
            	ContentUpdate contentUp = ItemStats.getContentUpdate(type);
                // Ordinal order is release order: with content at ordinal 3, items at ordinals 0
                // to 3 pass, and UNKNOWN items never do.
                if (contentUp == ContentUpdate.UNKNOWN || content.ordinal() < contentUp.ordinal()) {
                    continue;
                }
                
                if (requiredLevel != -1) {
                	int reqLevel = CraftingStats.getPartQuantity(type, 0);
                    if (reqLevel < requiredLevel || reqLevel > requiredMaxLevel) {
                    	continue;
                    }
                }
                
                ItemCategory parsedCategory = ItemStats.getCategory(type);
                if (categoryArray.contains(parsedCategory)) {
                    possibleItems.add(type);
                }
            }
        }
        if (possibleItems.isEmpty()) {
            return null;
        }
        return random.pickFromList(possibleItems);
    }
    
    public static boolean isItemReleased(ItemType itemType, boolean showNotif) {
    	return isItemReleased(itemType, showNotif, ContentHelper.getStats().getContentUpdate());
    }
    
    /**
     * An item counts as released when it has a known content update whose ordinal is at most
     * currentUpdate's; GENERIC_ORANGE never does. On false, showNotif makes the current screen
     * show an error notification.
     */
    public static boolean isItemReleased(ItemType itemType, boolean showNotif, ContentUpdate currentUpdate) {
    	boolean result;
    	ContentUpdate itemContent = ItemStats.getContentUpdate(itemType);
        if (itemType != ItemType.GENERIC_ORANGE && 
        		itemContent != ContentUpdate.UNKNOWN && 
        		itemContent.ordinal() <= currentUpdate.ordinal()){
        	result = true;
        } else {
        	if (showNotif) {
        		RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.PURPLE_ITEM_UPDATE);
        	}
        	result = false;
        }
        
        return result;
    }
    
    public static List<ItemType> getAvailableScraps() {
    	List<ItemType> items = new ArrayList<>();
    	// The current update is read once and passed to each check, instead of letting the
    	// two-argument overload look it up per item; no notification is shown.
    	ContentUpdate currentUpdate = ContentHelper.getStats().getContentUpdate();
    	for (ItemType t : ItemType.valuesCached()) {
    		if (ItemStats.getCategory(t) == ItemCategory.SHARD && ItemStats.isItemReleased(t, false, currentUpdate)) {
    			items.add(t);
    		}
    	}
    	return items;
    }
    
}
