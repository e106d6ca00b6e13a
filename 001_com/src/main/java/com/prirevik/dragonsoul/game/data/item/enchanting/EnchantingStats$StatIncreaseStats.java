/*
 * Reads enchantingStatIncreases.tab into EnchantingStats.statIncreaseMap, storing one Formula per
 * StatType row; calculateStatIncrease prefers these formulas over the default one.
 */
package com.prirevik.dragonsoul.game.data.item.enchanting;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.dragonsoul.game.data.item.StatType;

import java.util.EnumMap;

import org.expression.evaluator.Formula;

class EnchantingStats$StatIncreaseStats extends GeneralStats<StatType, StatIncreaseColumn> {
    EnchantingStats$StatIncreaseStats() {
        this.init("enchantingStatIncreases.tab", StatType.class, StatIncreaseColumn.class);
    }
    
    @Override
    protected void allocate(int rowCount, int columnCount) {
        // A new map replaces the old one, so stat types missing from this load fall back to
        // defaultStatIncrease.
        EnchantingStats.statIncreaseMap = new EnumMap<>(StatType.class);
    }
    
    @Override
    protected void parseRow(StatType row, StatIncreaseColumn column, String value) {
        // The column is not checked, so when a row has several columns the last one parsed wins.
        EnchantingStats.statIncreaseMap.put(row, new Formula(value));
    }
}
