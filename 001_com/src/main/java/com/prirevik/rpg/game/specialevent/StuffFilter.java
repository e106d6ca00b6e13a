/*
 * Builds, from a JSON array of filter entries, the sets of item types and resource types that a
 * special event applies to. It also builds a flat list of merchant discount indices for the
 * matching item and resource pairs. load merges the entries into two enum sets, using each kind's
 * DEFAULT constant as a sentinel for every type of that kind. It then passes both sets to
 * makeIndices before turning them into arrays. After construction, applyBonus reads the item and
 * resource arrays, and applyDiscount reads only the index array.
 */
package com.prirevik.rpg.game.specialevent;

import com.badlogic.gdx.utils.JsonValue;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.ResourceType;

import java.util.EnumSet;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class for figuring out what's covered in {@code stuffFilter} contexts.
 */
class StuffFilter {

    private static final Log LOG = LogFactory.getLog(StuffFilter.class);

    /** Items covered in the filter */
    private ItemType[] items;

    /** Resources covered in the filter */
    private ResourceType[] resources;

    /**
     * Indexes of the combinations of item and resource types covered by this
     * filter.
     */
    private Integer[] resourceItemIndices;

    /** Applies the bonus in {@code multipliers} to every type in this filter */
    public void applyBonus(SpecialEventsHelper.GameModeMultipliers multipliers, MultiplierInt mi) {
        // Item types go to the item quantity multipliers and resource types to the resource
        // multipliers, each passed as its own array.
        mi.applyAll(multipliers.itemQtyMultipliers, items);
        mi.applyAll(multipliers.resourceMultipliers, resources);
    }

    /** Applies the discount in {@code multiplers} to every type in this filter */
    public void applyDiscount(SpecialEventsHelper.MerchantMultipliers multiplers, MultiplierDouble md) {
        // Only the precomputed pair indices are used here, so the item and resource arrays reach a
        // discount only through what makeIndices built from them.
        md.applyAll(multiplers.resourceItemDiscounts, resourceItemIndices);
    }

    /**
     * Private, so instances come only from load, which has already resolved the sentinels and
     * built the indices.
     */
    private StuffFilter(ItemType[] items, ResourceType[] resources, Integer[] resourceItemIndices) {
        this.items = items;
        this.resources = resources;
        this.resourceItemIndices = resourceItemIndices;
    }

    /** Loads a stuff filter from JSON */
    static StuffFilter load(JsonValue json) {
        // Both sets start empty; an empty JSON array leaves them empty, and makeIndices then
        // returns an empty index array.
        EnumSet<ItemType> items = EnumSet.noneOf(ItemType.class);
        EnumSet<ResourceType> resources = EnumSet.noneOf(ResourceType.class);

        // Merge the filters in together
        Iterator<?> filters = json.iterator();
        while (filters.hasNext()) {
            // Each entry is an object whose "kind" string picks one case below; any other kind
            // throws, so one bad entry fails the whole load.
            JsonValue filter = (JsonValue) filters.next();
            String filterKind = filter.getString("kind");
            switch (filterKind) {
                case "ALL_ITEMS":
                    // ALL_ITEMS overrides any specific types or rarities already added, leaving
                    // DEFAULT as the only member so that later entries can test for it.
                    if (!items.isEmpty()) {
                        LOG.warn("Redundant item specifications in StuffFilter");
                        items.clear();
                    }
                    items.add(ItemType.DEFAULT);
                    break;

                case "ALL_RESOURCES":
                    if (!resources.isEmpty()) {
                        LOG.warn("Redundant resource specifications in StuffFilter");
                        resources.clear();
                    }
                    resources.add(ResourceType.DEFAULT);
                    break;

                case "ITEM_TYPE":
                    ItemType item = CommonUtils.tryValueOf(ItemType.class, filter.getString("itemType"),
                            ItemType.DEFAULT);
                    // tryValueOf falls back to DEFAULT for an unknown name, so a misspelt type and
                    // an explicit DEFAULT are both rejected rather than silently widening the
                    // filter.
                    if (item == ItemType.DEFAULT) {
                        throw new IllegalArgumentException("Unknown or Default ItemType");
                    }

                    // Once ALL_ITEMS is in force, a specific type adds nothing, so it is dropped
                    // with a warning instead of mixing DEFAULT with real types.
                    if (items.contains(ItemType.DEFAULT)) {
                        LOG.warn("Redundant item specifications in StuffFilter");
                    } else {
                        items.add(item);
                    }
                    break;

                case "RESOURCE_TYPE":
                    ResourceType resource = CommonUtils.tryValueOf(ResourceType.class,
                            filter.getString("resourceType"), ResourceType.DEFAULT);
                    if (resource == ResourceType.DEFAULT) {
                        throw new IllegalArgumentException("Unknown or Default ResourceType");
                    }

                    if (resources.contains(ResourceType.DEFAULT)) {
                        LOG.warn("Redundant resource specifications in StuffFilter");
                    } else {
                        resources.add(resource);
                    }
                    break;

                case "ITEM_RARITY":
                    Rarity rarity = CommonUtils.tryValueOf(Rarity.class, filter.getString("itemRarity"),
                            Rarity.DEFAULT);
                    if (rarity == Rarity.DEFAULT) {
                        throw new IllegalArgumentException("Unknown or Default Rarity");
                    }

                    if (items.contains(ItemType.DEFAULT)) {
                        LOG.warn("Redundant rarity specifications in StuffFilter");
                    } else {
                        // A rarity expands to every item type whose ItemStats rarity matches, so
                        // these entries merge with ITEM_TYPE entries in the same set.
                        for (ItemType type : ItemType.valuesCached()) {
                            if (ItemStats.getRarity(type) == rarity) {
                                items.add(type);
                            }
                        }
                    }
                    break;

                default:
                    throw new IllegalArgumentException("Unknown stuffFilter type: " + filterKind);
            }
        }

        // Indices are built while DEFAULT may still be in the sets, because makeIndices relies on
        // that sentinel to pick its case.
        Integer[] resourceItemIndices = makeIndices(resources, items);

        // DEFAULT in resources expands to the whole valuesCached list, while the item array keeps
        // DEFAULT as its single entry when ALL_ITEMS was given.
        ResourceType[] finalResources = (resources.contains(ResourceType.DEFAULT) ?
                ResourceType.valuesCached() :
                resources.toArray(new ResourceType[resources.size()]));
        ItemType[] finalItems = items.toArray(new ItemType[items.size()]);

        return new StuffFilter(finalItems, finalResources, resourceItemIndices);
    }

