/*
 * Holds crafting recipes read from craftingstats.tab: for each craftable item, a gold cost and up
 * to four part slots, each a part type plus a quantity. The single instance is built at class
 * load, parseStats feeds each cell through saveStat into applyColumn, and the static getters read
 * the resulting maps. Part slots are addressed by a zero-based index, where 0 maps to the PART1
 * columns and 3 to PART4; getPartCount, getPartType, getPartQuantity and containsPart all follow
 * that mapping.
 */
package com.prirevik.dragonsoul.game.data.item;

import com.prirevik.common.util.EnumUtils;
import com.prirevik.common.util.NumberParser;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.dragonsoul.shared.types.BossPitDisplay;
import com.prirevik.dragonsoul.shared.types.RefreshResource;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class CraftingStats extends GeneralStats {
    /**
     * Created during class initialization, so the whole file is parsed before any static getter
     * can read the maps.
     */
    private static final CraftingStats instance = new CraftingStats();

    protected Map<BossPitDisplay, Integer> craftingGold;
    protected Map<BossPitDisplay, Integer> part1Quantity;
    protected Map<BossPitDisplay, BossPitDisplay> part1Type;
    protected Map<BossPitDisplay, Integer> part2Quantity;
    protected Map<BossPitDisplay, BossPitDisplay> part2Type;
    protected Map<BossPitDisplay, Integer> part3Quantity;
    protected Map<BossPitDisplay, BossPitDisplay> part3Type;
    protected Map<BossPitDisplay, Integer> part4Quantity;
    protected Map<BossPitDisplay, BossPitDisplay> part4Type;
    protected Map<BossPitDisplay, List<BossPitDisplay>> partsByItem;

    /**
     * Reports the highest filled type slot, checked from slot 4 down, not the number of filled
     * slots. With types only in slots 1 and 3 the result is 3, and an item with no part types
     * gives 0.
     */
    public static int getPartCount(BossPitDisplay itemType) {
        return instance.part4Type.get(itemType) != null ? 4 : instance.part3Type.get(itemType) != null ? 3
                : instance.part2Type.get(itemType) != null ? 2 : instance.part1Type.get(itemType) != null ? 1 : 0;
    }

    public static BossPitDisplay getPartType(BossPitDisplay itemType, int index) {
        BossPitDisplay retVal = null;

        // Indices outside 0 to 3 match no case and yield null, the same result as an empty slot.
        switch (index) {
        case 0:
            retVal = instance.part1Type.get(itemType);
            break;
        case 1:
            retVal = instance.part2Type.get(itemType);
            break;
        case 2:
            retVal = instance.part3Type.get(itemType);
            break;
        case 3:
            retVal = instance.part4Type.get(itemType);
            break;
        }

        return retVal;
    }

    public static CraftingStats getInstance() {
        return instance;
    }

    public static boolean containsPart(BossPitDisplay toCraft, BossPitDisplay partType) {
        boolean retVal = false;

        // Returns false at once for an item with no parts, since the count is 0. getPartCount is
        // re-evaluated on each pass. An empty slot below the highest filled one reads as null and
        // so matches only a null partType.
        for (int i = 0; i < getPartCount(toCraft); i++) {
            if (getPartType(toCraft, i) == partType) {
                retVal = true;
                break;
            }
        }

        return retVal;
    }

    protected BossPitDisplay parseItemType(BossPitDisplay toCraft, CraftingColumn column, String value) {
        // An unrecognised name yields DEFAULT. It is logged as a warning but still stored by the
        // caller, so the slot counts as filled.
        BossPitDisplay retVal = EnumUtils.parse(BossPitDisplay.class, value, BossPitDisplay.DEFAULT);

        if (retVal == BossPitDisplay.DEFAULT) {
            log.warn("No ItemType found for " + value + " in [" + toCraft + "," + column + "]");
        }

        return retVal;
    }

    protected CraftingStats() {
        parseStats("craftingstats.tab", BossPitDisplay.class, CraftingColumn.class);
    }

    @Override
    protected void initStats(int numEntries, int numColumns) {
        craftingGold = new EnumMap(BossPitDisplay.class);
        part1Quantity = new EnumMap(BossPitDisplay.class);
        part1Type = new EnumMap(BossPitDisplay.class);
        part2Quantity = new EnumMap(BossPitDisplay.class);
        part2Type = new EnumMap(BossPitDisplay.class);
        part3Quantity = new EnumMap(BossPitDisplay.class);
        part3Type = new EnumMap(BossPitDisplay.class);
        part4Quantity = new EnumMap(BossPitDisplay.class);
        part4Type = new EnumMap(BossPitDisplay.class);
        partsByItem = new EnumMap(BossPitDisplay.class);
    }

    @Override
    protected void saveStat(Object recipe, Enum column, String value) {
        // The raw GeneralStats supertype supplies an untyped key and column, so both are cast
        // here; a key or column of any other type throws ClassCastException.
        applyColumn((BossPitDisplay) recipe, (CraftingColumn) column, value);
    }

    /**
     * As written, the typed overload ignores its entries, and the Object overload below routes
     * every call here instead of to the inherited onEntry.
     */
    protected void onEntry(String oldValue, BossPitDisplay newValue) {
    }

    @Override
    protected void onEntry(String oldValue, Object newValue) {
        onEntry(oldValue, (BossPitDisplay) newValue);
    }

    protected void applyColumn(BossPitDisplay toCraft, CraftingColumn column, String value) {
        // Gold is stored even for an empty cell, with 0 as NumberParser's second argument. The
        // part columns skip empty cells, so their maps keep no entry and the getters report null
        // or 0.
        switch (column) {
        default:
            break;
        case CRAFTING_GOLD:
            craftingGold.put(toCraft, NumberParser.parseInt(value, 0));
            break;
        case PART1_QUANTITY:
            if (!value.isEmpty()) {
                part1Quantity.put(toCraft, NumberParser.parseInt(value, 0));
            }
            break;
        case PART2_QUANTITY:
            if (!value.isEmpty()) {
                part2Quantity.put(toCraft, NumberParser.parseInt(value, 0));
            }
            break;
        case PART3_QUANTITY:
            if (!value.isEmpty()) {
                part3Quantity.put(toCraft, NumberParser.parseInt(value, 0));
            }
            break;
        case PART4_QUANTITY:
            if (!value.isEmpty()) {
                part4Quantity.put(toCraft, NumberParser.parseInt(value, 0));
            }
            break;
        case PART1_TYPE:
            if (!value.isEmpty()) {
                part1Type.put(toCraft, parseItemType(toCraft, column, value));
            }
            break;
        case PART2_TYPE:
            if (!value.isEmpty()) {
                part2Type.put(toCraft, parseItemType(toCraft, column, value));
            }
            break;
        case PART3_TYPE:
            if (!value.isEmpty()) {
                part3Type.put(toCraft, parseItemType(toCraft, column, value));
            }
            break;
        case PART4_TYPE:
            if (!value.isEmpty()) {
                part4Type.put(toCraft, parseItemType(toCraft, column, value));
            }
        }
    }

    public static int getCraftingGold(BossPitDisplay toCraft) {
        // An item with no gold entry returns 0.
        Integer retVal = instance.craftingGold.get(toCraft);
        return retVal != null ? retVal.intValue() : 0;
    }

    public static int getPartQuantity(BossPitDisplay toCraft, int index) {
        int retVal = 0;
        Integer part = null;

        // An index outside 0 to 3 leaves part null, so the method returns 0, as it does for an
        // empty slot.
        switch (index) {
        case 0:
            part = instance.part1Quantity.get(toCraft);
            break;
        case 1:
            part = instance.part2Quantity.get(toCraft);
            break;
        case 2:
            part = instance.part3Quantity.get(toCraft);
            break;
        case 3:
            part = instance.part4Quantity.get(toCraft);
        }

        if (part != null) {
            retVal = part.intValue();
        }

        return retVal;
    }

    public static RefreshResource getCraftingCurrency(BossPitDisplay toCraft) {
        // Ignores its argument: every item uses GOLD.
        return RefreshResource.GOLD;
    }

    public static boolean hasParts(BossPitDisplay toCraft) {
        // Looks only at slot 0. An item whose PART1_TYPE cell is empty therefore reports no parts
        // even if later slots are filled, while getPartCount would still count them.
        return getPartType(toCraft, 0) != null;
    }
}
