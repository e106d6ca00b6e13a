/*
 * Loads one rarity's enchant-level table into the shared EnchantingStats.pointsMap and refundMap,
 * using the rarity given to the constructor as the key. allocate installs two zeroed arrays of
 * rowCount + 1 slots, and parseRow fills them from the POINTS and REFUND columns, so allocate must
 * run for this rarity before any parseRow call. Row r is written to slot r + 1, which makes the
 * array index equal to the enchant level and leaves slot 0 at zero.
 */
package com.prirevik.dragonsoul.game.data.item.enchanting;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.NumberParser;
import com.prirevik.dragonsoul.shared.types.Rarity;

class EnchantingStats$PointStats extends GeneralStats<Integer, PointColumn> {
    private Rarity color;
    
    EnchantingStats$PointStats(Rarity color) {
        this.color = color;
        // Only the four listed rarities choose a file; any other rarity skips init and loads
        // nothing.
        switch(color) {
        case GREEN:
            this.init("enchantingGreenStats.tab", Integer.class, PointColumn.class);
            break;
        case BLUE:
            this.init("enchantingBlueStats.tab", Integer.class, PointColumn.class);
            break;
        case PURPLE:
            this.init("enchantingPurpleStats.tab", Integer.class, PointColumn.class);
            break;
        case ORANGE:
            this.init("enchantingOrangeStats.tab", Integer.class, PointColumn.class);
            break;
        default:
            break;
        }
        
    }
    
    @Override
    protected void allocate(int rowCount, int columnCount) {
        // Both arrays are stored under the same rarity key, so getPoints, getMaxLevel and
        // getRefund see matching lengths.
        EnchantingStats.pointsMap.put(this.color, new int[rowCount + 1]);
        EnchantingStats.refundMap.put(this.color, new int[rowCount + 1]);
    }
    
    @Override
    protected void parseRow(Integer row, PointColumn column, String value) {
        switch(column) {
        case POINTS:
            // File row 0 becomes level 1; cells that do not parse default to 1000 points.
            EnchantingStats.pointsMap.get(this.color)[row.intValue() + 1] = NumberParser.parseInt(value, 1000);
            break;
        case REFUND:
            // Refund cells default to 1.
            EnchantingStats.refundMap.get(this.color)[row.intValue() + 1] = NumberParser.parseInt(value, 1);
        }
        
    }
}
