/*
 * Reads merchantstats.tab, one row per MerchantType, into four per-type maps that MerchantStats
 * reads: inventory size, refresh cost offset, refresh resource and refresh times. allocate
 * replaces all four maps together. Each column writes only its own map, so a type whose row is
 * absent has no entry in any of them.
 */
package com.prirevik.dragonsoul.game.data.misc;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumUtils;
import com.prirevik.common.util.NumberParser;
import com.prirevik.dragonsoul.shared.types.MerchantType;
import com.prirevik.dragonsoul.shared.types.RefreshResource;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class MerchantStats$TypeStats extends GeneralStats<MerchantType, MerchantStatField> {
    protected Map<MerchantType, Integer> inventorySizes;
    protected Map<MerchantType, Integer> refreshCostOffsets;
    protected Map<MerchantType, RefreshResource> refreshResources;
    protected Map<MerchantType, List<Long>> refreshTimes;
    
    protected MerchantStats$TypeStats() {
        this.init("merchantstats.tab", MerchantType.class, MerchantStatField.class);
    }
    
    @Override
    protected void allocate(int rowCount, int columnCount) {
        this.inventorySizes = new EnumMap<>(MerchantType.class);
        this.refreshCostOffsets = new EnumMap<>(MerchantType.class);
        this.refreshResources = new EnumMap<>(MerchantType.class);
        this.refreshTimes = new EnumMap<>(MerchantType.class);
    }
    
    @Override
    protected void parseRow(MerchantType row, MerchantStatField column, String value) {
        switch(column) {
        case INVENTORY_SIZE:
            // Inventory size defaults to 6 and the offset defaults to 0. getRefreshCost unboxes
            // the offset, so every type it is called with needs an entry here.
            this.inventorySizes.put(row, NumberParser.parseInt(value, 6));
            break;
        case REFRESH_COST_OFFSET:
            this.refreshCostOffsets.put(row, NumberParser.parseInt(value, 0));
            break;
        case REFRESH_RESOURCE_TYPE:
            // Names that are not recognized give RefreshResource.DEFAULT, which also matches what
            // getRefreshResource returns for a missing type.
            this.refreshResources.put(row, EnumUtils.parseEnum(RefreshResource.class, value, RefreshResource.DEFAULT));
            break;
        case REFRESH_TIMES:
            ArrayList times = new ArrayList();
            // Strips all whitespace and then splits on commas, so " 1.5 , 12" becomes the parts
            // "1.5" and "12", stored as 5400000 and 43200000. Every part must parse as a double.
            String[] parts = value.replaceAll("\\s*", "").split(",");
            int count = parts.length;
            
            for(int index = 0; index < count; ++index) {
                String part = parts[index];
                // hours to milliseconds
                times.add(Long.valueOf((long)(Double.parseDouble(part) * 3.6E6D)));
            }
            
            this.refreshTimes.put(row, times);
        }
        
    }
    
    @Override
    protected void onMissingRow(String fileName, MerchantType row) {
        // The DEFAULT type may be absent from the file without triggering the base class's
        // missing-row handling; any other missing type still goes to super.
        if(row != MerchantType.DEFAULT) {
            super.onMissingRow(fileName, row);
        }
    }
}
