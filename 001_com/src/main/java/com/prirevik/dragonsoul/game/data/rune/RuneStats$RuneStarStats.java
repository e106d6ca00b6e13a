/*
 * Reads runeStarStats.tab, keyed by star count, into two int arrays, unequip costs and soul stone
 * craft costs, which RuneStats reads by index.
 */
package com.prirevik.dragonsoul.game.data.rune;

import com.prirevik.common.util.NumberParser;
import com.prirevik.common.stats.GeneralStats;

public class RuneStats$RuneStarStats extends GeneralStats<Integer, RuneStarColumn> {
    protected int[] unequipCosts;
    protected int[] soulStoneCraftCosts;
    
    protected RuneStats$RuneStarStats() {
        parseStats("runeStarStats.tab", Integer.class, RuneStarColumn.class);
    }

    @Override
    protected void initStats(int rowCount, int columnCount) {
        // The arrays are one slot longer than the row count because saveStat stores star s at
        // index s + 1. With three rows for stars 0, 1 and 2, the values fill indices 1 to 3 of a
        // length-4 array and index 0 stays 0.
        unequipCosts = new int[rowCount + 1];
        soulStoneCraftCosts = new int[rowCount + 1];
    }

    @Override
    protected void saveStat(Integer star, RuneStarColumn column, String value) {
        switch(column) {
            case UNEQUIP_COST:
                // A star key of rowCount or more would throw ArrayIndexOutOfBoundsException here.
                unequipCosts[star + 1] = NumberParser.parseInt(value, 10000);
                break;
            case SOUL_STONE_CRAFT_COST:
                soulStoneCraftCosts[star + 1] = NumberParser.parseInt(value, 50);
                break;
            default:
                break;
        }
    }
}
