/*
 * Loads a gear-ticket cost per ItemType from gearticketstats.tab into a map on a single instance
 * built when the class initializes. getGearTicketCost reads that map and uses -1 to mean that no
 * cost is known.
 */
package com.prirevik.rpg.game.data.item;

import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.rpg.network.messages.ItemType;

import java.util.EnumMap;
import java.util.Map;

public class GearTicketStats extends GeneralStats<ItemType, GearTicketStats.Col> {
    
    private static final GearTicketStats INSTANCE = new GearTicketStats();

    static enum Col {
        GEAR_TICKET_COST;
    }
    
    public static GearTicketStats get() {
        return INSTANCE;
    }

    /**
     * Holds only item types that have a row; values that fail to parse are stored as -1.
     */
    protected Map<ItemType, Integer> gearTicketCost;

    protected GearTicketStats() {
        super(new EnumKeys<>(ItemType.class), new EnumKeys<>(Col.class));
        parseStats("gearticketstats.tab");
    }

    @Override
    protected void initStats(int numRows, int minKey) {
        gearTicketCost = new EnumMap<>(ItemType.class);
    }
    
    @Override
    protected void saveStat(ItemType row, Col column, String value) {
        switch(column) {
            case GEAR_TICKET_COST:
                // -1 is passed as the fallback, matching the "no cost" value returned by
                // getGearTicketCost.
                gearTicketCost.put(row, ParseUtil.parseIntOr(value, -1));
                break;
        }
    }
    
    public static int getGearTicketCost(ItemType item) {
        // A null item or an item with no row gives -1.
        return item == null ? -1 : INSTANCE.gearTicketCost.getOrDefault(item, -1);
    }
}
