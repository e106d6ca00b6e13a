/*
 * Loads merchant configuration from tab files into static tables when the class initializes, and
 * serves lookups on them. The tables hold constants, per-type inventory size, refresh cost,
 * refresh currency and client refresh times, plus one drop table per merchant type. Each nested
 * stats class fills its storage through initStats and saveStat while its constructor runs
 * parseStats, so every table is filled by the time its static field is assigned. Refresh cost
 * reads a cost row chosen from the refresh count and clamped to the last row. Rolling and
 * previewing both pick a drop table by merchant type and run it while holding a lock on that
 * table.
 */
package com.prirevik.rpg.game.data.misc;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.common.behavior.Result;
import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.keys.IntegerKeys;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.common.random.PickingRandom;
import com.prirevik.common.random.RandomHolder;
import com.prirevik.common.stats.DropTableStats;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.rpg.game.data.RPGDropTableStats;
import com.prirevik.rpg.game.logic.RewardHelper;
import com.prirevik.rpg.game.logic.droptable.UserDTContext;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.network.messages.MerchantType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public abstract class MerchantStats {

    /**
     * Row keys of merchantConstants.tab; getConstant returns 0 for any key that has no parsed row.
     */
    public enum MerchantConstant {
        FOUND_DURATION,
        COOLDOWN_DURATION,
        PEDDLER_STAMINA_REQ,
        BLACK_MARKET_STAMINA_REQ,
        PEDDLER_UNLOCK_COST,
        BLACK_MARKET_UNLOCK_COST,
        SOULMART_TOKEN_RATE,
        OLD_ITEM_DISCOUNT_THRESHOLD,
        OLD_ITEM_DISCOUNT_PERCENT
    }
    
    /**
     * Each constructor parses its own tab file, so assigning these fields loads all merchant data
     * during class initialization.
     */
    public static final CostStats        COST_STATS           = new CostStats();
    public static final MerchantConstantStats CONSTANT_STATS       = new MerchantConstantStats();
    public static final SoulmartRefreshCostStats SOULMART_COST_STATS  = new SoulmartRefreshCostStats();
    public static final TypeStats TYPE_STATS = new TypeStats();

    /**
     * Drop tables reached only through rollMerchantItems; one instance serves every caller, which
     * is why runs lock on it.
     */
    private static final NormalDropStats      NORMAL_DROP_STATS      = new NormalDropStats();
    private static final ArenaDropStats       FIGHT_PIT_DROP_STATS   = new ArenaDropStats();
    private static final ExpeditionDropStats  EXPEDITION_DROP_STATS  = new ExpeditionDropStats();
    private static final GuildDropStats       GUILD_DROP_STATS       = new GuildDropStats();
    private static final ColiseumDropStats    COLISEUM_DROP_STATS    = new ColiseumDropStats();
    private static final GuildWarDropStats    GUILD_WAR_DROP_STATS   = new GuildWarDropStats();
    private static final BazaarDropStats      BAZAAR_DROP_STATS      = new BazaarDropStats();
    public static final PeddlerDropStats             PEDDLER_DROP_STATS     = new PeddlerDropStats();
    public static final BlackMarketDropStats         BLACK_MARKET_DROP_STATS= new BlackMarketDropStats();
    public static final SoulmartDropStats         SOULMART_DROP_STATS= new SoulmartDropStats();
    
    /**
     * Root name passed to the Peddler, Black Market and Soulmart tables, and the root that
     * getPossibleMerchantItems runs.
     */
    private static final String DISPLAY_ROOT_NAME = "DISPLAY";
    
    /**
     * Assigned and filled by MerchantConstantStats while CONSTANT_STATS is built; it must stay
     * without an initializer, because static fields initialize in source order and an initializer
     * here would run afterwards and replace the filled map.
     */
    private static Map<MerchantConstant, Integer> constants;
    private static final int DEFAULT_INVENTORY_SIZE = 6;
    private static final int DEFAULT_COST_OFFSET = 0;

    /**
     * Returns 0 when the constant has no parsed value.
     */
    public static int getConstant(MerchantConstant constantType) {
        Integer result = constants.get(constantType);
        return (result == null) ? 0	: result.intValue();
    }

    /**
     * Falls back to 6 for a type that has no INVENTORY_SIZE entry.
     */
    public static int getInventorySize(MerchantType merchantType) {
        Integer result = TYPE_STATS.inventorySize.get(merchantType);
        return (result == null) ? DEFAULT_INVENTORY_SIZE : result.intValue();
    }
    
    /**
     * Returns the list held in the map itself rather than a copy, or an empty immutable list when
     * the type has no REFRESH_TIMES entry.
     */
    public static Iterable<Long> getAutoRefreshTimes(MerchantType merchantType) {
        Iterable<Long> result = TYPE_STATS.clientRefreshTimes.get(merchantType);
        return (result == null) ? Collections.<Long>emptyList(): result;
    }
    
    /**
     * Reads entry refreshCount + 1, clamped to the last index; SOULMART uses its own table, and
     * other types add their REFRESH_COST_OFFSET first. For example, offset 5 and refreshCount 2
     * give index 8, which becomes 5 if the cost array has length 6.
     */
    public static int getRefreshCost(MerchantType merchantType, int refreshCount) {
        if(merchantType == MerchantType.SOULMART) {
            int index = Math.min(refreshCount + 1, SOULMART_COST_STATS.cost.length - 1);
            return SOULMART_COST_STATS.cost[index];
        }
        else {
            // Unboxing the offset requires a REFRESH_COST_OFFSET entry for this type.
            int index = Math.min(TYPE_STATS.refreshCostOffset.get(merchantType) + refreshCount + 1, COST_STATS.cost.length - 1);
            return COST_STATS.cost[index];
        }
    }

    /**
     * Types with no REFRESH_RESOURCE_TYPE entry pay in ResourceType.DEFAULT.
     */
    public static ResourceType getRefreshCurrency(MerchantType merchantType) {
        ResourceType resourceType = TYPE_STATS.refreshCurrency.get(merchantType);
        if(resourceType == null) {
            resourceType = ResourceType.DEFAULT;
        }
        return resourceType;
    }

    /**
     * Reads the single VALUE column of each MerchantConstant row into the outer constants map.
     */
    public static class MerchantConstantStats extends GeneralStats<MerchantConstant, MerchantConstantStats.Col> {
        enum Col {
            VALUE;
        }
        protected MerchantConstantStats() {
            super(new EnumKeys<>(MerchantConstant.class), new EnumKeys<>(Col.class));
            parseStats("merchantConstants.tab");
        }
        @Override
        protected void initStats(int entries, int cols) {
            // saveStat stores into this map, so it has to exist before any cell is saved.
            constants = new EnumMap<>(MerchantConstant.class);
        }
        
        @Override
        protected void saveStat(MerchantConstant type, Col col, String value) {
            switch(col) {
                case VALUE :
                    // A plain integer is stored as it is; any other text goes through
                    // ParseUtil.parseDuration and is cast to int, so duration rows and numeric
                    // rows share one table.
                    try {
                        int i = Integer.parseInt(value);
                        constants.put(type, i);
                    } catch (NumberFormatException nfe) {
                        int i = (int) ParseUtil.parseDuration(value);
                        constants.put(type, i);
                    }
                    
                break;
            default :
                break;
            }
        }
        
    }

    /**
     * Per-merchant-type settings from merchantstats.tab, kept in four maps keyed by MerchantType.
     */
    public static class TypeStats extends GeneralStats<MerchantType, TypeStats.Col> {
        
        enum Col {
            INVENTORY_SIZE,
            REFRESH_COST_OFFSET, //this refers to the row number in the cost tab 
            REFRESH_RESOURCE_TYPE,
            REFRESH_TIMES;
        }
        
        protected Map<MerchantType, Integer> inventorySize;
        protected Map<MerchantType, Integer> refreshCostOffset;
        protected Map<MerchantType, ResourceType> refreshCurrency;
        protected Map<MerchantType, List<Long>> clientRefreshTimes;
        
        protected TypeStats() {
            super(new EnumKeys<>(MerchantType.class), new EnumKeys<>(Col.class));
            parseStats("merchantstats.tab");
        }
        
        @Override
        protected void initStats(int entries, int cols) {
            inventorySize = new EnumMap<>(MerchantType.class);
            refreshCostOffset = new EnumMap<>(MerchantType.class);
            refreshCurrency = new EnumMap<>(MerchantType.class);
            clientRefreshTimes = new EnumMap<>(MerchantType.class);
        }
        @Override
        protected void saveStat(MerchantType type, Col col, String value) {
            switch(col) {
                // The fallbacks passed are 6 for inventory size, 0 for the cost offset and
                // ResourceType.DEFAULT for an unknown currency name.
                case INVENTORY_SIZE:inventorySize.put(type, ParseUtil.parseIntOr(value, DEFAULT_INVENTORY_SIZE)); break;
                case REFRESH_COST_OFFSET:refreshCostOffset.put(type, ParseUtil.parseIntOr(value, DEFAULT_COST_OFFSET)); break;	
                case REFRESH_RESOURCE_TYPE:refreshCurrency.put(type, CommonUtils.tryValueOf(ResourceType.class, value, ResourceType.DEFAULT)); break;
                // Strips all whitespace, splits on commas and multiplies each decimal part by
                // 3,600,000, so "1.5, 12" becomes 5400000 and 43200000. An empty cell leaves one
                // empty part, and Double.parseDouble throws NumberFormatException on it.
                case REFRESH_TIMES:
                    List<Long> refreshTimes = new ArrayList<>();
                    String[] timesInMS = value.replaceAll("\\s*", "").split(",");
                    
                    for (String time : timesInMS) {
                        refreshTimes.add((long)(Double.parseDouble(time) * (60 * 60 * 1000)));
                    }
                    
                    clientRefreshTimes.put(type, refreshTimes);
                    break;
                default:break;
            }
        }
        
        /**
         * A missing row for MerchantType.DEFAULT is tolerated; a missing row for any other type
         * goes to the base handling.
         */
        @Override
        protected void onMissingRow(String rowName, MerchantType type) {
            if (type != MerchantType.DEFAULT)
                super.onMissingRow(rowName, type);
        }
    }
    
    /**
     * Refresh costs for every type except SOULMART, indexed by row number and read by
     * getRefreshCost.
     */
    public static class CostStats extends GeneralStats<Integer, CostStats.Col> {
        enum Col {
           COST;
        }
        private int[] cost;
        
        private CostStats() {
            super(IntegerKeys.INSTANCE, new EnumKeys<>(Col.class));
            parseStats("merchantrefreshstats.tab");
        }

        @Override
        protected void initStats(int entries, int cols) {
            // Sized entries + 1 so that index entries is valid; getRefreshCost clamps its index to
            // length - 1.
            cost = new int[entries + 1];
        }

        @Override
        protected void saveStat(Integer number, Col col, String value) {
            switch(col) {
                // The fallback passed is number * 10, for example 30 for row 3.
                case COST : cost[number] = ParseUtil.parseIntOr(value, number * 10); break;
            default : break;
            }
        }
    }
    
    /**
     * Same layout as CostStats, read from soulmartrefreshstats.tab and used only for SOULMART
     * refreshes.
     */
    public static class SoulmartRefreshCostStats extends GeneralStats<Integer, SoulmartRefreshCostStats.Col> {
        enum Col {
            COST;
        }
        private int[] cost;
        
        private SoulmartRefreshCostStats() {
            super(IntegerKeys.INSTANCE, new EnumKeys<>(Col.class));
            parseStats("soulmartrefreshstats.tab");
        }

        @Override
        protected void initStats(int entries, int cols) {
            cost = new int[entries + 1];
        }

        @Override
        protected void saveStat(Integer number, Col col, String value) {
            switch(col) {
                // The fallback passed is number * 10, as in CostStats.
                case COST : cost[number] = ParseUtil.parseIntOr(value, number * 10); break;
            default : break;
            }
        }
    }
    
    /**
     * Each drop stats class binds one tab file to a MerchantDTCode. The three that pass ROOT and
     * DISPLAY_ROOT_NAME are the only ones getPossibleMerchantItems runs by that display root.
     */
    static class ArenaDropStats extends RPGDropTableStats<UserDTContext> {
        public ArenaDropStats() {
            super("arenaMerchantDrops.tab", new MerchantDTCode());
        }
    }

    static class ColiseumDropStats extends RPGDropTableStats<UserDTContext> {
        public ColiseumDropStats() {
            super("coliseumMerchantDrops.tab", new MerchantDTCode());
        }
    }

    static class ExpeditionDropStats extends RPGDropTableStats<UserDTContext> {
        public ExpeditionDropStats() {
            super("expeditionMerchantDrops.tab", new MerchantDTCode());
        }
    }

    static class GuildDropStats extends RPGDropTableStats<UserDTContext> {
        public GuildDropStats() {
            super("guildMerchantDrops.tab", new MerchantDTCode());
        }
    }

    public static class BlackMarketDropStats extends RPGDropTableStats<UserDTContext> {
        protected BlackMarketDropStats() {
            super("blackMarketMerchantDrops.tab", new MerchantDTCode("ROOT", DISPLAY_ROOT_NAME));
        }
    }

    static class NormalDropStats extends RPGDropTableStats<UserDTContext> {
        public NormalDropStats() {
            super("normalMerchantDrops.tab", new MerchantDTCode());
        }
    }

    public static class PeddlerDropStats extends RPGDropTableStats<UserDTContext> {
        public PeddlerDropStats() {
            super("peddlerMerchantDrops.tab", new MerchantDTCode("ROOT", DISPLAY_ROOT_NAME));
        }
    }
    
    public static class SoulmartDropStats extends RPGDropTableStats<UserDTContext> {
        public SoulmartDropStats() {
            super("soulmartMerchantDrops.tab", new MerchantDTCode("ROOT", DISPLAY_ROOT_NAME));
        }
    }
    
    static class GuildWarDropStats extends RPGDropTableStats<UserDTContext> {
        public GuildWarDropStats() {
            super("guildWarMerchantDrops.tab", new MerchantDTCode());
        }
    }
    
    static class BazaarDropStats extends RPGDropTableStats<UserDTContext> {
        public BazaarDropStats() {
            super("bazaarMerchantDrops.tab", new MerchantDTCode());
        }
    }
    
    
    /**
     * Previews what a PEDDLER, BLACK_MARKET or SOULMART merchant can offer. It runs the display
     * root of that type's table with the shared RandomHolder instance and converts the results
     * through RewardHelper; every other type gets an empty immutable list.
     */
    public static List<RewardDrop> getPossibleMerchantItems(MerchantType merchantType, IUser<?> user) {
        DropTableStats<UserDTContext> dropTable;
        switch (merchantType) {
        case PEDDLER:
            dropTable = PEDDLER_DROP_STATS;
            break;
        case BLACK_MARKET:
            dropTable = BLACK_MARKET_DROP_STATS;
            break;
        case SOULMART:
            dropTable = SOULMART_DROP_STATS;
            break;
        default:
            return Collections.emptyList();
        }
        UserDTContext context = new UserDTContext(user);
        List<Result> drops;
        // rollMerchantItems locks the same table object, so a preview and a roll on one table
        // never run at the same time.
        synchronized (dropTable) {
            drops = dropTable.getTable().runTree(DISPLAY_ROOT_NAME, context, RandomHolder.getInstance());
        }
        
        return RewardHelper.convert(user, drops, false);
    }
    
    /**
     * Rolls stock with the caller's random and returns the raw Result list without conversion; a
     * type with no table here, such as DEFAULT, gets an empty immutable list.
     */
    public static List<Result> rollMerchantItems(MerchantType merchantType, IUser<?> user, PickingRandom random) {
        DropTableStats<UserDTContext> dropTable;
        switch(merchantType) {
            case PEDDLER:
                dropTable = PEDDLER_DROP_STATS;
                break;
            case BLACK_MARKET:
                dropTable = BLACK_MARKET_DROP_STATS;
                break;
            case SOULMART:
                dropTable = SOULMART_DROP_STATS;
                break;
            case NORMAL:
                dropTable = NORMAL_DROP_STATS;
                break;
            case FIGHT_PIT:
                dropTable = FIGHT_PIT_DROP_STATS;
                break;
            case EXPEDITIONS:
                dropTable = EXPEDITION_DROP_STATS;
                break;
            case GUILD:
                dropTable = GUILD_DROP_STATS;
                break;
            case COLISEUM:
                dropTable = COLISEUM_DROP_STATS;
                break;
            case GUILD_WAR:
                dropTable = GUILD_WAR_DROP_STATS;
                break;
            case BAZAAR:
                dropTable = BAZAAR_DROP_STATS;
                break;
            default:
                return Collections.emptyList();
        }
        
        UserDTContext context = new UserDTContext(user);
        List<Result> results;
        synchronized(dropTable) {
            // run takes no root name, unlike the runTree call used for previews.
            results = dropTable.getTable().run(context, random);
        }
        
        return results;
    }
}
