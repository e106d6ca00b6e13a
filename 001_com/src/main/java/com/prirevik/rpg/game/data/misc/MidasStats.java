/*
 * Holds Midas tuning loaded from two tab files at class initialization: a weighted table of crit
 * multipliers, plus per-row base gold, use costs and one gold formula. Gold for a use comes from
 * feeding a row's base gold and the player level into the shared formula, with the crit multiplier
 * picked separately. Cost lookups clamp the use count to the last row.
 */
package com.prirevik.rpg.game.data.misc;

import com.prirevik.common.collections.WeightedRandom;
import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.keys.IntegerKeys;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.rpg.game.data.Level;

import java.util.Random;

import org.formula.eval.Formula;

public class MidasStats{
    
    public static final CritStats CRIT_STATS = new CritStats();
    public static final ValueStats VALUE_STATS = new ValueStats();
    
    /**
     * Weights come from the CHANCE column, and each is keyed by its Level's getVal.
     */
    public static int getCritMult(Random random) {
        Integer value = CRIT_STATS.chances.pick(random);
        return value.intValue();
    }
    
    /**
     * Reads base gold at row + 1 without clamping, so row + 1 must fall inside baseGold; the
     * formula's result is truncated to int.
     */
    public static int getPreCritGold(int level, int row) {
        int rawMidasGold = VALUE_STATS.baseGold[row + 1];
        int preCritCoins;
        
        // The formula holds its variables as state, so setting B and L and then evaluating must
        // happen under one lock, or concurrent callers could mix their values.
        synchronized (VALUE_STATS.formula) {
            VALUE_STATS.formula.setVariable("B", rawMidasGold);
            VALUE_STATS.formula.setVariable("L", level);
            preCritCoins = (int) VALUE_STATS.formula.evaluate();
        }
        
        return preCritCoins;
    }

    /**
     * Reads entry uses + 1, clamped to the last index.
     */
    public static int getCost(int uses) {
        uses = Math.min(uses + 1, VALUE_STATS.cost.length - 1);
        return VALUE_STATS.cost[uses];
    }

    /**
     * Counts how many more uses keep the current cost. With costs 10, 10, 20 at entries 1 to 3 and
     * uses 0, getCost(1) is still 10 and getCost(2) is 20, so it returns 2. Once the index is
     * clamped to the last entry the cost stops changing and it returns 101.
     */
    public static int getMaxUsesBeforeCostIncrease(int uses) {
        final int maxPossible = 100;
        int cost = getCost(uses);
        for (int i = 1; i <= maxPossible; i++) {
            if (cost != getCost(uses + i)) {
                return i;
            }
        }
        return maxPossible + 1;
    }

    public static class ValueStats extends GeneralStats<Integer, ValueStats.Col> {
        enum Col {
            BASE_GOLD,
            TOTAL_GOLD,
            COST;
        }
        protected int[] baseGold;
        protected int[] cost;
        protected Formula formula;
        
        protected ValueStats() {
            super(IntegerKeys.INSTANCE, new EnumKeys<>(Col.class));
            parseStats("midasvaluestats.tab");
        }
        @Override
        protected void initStats(int entries, int cols) {
            baseGold = new int[entries + 1];
            cost = new int[entries + 1];
        }

        @Override
        protected void saveStat(Integer number, Col col, String value) {
            switch(col) {
            case BASE_GOLD : baseGold[number] = ParseUtil.parseIntOr(value, number * 10000); break;
            // Each non-empty TOTAL_GOLD cell replaces the formula, so the last one parsed wins; if
            // there is none, formula stays null and synchronizing on it in getPreCritGold throws
            // NullPointerException.
            case TOTAL_GOLD : if (!value.isEmpty()) formula = new Formula(value); break;
            case COST : cost[number] = ParseUtil.parseIntOr(value, number * 10); break;
            default : break;
            }
        }
    }
    
    public static class CritStats extends GeneralStats<Level, CritStats.Col> {
        enum Col {
            CHANCE;
        }
        protected WeightedRandom<Integer> chances;
        
        protected CritStats() {
            super(new EnumKeys<>(Level.class), new EnumKeys<>(Col.class));
            parseStats("midascritstats.tab");
        }
        @Override
        protected void initStats(int entries, int cols) {
            chances = new WeightedRandom<>();
        }

        @Override
        protected void saveStat(Level key, Col col, String value) {
            // Integer.parseInt has no fallback, so a non-numeric CHANCE cell throws
            // NumberFormatException.
            chances.add(key.getVal(), Integer.parseInt(value));
        }
        
        @Override
        protected void onMissingRow(String rawName, Level key) {
            // Missing rows are ignored.
        }
    }

    
}
