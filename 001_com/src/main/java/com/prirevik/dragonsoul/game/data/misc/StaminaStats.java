/*
 * A singleton that reads staminapurchasestats.tab into a costs array indexed by row + 1 and
 * returns the cost for a given purchase count.
 */
package com.prirevik.dragonsoul.game.data.misc;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.NumberParser;

public class StaminaStats extends GeneralStats<Integer, StaminaField> {
    private static final StaminaStats INSTANCE = new StaminaStats();
    private int[] costs;
    
    public static int getStaminaCost(int purchaseCount) {
        // A purchaseCount of 0 reads slot 1 (file row 0); counts past the table are capped at the
        // last slot and repeat its cost.
        return INSTANCE.costs[Math.min(INSTANCE.costs.length - 1, purchaseCount + 1)];
    }
    
    private StaminaStats() {
        this.init("staminapurchasestats.tab", Integer.class, StaminaField.class);
    }
    
    public static StaminaStats getInstance() {
        return INSTANCE;
    }
    
    @Override
    protected void allocate(int rowCount, int columnCount) {
        this.costs = new int[rowCount + 1];
    }
    
    @Override
    protected void parseRow(Integer row, StaminaField column, String value) {
        switch(column) {
        case COST:
            // Missing cells default to row * 50, for example 100 for row 2.
            this.costs[row.intValue() + 1] = NumberParser.parseInt(value, row.intValue() * 50);
        }
        
    }
}
