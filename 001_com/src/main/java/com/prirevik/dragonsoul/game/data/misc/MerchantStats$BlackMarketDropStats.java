/*
 * Binds blackMarketMerchantDrops.tab with a ROOT and DISPLAY config; getDisplayDrops rolls its
 * DISPLAY entry for BLACK_MARKET merchants.
 */
package com.prirevik.dragonsoul.game.data.misc;

import com.prirevik.dragonsoul.game.data.RPGDropTableStats;
import com.prirevik.dragonsoul.game.logic.drops.MerchantDropContext;

public class MerchantStats$BlackMarketDropStats extends RPGDropTableStats<MerchantDropContext> {
    protected MerchantStats$BlackMarketDropStats() {
        super("blackMarketMerchantDrops.tab", new DropTableConfig("ROOT", "DISPLAY"));
    }
}
