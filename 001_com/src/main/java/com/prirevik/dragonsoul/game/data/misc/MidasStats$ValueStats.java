/*
 * Reads midasvaluestats.tab, one row per use count, into baseGold and costs arrays indexed by row
 * + 1. It also builds a single totalGoldFormula, which MidasStats.computeGold evaluates with the
 * base gold and level.
 */
package com.prirevik.dragonsoul.game.data.misc;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.NumberParser;

import org.expression.evaluator.Formula;

public class MidasStats$ValueStats extends GeneralStats<Integer, MidasValueField> {
    protected int[] baseGold;
    protected Formula totalGoldFormula;
    protected int[] costs;
    
    protected MidasStats$ValueStats() {
        this.init("midasvaluestats.tab", Integer.class, MidasValueField.class);
    }
    
    @Override
    protected void allocate(int rowCount, int columnCount) {
        this.baseGold = new int[rowCount + 1];
        this.costs = new int[rowCount + 1];
    }
    
    @Override
    protected void parseRow(Integer row, MidasValueField column, String value) {
        switch(column) {
        case BASE_GOLD:
            // Defaults scale with the row: row 3 gets 30000 base gold and a cost of 30.
            this.baseGold[row.intValue() + 1] = NumberParser.parseInt(value, row.intValue() * 10000);
            break;
        case COST:
            this.costs[row.intValue() + 1] = NumberParser.parseInt(value, row.intValue() * 10);
            break;
        case TOTAL_GOLD:
            // Blank cells keep the existing formula; a later non-empty cell replaces an earlier
            // one.
            if(!value.isEmpty()) {
                this.totalGoldFormula = new Formula(value);
            }
        }
        
    }
}
