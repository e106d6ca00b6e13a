/*
 * Maps a VIP level to a fixed legacy ticket count using a table indexed by level.
 */
package com.prirevik.rpg.game.data.misc;

public class LegacyVipTicketMap {

    public static final int[] legacyVipTicketsByLevel = { 0, 10, 100, 300, 500, 1000, 2000, 3000, 5000, 7000,
            10000, 15000, 20000, 35000, 55000, 80000, 110000, 150000, 200000, 250000, 300000 };
    
    public static int getLegacyVipTicketsByLevel(int vipLevel) {
        // Levels outside 1 to 20 fall back to entry 0, so level 0, negative levels and levels of
        // 21 or above all return 0.
        if (vipLevel <= 0 || vipLevel >= legacyVipTicketsByLevel.length) {
            return legacyVipTicketsByLevel[0];
        }
        
        return legacyVipTicketsByLevel[vipLevel];
    }

}
