/*
 * Reads merchantConstants.tab into MerchantStats.constantMap, which getConstant reads, returning 0
 * for absent keys. allocate swaps in a fresh map, so constants missing from the current file
 * disappear rather than keeping older values.
 */
package com.prirevik.dragonsoul.game.data.misc;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.NumberParser;

import java.util.EnumMap;

public class MerchantStats$MerchantConstantStats extends GeneralStats<MerchantConstant, MerchantConstantField> {
    protected MerchantStats$MerchantConstantStats() {
        this.init("merchantConstants.tab", MerchantConstant.class, MerchantConstantField.class);
    }
    
    @Override
    protected void allocate(int rowCount, int columnCount) {
        MerchantStats.constantMap = new EnumMap<>(MerchantConstant.class);
    }
    
    @Override
    protected void parseRow(MerchantConstant row, MerchantConstantField column, String value) {
        switch(column) {
        case VALUE: 
            try {
                // Plain integers go through Integer.parseInt. Any other text is passed to
                // NumberParser.parseNumber, and the int cast narrows the result.
                int parsed = Integer.parseInt(value);
                MerchantStats.constantMap.put(row, parsed);
            } catch (NumberFormatException e) {
                MerchantStats.constantMap.put(row, (int)NumberParser.parseNumber(value));
            }
        // The VALUE case falls through into this empty default, which does nothing.
        default:
            ;                
        }
    }
}
