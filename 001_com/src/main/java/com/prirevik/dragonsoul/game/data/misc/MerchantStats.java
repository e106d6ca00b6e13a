/*
 * A static front for merchant data. It owns the type, cost and constant loaders and nine drop
 * tables, and answers refresh-cost, refresh-time, refresh-resource, constant and display-drop
 * queries. Refresh cost adds a per-type offset from typeStats to the refresh count to index
 * costStats, capped at the last row. Display rolls use only the peddler, black market and soulmart
 * tables, each locked on its own table object during the roll.
 */
package com.prirevik.dragonsoul.game.data.misc;

import com.prirevik.common.random.RandomSource;
import com.prirevik.common.stats.DropTableStats;
import com.prirevik.dragonsoul.game.logic.LootHelper;
import com.prirevik.dragonsoul.game.logic.drops.MerchantDropContext;
import com.prirevik.dragonsoul.game.objects.HeroCollection;
import com.prirevik.dragonsoul.shared.types.LootDrop;
import com.prirevik.dragonsoul.shared.types.MerchantType;
import com.prirevik.dragonsoul.shared.types.PlayerData;
import com.prirevik.dragonsoul.shared.types.RefreshResource;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class MerchantStats {
    /**
     * Assigned by merchantConstants' allocate, not here; it stays null until that runs.
     */
    static Map<MerchantConstant, Integer> constantMap;
    public static final MerchantStats$TypeStats typeStats = new MerchantStats$TypeStats();
    public static final MerchantStats$CostStats costStats = new MerchantStats$CostStats();
    public static final MerchantStats$MerchantConstantStats merchantConstants = new MerchantStats$MerchantConstantStats();
    private static final MerchantStats$NormalDropStats normalDrops = new MerchantStats$NormalDropStats();
    private static final MerchantStats$ArenaDropStats arenaDrops = new MerchantStats$ArenaDropStats();
    private static final MerchantStats$ExpeditionDropStats expeditionDrops = new MerchantStats$ExpeditionDropStats();
    private static final MerchantStats$GuildDropStats guildDrops = new MerchantStats$GuildDropStats();
    public static final MerchantStats$PeddlerDropStats peddlerDrops = new MerchantStats$PeddlerDropStats();
    public static final MerchantStats$BlackMarketDropStats blackMarketDrops = new MerchantStats$BlackMarketDropStats();
    private static final MerchantStats$ColiseumDropStats coliseumDrops = new MerchantStats$ColiseumDropStats();
    public static final MerchantStats$SoulmartDropStats soulmartDrops = new MerchantStats$SoulmartDropStats();
    private static final MerchantStats$GuildWarDropStats guildWarDrops = new MerchantStats$GuildWarDropStats();
    
    public static int getRefreshCost(MerchantType merchantType, int refreshCount) {
        // The index is refreshCount + 1 + offset, capped at the last slot. With offset 2 and
        // refreshCount 0 it reads slot 3 (file row 2); with 10 rows, any larger index reads slot
        // 10.
        refreshCount = Math.min(refreshCount + 1 + typeStats.refreshCostOffsets.get(merchantType).intValue(), costStats.costs.length - 1);
        return costStats.costs[refreshCount];
    }
    
    public static int getConstant(MerchantConstant constant) {
        Integer value = constantMap.get(constant);
        // Constants missing from the file read as 0.
        return value == null?0:value.intValue();
    }
    
    public static Iterable<Long> getRefreshTimes(MerchantType merchantType) {
        List times = typeStats.refreshTimes.get(merchantType);
        // Types without refresh times give an empty iterable rather than null.
        return times == null?Collections.emptyList():times;
    }
    
    public static List<LootDrop> getDisplayDrops(MerchantType merchantType, HeroCollection<?> heroes, PlayerData playerData) {
        DropTableStats dropStats;
        // Only these three types have tables configured with a DISPLAY entry; every other type
        // returns an empty list without rolling.
        switch(merchantType) {
        case PEDDLER:
            dropStats = peddlerDrops;
            break;
        case BLACK_MARKET:
            dropStats = blackMarketDrops;
            break;
        case SOULMART:
            dropStats = soulmartDrops;
            break;
        default:
            return Collections.emptyList();
        }
        
        MerchantDropContext context = new MerchantDropContext(heroes, playerData);
    
        List drops;
        // Locks the shared table so that concurrent calls for the same merchant type roll one at a
        // time; different tables do not block each other.
        synchronized(dropStats) {
            drops = dropStats.getTable().roll("DISPLAY", context, RandomSource.get());
        }
        
        return LootHelper.toLootDrops(heroes, drops, false);
    }
    
    public static RefreshResource getRefreshResource(MerchantType merchantType) {
        RefreshResource resource = typeStats.refreshResources.get(merchantType);
        // Falls back to DEFAULT when the type had no resource cell.
        return resource == null ? RefreshResource.DEFAULT : resource;
    }
}
