/*
 * Holds the enchanting tables as package-level statics that the nested loaders fill and the public
 * static getters read. Arrays in pointsMap and refundMap are indexed by enchant level, with slot 0
 * left at zero. As a result, getMaxLevel is the array length minus one and getTotalPoints sums
 * from level 1. The static block creates the empty maps before building the loaders that
 * getStatTables returns. Stat increases use a per-stat Formula, with a shared default for stats
 * that have none.
 */
package com.prirevik.dragonsoul.game.data.item.enchanting;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.dragonsoul.shared.types.BossPitDisplay;
import com.prirevik.dragonsoul.shared.types.Rarity;
import com.prirevik.dragonsoul.game.data.item.StatType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.expression.evaluator.Formula;

public abstract class EnchantingStats {
    /**
     * Items that isDust recognizes; the static block adds three entries.
     */
    public static final List<BossPitDisplay> dustTypes = new ArrayList<>();
    static Map<Rarity, int[]> pointsMap;
    static Map<Rarity, int[]> refundMap;
    static Map<StatType, Formula> statIncreaseMap;
    static Formula defaultStatIncrease;
    static Map<Rarity, Integer> costPerPointMap;
    static int diamondCost;
    /**
     * The six loaders, in the order added: the values table, the four rarity point tables, then
     * the per-stat increases.
     */
    private static final List<GeneralStats<?, ?>> statTables;
    
    /**
     * Evaluates the stat's Formula with B set to the base value and S set to the enchant level.
     * When the stat has no row, defaultStatIncrease is used instead.
     */
    public static float calculateStatIncrease(float baseValue, int enchantLevel, StatType statType) {
        Formula formula = statIncreaseMap.get(statType);
        if (formula == null) {
            formula = defaultStatIncrease;
        }
        
        // formulas keep their variables, so access is serialized
        synchronized(formula) {
            formula.setVariable("B", baseValue);
            formula.setVariable("S", enchantLevel);
            return (float)formula.evaluate();
        }
    }
    
    public static int getCostPerPoint(Rarity rarity) {
        // Unboxes the map entry, so the rarity must have a cost-per-point row.
        return costPerPointMap.get(rarity).intValue();
    }
    
    public static int getPoints(Rarity rarity, int level) {
        int[] points = pointsMap.get(rarity);
        // The level must be from 0 to getMaxLevel(rarity); level 0 reads the zero slot.
        return points[level];
    }
    
    public static List<GeneralStats<?, ?>> getStatTables() {
        return statTables;
    }
    
    public static boolean isDust(BossPitDisplay item) {
        return dustTypes.contains(item);
    }
    
    public static int getDiamondCost() {
        return diamondCost;
    }
    
    public static int getMaxLevel(Rarity rarity) {
        int[] points = pointsMap.get(rarity);
        // With rowCount rows the array has rowCount + 1 slots, so this returns rowCount; it
        // returns 0 when the rarity's table was never allocated.
        return points == null?0:points.length - 1;
    }
    
    public static int getTotalPoints(Rarity rarity, int level) {
        int total = 0;
        
        // Sums levels 1 through level. For example, per-level points of 100, 200 and 300 give 600
        // for level 3, and a level of 0 or below gives 0.
        for(int currentLevel = 1; currentLevel <= level; ++currentLevel) {
            total += getPoints(rarity, currentLevel);
        }
        
        return total;
    }
    
    public static int getRefund(Rarity rarity, int level) {
        int[] refunds = refundMap.get(rarity);
        // Unlike getPoints, a rarity with no table yields 0 rather than indexing a missing array.
        return refunds == null?0:refunds[level];
    }
    
    static {
        dustTypes.add(BossPitDisplay.VOID_DUST);
        dustTypes.add(BossPitDisplay.SHIMMER_DUST);
        dustTypes.add(BossPitDisplay.PRIMAL_ESSENCE);
        // These maps are created here, before the loaders below, because PointStats.allocate puts
        // into them instead of assigning them.
        pointsMap = new EnumMap<>(Rarity.class);
        refundMap = new EnumMap<>(Rarity.class);
        // This fallback applies until enchantingValues.tab supplies a DIAMOND_COST row.
        diamondCost = 10;
        statTables = new ArrayList<>(4);
        statTables.add(new EnchantingStats$ValueStats());
        statTables.add(new EnchantingStats$PointStats(Rarity.GREEN));
        statTables.add(new EnchantingStats$PointStats(Rarity.BLUE));
        statTables.add(new EnchantingStats$PointStats(Rarity.PURPLE));
        statTables.add(new EnchantingStats$PointStats(Rarity.ORANGE));
        statTables.add(new EnchantingStats$StatIncreaseStats());
    }
}
