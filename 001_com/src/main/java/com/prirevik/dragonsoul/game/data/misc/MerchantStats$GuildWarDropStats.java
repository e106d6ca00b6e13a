/*
 * Binds guildWarMerchantDrops.tab to a drop table rolled with a MerchantDropContext, using the
 * no-argument DropTableConfig.
 */
package com.prirevik.dragonsoul.game.data.misc;

import com.prirevik.dragonsoul.game.data.RPGDropTableStats;
import com.prirevik.dragonsoul.game.logic.drops.MerchantDropContext;

class MerchantStats$GuildWarDropStats extends RPGDropTableStats<MerchantDropContext> {
    public MerchantStats$GuildWarDropStats() {
        super("guildWarMerchantDrops.tab", new DropTableConfig());
    }
}
