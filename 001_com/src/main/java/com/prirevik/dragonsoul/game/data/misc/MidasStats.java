/*
 * Answers Midas queries from the two loaders: cost and base gold by use count, gold computed from
 * the shared formula, and weighted crit rolls.
 */
package com.prirevik.dragonsoul.game.data.misc;

import java.util.Random;

public class MidasStats {
    public static final MidasStats$CritStats critStats = new MidasStats$CritStats();
    public static final MidasStats$ValueStats valueStats = new MidasStats$ValueStats();
    
    public static int getMidasValue(int useCount) {
        // The index is capped at the last row, so use counts past the table repeat the final cost.
        int index = Math.min(useCount + 1, valueStats.costs.length - 1);
        return valueStats.costs[index];
    }
    
    public static int computeGold(int level, int useCount) {
        // Unlike getMidasValue, this index is not capped, so useCount must be below the row count.
        int baseGold = valueStats.baseGold[useCount + 1];
        
        // The shared formula's variables are set and then read, so calls are serialized on the
        // formula object.
        synchronized(valueStats.totalGoldFormula) {
            valueStats.totalGoldFormula.setVariable("B", baseGold);
            valueStats.totalGoldFormula.setVariable("L", level);
            return (int)valueStats.totalGoldFormula.evaluate();
        }
    }
    
    public static int rollCrit(Random random) {
        return critStats.chances.pick(random).intValue();
    }
    
    public static int countSameValueLevels(int useCount) {
        int value = getMidasValue(useCount);
        
        int offset;
        // Returns the first offset whose cost differs. For example, costs of 10, 10, 10, 20
        // starting at useCount 0 give 3. If no cost differs within 100 it returns 101, which
        // happens whenever the cap keeps repeating the last cost.
        for(offset = 1; offset <= 100; ++offset) {
            if(value != getMidasValue(useCount + offset)) {
                return offset;
            }
        }
        
        return offset;
    }
}
