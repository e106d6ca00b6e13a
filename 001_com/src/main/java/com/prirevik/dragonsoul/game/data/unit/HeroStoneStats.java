/*
 * Loads three per-level columns from the hero stone table (stones, evolve cost and unlock cost)
 * into parallel int arrays. saveStat files row key k at index k + 1 in each array. UnitStats reads
 * them: getStonesToNextLevel uses index level + 1, while the evolve, unlock and total-stone
 * lookups index by level directly.
 */
package com.prirevik.dragonsoul.game.data.unit;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.NumberParser;

public class HeroStoneStats extends GeneralStats<Integer, HeroStoneColumn> {
    protected int[] stonesByLevel;
    protected int[] evolveCostByLevel;
    protected int[] unlockCostByLevel;

    protected HeroStoneStats() {
        this.parseStats("herostonestats.tab", Integer.class, HeroStoneColumn.class);
    }

    @Override
    protected void initStats(int numRows, int numCols) {
        // saveStat never writes index 0, so it stays 0; with 10 rows each array has length 11 and
        // holds rows 0 to 9 at indices 1 to 10.
        this.stonesByLevel = new int[numRows + 1];
        this.evolveCostByLevel = new int[numRows + 1];
        this.unlockCostByLevel = new int[numRows + 1];
    }

    @Override
    protected void saveStat(Integer key, HeroStoneColumn field, String value) {
        switch (field) {
            case STONES:
                this.stonesByLevel[key + 1] = NumberParser.parseInt(value, 0);
                break;
            case EVOLVE_COST:
                this.evolveCostByLevel[key + 1] = NumberParser.parseInt(value, 0);
                break;
            case UNLOCK_COST:
                this.unlockCostByLevel[key + 1] = NumberParser.parseInt(value, 0);
                break;
            default:
                break;
        }
    }
}
