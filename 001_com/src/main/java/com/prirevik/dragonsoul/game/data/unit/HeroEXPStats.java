/*
 * Loads per-level hero experience from an integer-keyed table. initStats records the row count as
 * the maximum hero level and sizes the array one larger, so row key k lands at index k + 1 and
 * index 0 stays 0.
 */
package com.prirevik.dragonsoul.game.data.unit;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.NumberParser;

public class HeroEXPStats extends GeneralStats<Integer, HeroEXPColumn> {
    protected int maxLevel;
    protected int[] expByLevel;

    protected HeroEXPStats() {
        this.parseStats("heroexpstats.tab", Integer.class, HeroEXPColumn.class);
    }

    @Override
    protected void initStats(int numRows, int numCols) {
        this.maxLevel = numRows;
        this.expByLevel = new int[numRows + 1];
    }

    @Override
    protected void saveStat(Integer key, HeroEXPColumn field, String value) {
        switch (field) {
            case EXP:
                // Keys must lie in 0 to numRows - 1 to fit the array;
                // UnitStats.getExpForLevel(level) then reads the row keyed level - 1.
                this.expByLevel[key + 1] = NumberParser.parseInt(value, 0);
                break;
            default:
                break;
        }
    }
}
