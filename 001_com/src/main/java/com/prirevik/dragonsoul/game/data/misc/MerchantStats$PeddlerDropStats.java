/*
 * Binds peddlerMerchantDrops.tab with a ROOT and DISPLAY config; getDisplayDrops rolls its DISPLAY
 * entry for PEDDLER merchants.
 */
package com.prirevik.dragonsoul.game.data.misc;

import com.prirevik.dragonsoul.game.data.RPGDropTableStats;
import com.prirevik.dragonsoul.game.logic.drops.MerchantDropContext;

public class MerchantStats$PeddlerDropStats extends RPGDropTableStats<MerchantDropContext> {
    public MerchantStats$PeddlerDropStats() {
        super("peddlerMerchantDrops.tab", new DropTableConfig("ROOT", "DISPLAY"));
    }
}