    /** Constructs the index set covering resources in {@code resources} and items in {@code items}. */
    static Integer[] makeIndices(EnumSet<ResourceType> resources, EnumSet<ItemType> items) {
        Integer[] returnVal;

        int outIndex = 0;
        int inSize;

        // If everything of either kind is covered, a single index for
        // (ItemType.DEFAULT, ResourceType.DEFAULT) stands for the whole filter.

        if (resources.contains(ResourceType.DEFAULT) || items.contains(ItemType.DEFAULT)) {
            // Either sentinel collapses the result to the one index for the DEFAULT pair, whatever
            // the other set holds.
            returnVal = new Integer[1];
            returnVal[0] = SpecialEventsHelper.MerchantMultipliers.getIndex(ItemType.DEFAULT, ResourceType.DEFAULT);
        } else if (resources.isEmpty()) {
            // With no resources listed, each item type pairs with ResourceType.DEFAULT, giving one
            // index per item type.
            returnVal = new Integer[items.size()];
            for (ItemType it : items) {
                returnVal[outIndex++] = SpecialEventsHelper.MerchantMultipliers.getIndex(it, ResourceType.DEFAULT);
            }

            if (outIndex != returnVal.length) {
                throw new AssertionError();
            }
        } else if (items.isEmpty()) {
            returnVal = new Integer[resources.size()];
            for (ResourceType rt : resources) {
                returnVal[outIndex++] = SpecialEventsHelper.MerchantMultipliers.getIndex(ItemType.DEFAULT, rt);
            }

            if (outIndex != returnVal.length) {
                throw new AssertionError();
            }
        } else {  // Mix of specific values
            // Every non-default resource gets either one index (if it is listed
            // explicitly) or one index per listed item type.
            ResourceType[] cachedResources = ResourceType.valuesCached();
            inSize = resources.size();
            // Each listed resource gets one index, and each other non-default resource gets one
            // index per listed item type; the -1 removes DEFAULT at index 0. For example, 5 cached
            // values, 1 listed resource and 3 item types give 1 + (5 - 1 - 1) * 3 = 10.
            int outSize = inSize + (cachedResources.length - inSize - 1) * items.size();
            returnVal = new Integer[outSize];

            // Index 0 is skipped as the default resource.
            for (int qi = 1; qi < cachedResources.length; ++qi) {
                if (resources.contains(cachedResources[qi])) {  // Resource covered for all items
                    returnVal[outIndex++] = SpecialEventsHelper.MerchantMultipliers.getIndex(ItemType.DEFAULT, cachedResources[qi]);
                } else {  // Resource covered only for the listed items
                    for (ItemType it : items) {
                        returnVal[outIndex++] = SpecialEventsHelper.MerchantMultipliers.getIndex(it, cachedResources[qi]);
                    }
                }
            }
            // The count matches only if every listed resource appears in valuesCached after index
            // 0.
            if (outIndex != outSize) {
                throw new AssertionError();
            }
        }

        return returnVal;
    }

}
