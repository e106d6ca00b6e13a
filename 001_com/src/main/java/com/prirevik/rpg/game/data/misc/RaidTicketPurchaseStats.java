/*
 * Loads raid ticket purchase costs from raidticketpurchasestats.tab into an array when the class
 * initializes, and looks up a purchase's cost from how many were already bought.
 */
package com.prirevik.rpg.game.data.misc;

import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.keys.IntegerKeys;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.common.stats.GeneralStats;

public class RaidTicketPurchaseStats extends GeneralStats<Integer, RaidTicketPurchaseStats.Col> {

    enum Col {
        COST;
    }

    private static final RaidTicketPurchaseStats INSTANCE = new RaidTicketPurchaseStats();

    public static RaidTicketPurchaseStats get() {
        return INSTANCE;
    }

    private int[] cost;

    private RaidTicketPurchaseStats() {
        super(IntegerKeys.INSTANCE, new EnumKeys<>(Col.class));
        parseStats("raidticketpurchasestats.tab");
    }

    @Override
    protected void initStats(int entries, int cols) {
        cost = new int[entries + 1];
    }

    @Override
    protected void saveStat(Integer number, Col col, String value) {
        switch (col) {
        case COST:
            // The fallback passed is number * 10.
            cost[number] = ParseUtil.parseIntOr(value, number * 10);
            break;
        default:
            break;
        }
    }

    /**
     * A count of 0 reads entry 1; counts past the table reuse the last entry, so with length 5 a
     * count of 9 reads entry 4.
     */
    public static int getPurchaseCost(int purchased) {
        return INSTANCE.cost[Math.min(INSTANCE.cost.length - 1, purchased + 1)];
    }
}
