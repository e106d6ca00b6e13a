/*
 * Reads crafting recipes from craftingstats.tab into per-ItemType maps: a gold cost plus up to
 * four (part type, quantity) pairs. The single INSTANCE is built when the class initializes, and
 * all the static getters read its maps. Part getters take a zero-based slot (0 to 3), and recipe
 * size is the highest filled type slot. getRecipesUsedIn turns that data around by scanning every
 * ItemType for recipes that list an ingredient, storing the list per ingredient.
 */
package com.prirevik.rpg.game.data.item;

import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.log.LogHelper;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.game.data.content.ContentUpdate;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResourceType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;

public class CraftingStats extends GeneralStats<ItemType, CraftingStats.Col> {
	private static final Log LOG = LogHelper.getCallerLog();

	private static final CraftingStats INSTANCE = new CraftingStats();

	/**
	 * Column order here is the schema expected in the tab file: cost first, then quantity and type
	 * for parts 1 to 4.
	 */
	static enum Col {
		CRAFTING_GOLD, PART1_QUANTITY, PART1_TYPE, PART2_QUANTITY, PART2_TYPE, PART3_QUANTITY, PART3_TYPE, PART4_QUANTITY, PART4_TYPE
	}

	public static CraftingStats get() {
		return INSTANCE;
	}

	protected Map<ItemType, Integer> craftingGold;
	protected Map<ItemType, Integer> part1Quantity;
	protected Map<ItemType, ItemType> part1Type;
	protected Map<ItemType, Integer> part2Quantity;
	protected Map<ItemType, ItemType> part2Type;
	protected Map<ItemType, Integer> part3Quantity;
	protected Map<ItemType, ItemType> part3Type;
	protected Map<ItemType, Integer> part4Quantity;
	protected Map<ItemType, ItemType> part4Type;
    /**
     * Reverse-lookup store filled only by getRecipesUsedIn, mapping an ingredient to the recipes
     * that contain it.
     */
    protected Map<ItemType, List<ItemType>> craftingUsesForPart;



    protected CraftingStats() {
		super(new EnumKeys<>(ItemType.class), new EnumKeys<>(Col.class));
		parseStats("craftingstats.tab");
	}

	/**
	 * Item types with no row stay absent from every map, so the getters give 0, null or false for
	 * them.
	 */
	@Override
	protected void onMissingRow(String message, ItemType type) {
		// Missing rows are ignored
	}

	@Override
	protected void initStats(int maxKey, int minKey) {
		craftingGold = new EnumMap<>(ItemType.class);
		part1Quantity = new EnumMap<>(ItemType.class);
		part1Type = new EnumMap<>(ItemType.class);
		part2Quantity = new EnumMap<>(ItemType.class);
		part2Type = new EnumMap<>(ItemType.class);
		part3Quantity = new EnumMap<>(ItemType.class);
		part3Type = new EnumMap<>(ItemType.class);
		part4Quantity = new EnumMap<>(ItemType.class);
		part4Type = new EnumMap<>(ItemType.class);
        craftingUsesForPart = new EnumMap<>(ItemType.class);
	}

	/**
	 * An unknown name is logged and still stored as ItemType.DEFAULT, so the slot counts as filled
	 * with DEFAULT as its part.
	 */
	protected ItemType parseItemType(ItemType t, Col c, String s) {
		ItemType type = CommonUtils.tryValueOf(ItemType.class, s, ItemType.DEFAULT);
		if (type == ItemType.DEFAULT) {
			LOG.warn("No ItemType found for " + s + " in [" + t + "," + c + "]");
		}
		return type;
	}

	@Override
	protected void saveStat(ItemType t, Col c, String v) {
		switch (c) {
			case CRAFTING_GOLD:
				craftingGold.put(t, ParseUtil.parseIntOr(v, 0));
				break;
			case PART1_QUANTITY:
				// Empty cells store nothing, which keeps a missing part slot absent from its map
				// rather than holding 0 or DEFAULT.
				if (!v.isEmpty()) {
					part1Quantity.put(t, ParseUtil.parseIntOr(v, 0));
				}
				break;
			case PART1_TYPE:
				if (!v.isEmpty()) {
					part1Type.put(t, parseItemType(t, c, v));
				}
				break;
			case PART2_QUANTITY:
				if (!v.isEmpty()) {
					part2Quantity.put(t, ParseUtil.parseIntOr(v, 0));
				}
				break;
			case PART2_TYPE:
				if (!v.isEmpty()) {
					part2Type.put(t, parseItemType(t, c, v));
				}
				break;
			case PART3_QUANTITY:
				if (!v.isEmpty()) {
					part3Quantity.put(t, ParseUtil.parseIntOr(v, 0));
				}
				break;
			case PART3_TYPE:
				if (!v.isEmpty()) {
					part3Type.put(t, parseItemType(t, c, v));
				}
				break;
			case PART4_QUANTITY:
				if (!v.isEmpty()) {
					part4Quantity.put(t, ParseUtil.parseIntOr(v, 0));
				}
				break;
			case PART4_TYPE:
				if (!v.isEmpty()) {
					part4Type.put(t, parseItemType(t, c, v));
				}
				break;
		}
	}

