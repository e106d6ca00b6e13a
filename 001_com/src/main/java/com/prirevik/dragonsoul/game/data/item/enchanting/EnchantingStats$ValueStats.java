/*
 * Reads enchantingValues.tab, where each ValueRow names one scalar setting, into EnchantingStats
 * statics: cost per point for four rarities, the default stat-increase Formula and the diamond
 * cost. Only the VALUE column is read. allocate replaces only the cost map, so defaultStatIncrease
 * and diamondCost keep their earlier values unless their rows are parsed again.
 */
package com.prirevik.dragonsoul.game.data.item.enchanting;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.NumberParser;
import com.prirevik.dragonsoul.shared.types.Rarity;

import java.util.EnumMap;

import org.expression.evaluator.Formula;

class EnchantingStats$ValueStats extends GeneralStats<ValueRow, ValueColumn> {
    EnchantingStats$ValueStats() {
        this.init("enchantingValues.tab", ValueRow.class, ValueColumn.class);
    }
    
    @Override
    protected void allocate(int rowCount, int columnCount) {
        // A rarity whose cost row is absent has no entry, and getCostPerPoint would then unbox
        // null.
        EnchantingStats.costPerPointMap = new EnumMap<>(Rarity.class);
    }
    
    @Override
    protected void parseRow(ValueRow row, ValueColumn column, String value) {
        switch(column) {
        case VALUE:
            switch(row) {
            // The per-rarity defaults rise by 30 per step: green 120, blue 150, purple 180 and
            // orange 210.
            case GREEN_COST_PER_POINT:
                EnchantingStats.costPerPointMap.put(Rarity.GREEN, NumberParser.parseInt(value, 120));
                break;
            case BLUE_COST_PER_POINT:
                EnchantingStats.costPerPointMap.put(Rarity.BLUE, NumberParser.parseInt(value, 150));
                break;
            case PURPLE_COST_PER_POINT:
                EnchantingStats.costPerPointMap.put(Rarity.PURPLE, NumberParser.parseInt(value, 180));
                break;
            case ORANGE_COST_PER_POINT:
                EnchantingStats.costPerPointMap.put(Rarity.ORANGE, NumberParser.parseInt(value, 210));
                break;
            case STAT_INCREASE:
                // calculateStatIncrease uses this formula for any StatType without its own row in
                // enchantingStatIncreases.tab.
                EnchantingStats.defaultStatIncrease = new Formula(value);
                break;
            case DIAMOND_COST:
                // Replaces the 10 set in the EnchantingStats static block; an unparsable cell
                // gives 3.
                EnchantingStats.diamondCost = NumberParser.parseInt(value, 3);
                break;
            default:
                break;
            }
            break;
        default:
            break;
        }
        
    }
}
