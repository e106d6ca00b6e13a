/*
 * Reads merchantrefreshstats.tab into the costs array that MerchantStats.getRefreshCost indexes.
 * Row r is stored at slot r + 1, leaving slot 0 at zero.
 */
package com.prirevik.dragonsoul.game.data.misc;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.NumberParser;

public class MerchantStats$CostStats extends GeneralStats<Integer, CostField> {
    int[] costs;
    
    MerchantStats$CostStats() {
        this.init("merchantrefreshstats.tab", Integer.class, CostField.class);
    }
    
    @Override
    protected void allocate(int rowCount, int columnCount) {
        this.costs = new int[rowCount + 1];
    }
    
    @Override
    protected void parseRow(Integer row, CostField column, String value) {
        switch(column) {
        case COST:
            // Only the COST column is read. A cell that does not parse defaults to row * 10, so
            // row 4 gets 40.
            this.costs[row.intValue() + 1] = NumberParser.parseInt(value, row.intValue() * 10);
        }
        
    }
}