	/**
	 * Checks slots from highest to lowest, so a recipe with only part 1 and part 4 typed reports
	 * size 4.
	 */
	public static int getRecipeSize(ItemType type) {
		if (INSTANCE.part4Type.get(type) != null) {
			return 4;
		}
		if (INSTANCE.part3Type.get(type) != null) {
			return 3;
		}
		if (INSTANCE.part2Type.get(type) != null) {
			return 2;
		}
		if (INSTANCE.part1Type.get(type) != null) {
			return 1;
		}
		return 0;
	}

	/**
	 * Slot i is zero-based: 0 reads part 1 and 3 reads part 4; any other i returns null.
	 */
	public static ItemType getPartType(ItemType type, int i) {
		ItemType part = null;
		switch (i) {
			case 0:
				part = INSTANCE.part1Type.get(type);
				break;
			case 1:
				part = INSTANCE.part2Type.get(type);
				break;
			case 2:
				part = INSTANCE.part3Type.get(type);
				break;
			case 3:
				part = INSTANCE.part4Type.get(type);
				break;
		}
		return part;
	}

	/**
	 * Same zero-based slots as getPartType; an absent quantity or slot index gives 0.
	 */
	public static int getPartQuantity(ItemType type, int i) {
		Integer qtd = null;
		switch (i) {
			case 0:
				qtd = INSTANCE.part1Quantity.get(type);
				break;
			case 1:
				qtd = INSTANCE.part2Quantity.get(type);
				break;
			case 2:
				qtd = INSTANCE.part3Quantity.get(type);
				break;
			case 3:
				qtd = INSTANCE.part4Quantity.get(type);
				break;
		}
		return qtd == null ? 0 : qtd.intValue();
	}

	public static int getRecipeCost(ItemType type) {
		Integer cost = INSTANCE.craftingGold.get(type);
		return cost != null ? cost.intValue() : 0;
	}

	/**
	 * Every item type gives GOLD here, whatever type is passed.
	 */
	public static ResourceType getRecipeCurrency(ItemType type) {
		return ResourceType.GOLD;
	}

	/**
	 * Only the part-1 type decides whether an item counts as crafted.
	 */
	public static boolean isCrafted(ItemType type) {
		return CraftingStats.getPartType(type, 0) != null;
	}

	/**
	 * Scans slots 0 up to the recipe size and stops at the first match; identity comparison is
	 * enough for enum constants.
	 */
	public static boolean isInRecipe(ItemType item, ItemType recipeItem) {
		boolean inRecipe = false;
		for (int i = 0; i < CraftingStats.getRecipeSize(item); ++i) {
			if (CraftingStats.getPartType(item, i) == recipeItem) {
				inRecipe = true;
				break;
			}
		}
		return inRecipe;
	}

    /**
     * The first call for an ingredient builds and stores the list, and later calls for that
     * ingredient return the stored list whatever upToAndIncluding they pass.
     */
    public static Collection<ItemType> getRecipesUsedIn(ItemType ingredient, ContentUpdate upToAndIncluding) {
        List<ItemType> usedIn = INSTANCE.craftingUsesForPart.get(ingredient);
        
        if (usedIn == null) {
            usedIn = new ArrayList<>();
            
            for (ItemType recipeType : ItemType.valuesCached()) {
                ContentUpdate update = ItemStats.getContentUpdate(recipeType);
                // Skips recipes with an UNKNOWN update and those whose update comes after the
                // given one in enum order; a recipe from the same update is kept.
                if (update == ContentUpdate.UNKNOWN || update.ordinal() > upToAndIncluding.ordinal()) {
                    continue;
                }
                if (CraftingStats.isInRecipe(recipeType, ingredient)) {
                    usedIn.add(recipeType);
                }
            }
            // The stored list is the same object handed back to callers.
            INSTANCE.craftingUsesForPart.put(ingredient, usedIn);
        }
        return usedIn;
    }

}
