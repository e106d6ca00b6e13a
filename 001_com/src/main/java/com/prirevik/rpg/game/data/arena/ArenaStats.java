/*
 * Loads the arena tuning tables from tab files into static fields and answers lookups on them.
 * Each nested GeneralStats subclass built in the static block calls parseStats on its file. Its
 * initStats, saveStat and finishStats overrides write straight into the outer class's static
 * arrays and maps. The public getters then pick the coliseum table for ArenaType.COLISEUM and the
 * fight pit table for every other type. Daily rewards are keyed by tier, then division, then
 * starting place in a TreeMap, so a place resolves to the range that begins at or below it.
 */
package com.prirevik.rpg.game.data.arena;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.keys.IntegerKeys;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.rpg.SharedOptions;
import com.prirevik.rpg.network.messages.ArenaTier;
import com.prirevik.rpg.network.messages.ArenaType;
import com.prirevik.rpg.network.messages.ItemType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Contains stats for Arena
 */
public abstract class ArenaStats {
    /**
     * Used only to warn when a promotion reward lookup finds no entry for the requested division.
     */
    private static final Log LOG = LogFactory.getLog(ArenaStats.class);

    /**
     * Row keys of arenaconstants.tab. Each constant can hold a separate value per arena type, and
     * isTime marks which ones getConstant treats as timers.
     */
    public static enum ArenaConstant {
        LEAGUE_SIZE, PROMOTION_POSITIONS, PROMOTION_LEAGUE_SIZE, COPPER_PROMOTE_TIME, BRONZE_PROMOTE_TIME, SILVER_PROMOTE_TIME, GOLD_PROMOTE_TIME, PLATINUM_PROMOTE_TIME, 
        SKIP_COOLDOWN_COST, DEFENSE_REWARD, DAILY_REWARD_HOUR, DAILY_REWARD_EXPIRATION, DEMOTION_START_DELAY, DEMOTION_RANK_WINDOW, DEMOTION_TIME_WINDOW, COOLDOWN_DURATION, 
        DEMOTION_WARNING_TIME, DEMOTION_INACTIVE_TIME,
    }
    
    /**
     * Filled once in the static block below. Building each stats object parses its file right
     * away, so this list holds tables that are already loaded.
     */
    private static final List<GeneralStats<?, ?>> STAT_CLASSES = new ArrayList<GeneralStats<?, ?>>(5);
    
    static {
		// Each constructor runs parseStats, which fills the static fields declared further down.
		// Those fields have no initializers, so the later textual static initialization does not
		// wipe the loaded data.
		STAT_CLASSES.add(new ArenaResetStats());
		STAT_CLASSES.add(new ArenaConstantStats());
		STAT_CLASSES.add(new ArenaHeroEXPStats());
        STAT_CLASSES.add(new FightPitDailyRewards());
        STAT_CLASSES.add(new FightPitPromotionRewards());
        STAT_CLASSES.add(new ColiseumDailyRewards());
        STAT_CLASSES.add(new ColiseumPromotionRewards());
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public static List<GeneralStats<?, ?>> getStatClasses() {
		return STAT_CLASSES;
	}
	
	/** Cost for each reset */
	private static int[] resetCost;

	/** Stats to keep track of default arena parameters */
	private static Map<ArenaConstant, Integer> fightPitConstants;
	/**
	 * Filled from the COLISEUM_VALUE column with the same keys as fightPitConstants. Only
	 * ArenaType.COLISEUM reads it.
	 */
	private static Map<ArenaConstant, Integer> coliseumConstants;
	
	/** Hero experience given in the arena */
    private static int[] heroEXP;
	
    /**
     * Returns the cost for the next reset.
     */
	public static int getResetCost(int resetCount) {
		// Row k of arenaresetcosts.tab is the cost of the k-th reset, so after resetCount resets
		// the next one sits at index resetCount + 1. With rows 0 to 3 the array has length 4:
		// resetCount 2 reads index 3, while resetCount 3 reaches index 4 and gets -1.
		return resetCount + 1 < resetCost.length ? resetCost[resetCount + 1] : -1;
	}
	
	/**
	 * Gets the given constant.
	 */
	public static int getConstant(ArenaConstant constant, ArenaType type) {
	    Integer value;
	    // Only COLISEUM selects the coliseum map; any other value, null included, reads the fight
	    // pit constants.
	    if (type == ArenaType.COLISEUM) {
	        value = coliseumConstants.get(constant);
	    } else {
	        value = fightPitConstants.get(constant);
	    }
	    // If in test mode and this constant is a timer, shorten it drastically
	    if (SharedOptions.getInstance().TEST_ARENA_TIMERS && isTime(constant)) {
	        // A missing constant yields 0 in both branches. In test mode a timer is divided by 60
	        // and then raised to at least 40000: a stored 3600000 becomes 60000, a stored 600000
	        // gives 10000 and is lifted to 40000, and a stored 0 also becomes 40000.
	        return value == null ? 0 : (int) Math.max(((float) value) / 60.0F, 40000.0F);
	    }
	    return value == null ? 0 : value;
	}
	
	/**
	 * Only these eight constants are scaled in test mode. DEMOTION_START_DELAY,
	 * DEMOTION_TIME_WINDOW, DAILY_REWARD_EXPIRATION and DAILY_REWARD_HOUR come back from
	 * getConstant unchanged.
	 */
	private static boolean isTime(ArenaConstant constant) {
	    switch(constant) {
        case BRONZE_PROMOTE_TIME:
        case COPPER_PROMOTE_TIME:
        case COOLDOWN_DURATION:
        case DEMOTION_INACTIVE_TIME:
        case DEMOTION_WARNING_TIME:
        case GOLD_PROMOTE_TIME:
        case PLATINUM_PROMOTE_TIME:
        case SILVER_PROMOTE_TIME: {
            return true;
        }
	    default: {
	        return false;
	    }
	    }
	}
	
	/**
	 * Returns the hero experience value for the given position.
	 */
	public static int getHeroEXPGiven(int pos) {
	    // The array is sized from the largest rank row in arenaheroxp.tab. Ranks with no row read
	    // 0, and a position below zero or past the largest rank throws
	    // ArrayIndexOutOfBoundsException.
	    return heroEXP[pos];
	}
	
	/**
	 * Fetch the maximum daily reward the player can get for the given arena mode
	 */
	public static ArenaRewardData getMaxDailyReward(ArenaType type) {
	    // Place 1 of division 1 in the CHALLENGER tier is taken as the top reward. It throws the
	    // same way getDailyReward does if that tier or division has no rows.
	    return getDailyReward(ArenaTier.CHALLENGER, 1, 1, type);
	}
	
	/**
	 * Fetch the daily reward the player can get based on the given rank. Uses TreeMap.floorEntry(), so a rank without its own entry gets the reward of the nearest lower starting rank
	 */
	public static ArenaRewardData getDailyReward(ArenaTier tier, int division, int place, ArenaType type) {
	    Map<Integer, NavigableMap<Integer, ArenaRewardData>> tierRewards;	    
	    if (type == ArenaType.COLISEUM) {
	        tierRewards = coliseumDailyRewards.get(tier);
	    } else {
	        tierRewards = dailyRewards.get(tier);
	    }
	    // The inner map is keyed by MIN_POS, so floorEntry picks the range starting at or below
	    // place without checking MAX_POS. With ranges starting at 1, 4 and 11, place 7 gets the
	    // entry at 4 and place 500 the entry at 11. A place below the smallest start, or a tier or
	    // division with no rows, puts a null in the chain and throws NullPointerException.
	    return tierRewards.get(division).floorEntry(place).getValue();
	}
	
    /**
     * Fetch a set of the range-max rewards available in this league
     */
    public static Set<Integer> getDailyRewardPositions(ArenaTier tier, int division, ArenaType type) {
        // Collects the MAX_POS of every range in the division. Ranges sharing a MAX_POS collapse
        // into one element, and a row that had no MAX_POS column contributes 0.
        Set<Integer> returnSet = new HashSet<Integer>();
        Map<Integer, NavigableMap<Integer, ArenaRewardData>> tierRewards;   
        if (type == ArenaType.COLISEUM) {
            tierRewards = coliseumDailyRewards.get(tier);
        } else {
            tierRewards = dailyRewards.get(tier);
        }
        for (ArenaRewardData data : tierRewards.get(division).values()) {
            returnSet.add(data.getMaxPos());
        }
        return returnSet;
    }
    
    /**
     * Fetch the highest range-max reward position that does not exceed the given count
     */
    public static int getNextDailyRewardPosition(ArenaTier tier, int division, int count, ArenaType type) {
        int returnPos = 0;
        Map<Integer, NavigableMap<Integer, ArenaRewardData>> tierRewards;   
        if (type == ArenaType.COLISEUM) {
            tierRewards = coliseumDailyRewards.get(tier);
        } else {
            tierRewards = dailyRewards.get(tier);
        }
        for (ArenaRewardData data : tierRewards.get(division).values()) {
            int possibleReward = data.getMaxPos();
            // Keeps the largest MAX_POS that is not above count, whatever order the ranges come
            // in. With MAX_POS values 3, 10 and 50 and count 25, 3 is taken, then replaced by 10,
            // and 50 is skipped. If every MAX_POS exceeds count, the result stays 0.
            if (possibleReward > count || possibleReward <= returnPos) {
                continue;
            }
            returnPos = possibleReward;
        }
        return returnPos;
    }
	
	/**
	 * Fetches the reward for promoting into this position
	 */
	public static ArenaRewardData getPromotionReward(ArenaTier tier, int division, ArenaType type) {
	    ArenaRewardData data;
	    if (type == ArenaType.COLISEUM) {
            data = coliseumPromotionRewards.get(tier).get(division);
        } else {
            data = promotionRewards.get(tier).get(division);
        }
	    // A missing division only logs and returns a fresh zeroed reward with no items, and that
	    // object is not stored in the map. A tier with no rows at all throws NullPointerException
	    // on the lookup above, before this check is reached.
	    if (data == null) {
	        LOG.warn(String.format(Locale.US, "Couldn't find promotion rewards for tier %s, division %d (%s)", tier.name(), division, type.name()));
	        data = new ArenaRewardData();
	    }
	    return data;
	}
	
	
	/**
	 * Data object to hold rewards for an arena mode
	 */
	public static class ArenaRewardData {
	    /**
	     * These fields have no setters. The loaders nested in this outer class assign them
	     * directly while reading rows, and any column a row omits stays 0.
	     */
	    private int diamonds;
	    private int gold;
	    private int fightTokens;
	    /**
	     * Upper place of a daily reward range. Promotion rewards never set it, so it is 0 there.
	     */
	    private int maxPos;
	    
	    /**
	     * Maps each item type to its count, filled from ITEM_REWARDS. getItemRewards hands out
	     * this map itself, so a caller that changes it changes the shared table.
	     */
	    private Map<ItemType, Integer> itemRewards = new EnumMap<ItemType, Integer>(ItemType.class);

        public int getDiamonds() {
            return diamonds;
        }

        public int getGold() {
            return gold;
        }

        public int getFightTokens() {
            return fightTokens;
        }

        public Map<ItemType, Integer> getItemRewards() {
            return itemRewards;
        }

        public int getMaxPos() {
            return maxPos;
        }
	}
	
	/**
	 * Daily tables go tier, then division, then a TreeMap keyed by each range's MIN_POS; promotion
	 * tables go tier, then division, then one reward. Each table is replaced wholesale by its
	 * loader's initMap.
	 */
	private static Map<ArenaTier, Map<Integer, NavigableMap<Integer, ArenaRewardData>>> dailyRewards;
    private static Map<ArenaTier, Map<Integer, ArenaRewardData>> promotionRewards;
    private static Map<ArenaTier, Map<Integer, NavigableMap<Integer, ArenaRewardData>>> coliseumDailyRewards;
    private static Map<ArenaTier, Map<Integer, ArenaRewardData>> coliseumPromotionRewards;
    
    /**
     * The coliseum and fight pit loaders differ only in file name and in which static map initMap
     * creates and getMap returns.
     */
    static class ColiseumPromotionRewards extends ArenaPromotionRewards {
        protected ColiseumPromotionRewards() {
            super("coliseumpromotionrewards.tab");
        }

        @Override
        protected void initMap() {
            coliseumPromotionRewards = new EnumMap<ArenaTier, Map<Integer, ArenaRewardData>>(ArenaTier.class);
        }

        @Override
        protected Map<ArenaTier, Map<Integer, ArenaRewardData>> getMap() {
            return coliseumPromotionRewards;
        }
    }
    
    static class FightPitPromotionRewards extends ArenaPromotionRewards {
        protected FightPitPromotionRewards() {
            super("arenapromotionrewards.tab");
        }

        @Override
        protected void initMap() {
            promotionRewards = new EnumMap<ArenaTier, Map<Integer, ArenaRewardData>>(ArenaTier.class);
        }

        @Override
        protected Map<ArenaTier, Map<Integer, ArenaRewardData>> getMap() {
            return promotionRewards;
        }
    }
    
    /**
     * Builds one ArenaRewardData per tier and division from the rows of a promotion rewards file,
     * writing into whichever map the subclass exposes through getMap.
     */
    static abstract class ArenaPromotionRewards extends GeneralStats<Integer, ArenaPromotionRewards.Col> {

        public static enum Col {
            TIER, DIVISION, DIAMONDS, GOLD, FIGHT_TOKENS, ITEM_REWARDS;
        }
        
        protected ArenaPromotionRewards(String fileName) {
            super(IntegerKeys.INSTANCE, new EnumKeys<Col>(ArenaPromotionRewards.Col.class));
            // parseStats runs after super() returns, by which point scratchPad and scratchRow are
            // initialized. Parsing from the superclass constructor would reach saveStat while
            // scratchPad is still null.
            parseStats(fileName);
        }

        // Hold all the stuff for a single entry until we've collected it all
        private EnumMap<Col, String> scratchPad = new EnumMap<Col, String>(Col.class);
        /**
         * -1 means no row has been seen yet. initStats resets it so that a new parse starts clean.
         */
        private int scratchRow = -1;
        
        @Override
        protected void initStats(int maxKey, int maxColumn) {
            initMap();
            scratchRow = -1;
            scratchPad.clear();
        }

        @Override
        protected void saveStat(Integer row, ArenaPromotionRewards.Col col, String value) {
            // Cells are buffered and a row is written only when a cell from a different row
            // arrives, because finishRow needs TIER and DIVISION together before it can place the
            // reward. This relies on each row's cells arriving in one unbroken run.
            if (scratchRow == -1) {
                scratchRow = row;
            }
            if (scratchRow != row) {
                // We've accumulated an entire entry; record it and start over.
                finishRow();
                scratchRow = row;
            }
            scratchPad.put(col, value);
        }

        @Override
        protected void finishStats() {
            // Without this flush, the final row of the file would stay in scratchPad and never be
            // stored.
            finishRow();
        }

        private void finishRow() {
            int tierInt = 0;
            ArenaTier tier = null;
            // EnumMap iterates in Col declaration order, so TIER is resolved and DIVISION creates
            // or finds the entry before any reward column writes to it. A row lacking TIER throws
            // NullPointerException at its first reward column. A repeated tier and division reuses
            // the existing entry and overwrites its fields.
            for (Map.Entry<ArenaPromotionRewards.Col, String> row : scratchPad.entrySet()) {
                switch(row.getKey()) {
                case DIAMONDS: {
                    getMap().get(tier).get(tierInt).diamonds = ParseUtil.parseIntOr(row.getValue(), 0);
                    break;
                }
                case DIVISION: {
                    tierInt = ParseUtil.parseIntOr(row.getValue(), 0);
                    if (!getMap().get(tier).containsKey(tierInt)) {
                        getMap().get(tier).put(tierInt, new ArenaRewardData());
                    }
                    continue;
                }
                case FIGHT_TOKENS: {
                    getMap().get(tier).get(tierInt).fightTokens = ParseUtil.parseIntOr(row.getValue(), 0);
                    break;
                }
                case GOLD: {
                    getMap().get(tier).get(tierInt).gold = ParseUtil.parseIntOr(row.getValue(), 0);
                    break;
                }
                case ITEM_REWARDS: {
                        Map<ItemType, Integer> rewards = getMap().get(tier).get(tierInt).itemRewards;
                        // The value holds pairs such as X:3;Y:1, split on ';' and then on ':'. A
                        // chunk without exactly one colon, such as Y, X:1:2 or an empty value, is
                        // skipped. The type falls back to ItemType.DEFAULT, a bad count becomes 0,
                        // and a repeated type keeps the last count.
                        String[] chunks = row.getValue().split(";");
                        for (String chunk : chunks) {
                            String[] subChunks = chunk.split(":");
                            if (subChunks.length == 2) {
                                rewards.put(CommonUtils.tryValueOf(ItemType.class, subChunks[0], ItemType.DEFAULT), ParseUtil.parseIntOr(subChunks[1], 0));
                            }
                        }
                        break;
                    }
                case TIER: {
                    // ArenaTier.DEFAULT is the fallback handed to tryValueOf. A tier's division
                    // map is created the first time any row names that tier.
                    tier = CommonUtils.tryValueOf(ArenaTier.class, row.getValue(), ArenaTier.DEFAULT);
                    if (!getMap().containsKey(tier)) {
                        getMap().put(tier, new HashMap<Integer, ArenaRewardData>());
                    }
                    continue;
                }
                default: {
                    break;
                }
                }
            }
            scratchPad.clear();
        }
        
        protected abstract void initMap();
        
        protected abstract Map<ArenaTier, Map<Integer, ArenaRewardData>> getMap();
        
    }
    
    static class ColiseumDailyRewards extends ArenaDailyRewards {
        protected ColiseumDailyRewards() {
            super("coliseumdailyrewards.tab");
        }

        @Override
        protected void initMap() {
            coliseumDailyRewards = new EnumMap<ArenaTier, Map<Integer, NavigableMap<Integer, ArenaRewardData>>>(ArenaTier.class);
        }

        @Override
        protected Map<ArenaTier, Map<Integer, NavigableMap<Integer, ArenaRewardData>>> getMap() {
            return coliseumDailyRewards;
        }
    }
    
    static class FightPitDailyRewards extends ArenaDailyRewards {
        protected FightPitDailyRewards() {
            super("arenadailyrewards.tab");
        }

        @Override
        protected void initMap() {
            dailyRewards = new EnumMap<ArenaTier, Map<Integer, NavigableMap<Integer, ArenaRewardData>>>(ArenaTier.class);
        }

        @Override
        protected Map<ArenaTier, Map<Integer, NavigableMap<Integer, ArenaRewardData>>> getMap() {
            return dailyRewards;
        }
    }

    /**
     * Uses the same row buffering as the promotion loader. Here each row is one place range inside
     * a division, stored in a TreeMap under its MIN_POS so that getDailyReward can use floorEntry.
     */
    static abstract class ArenaDailyRewards extends GeneralStats<Integer, ArenaDailyRewards.Col> {

        public static enum Col {
            TIER, DIVISION, MIN_POS, MAX_POS, DIAMONDS, GOLD, FIGHT_TOKENS, ITEM_REWARDS;
        }
        
        protected ArenaDailyRewards(String fileName) {
            super(IntegerKeys.INSTANCE, new EnumKeys<Col>(ArenaDailyRewards.Col.class));
            parseStats(fileName);
        }

        // Hold all the stuff for a single entry until we've collected it all
        private EnumMap<Col, String> scratchPad = new EnumMap<Col, String>(Col.class);
        private int scratchRow = -1;
        
        @Override
        protected void initStats(int maxKey, int maxColumn) {
            initMap();
            scratchRow = -1;
            scratchPad.clear();
        }

        @Override
        protected void saveStat(Integer row, ArenaDailyRewards.Col col, String value) {
            if (scratchRow == -1) {
                scratchRow = row;
            }
            if (scratchRow != row) {
                // We've accumulated an entire entry; record it and start over.
                finishRow();
                scratchRow = row;
            }
            scratchPad.put(col, value);
        }

        @Override
        protected void finishStats() {
            finishRow();
        }

        private void finishRow() {
            ArenaTier tier = null;
            int tierInt = 0;
            int rank = 0;
            // Col order puts TIER, DIVISION and MIN_POS first, so the tier and division maps exist
            // and MIN_POS has created the range entry before MAX_POS and the reward columns fill
            // it. Without MIN_POS, rank stays 0 and those writes fail unless a range starting at 0
            // already exists.
            for (Map.Entry<ArenaDailyRewards.Col, String> row : scratchPad.entrySet()) {
                switch(row.getKey()) {
                case DIAMONDS: {
                    getMap().get(tier).get(tierInt).get(rank).diamonds = ParseUtil.parseIntOr(row.getValue(), 0);
                    break;
                }
                case DIVISION: {
                    tierInt = ParseUtil.parseIntOr(row.getValue(), 0);
                    if (!getMap().get(tier).containsKey(tierInt)) {
                        getMap().get(tier).put(tierInt, new TreeMap<Integer, ArenaRewardData>());
                    }
                    continue;
                }
                case FIGHT_TOKENS: {
                    getMap().get(tier).get(tierInt).get(rank).fightTokens = ParseUtil.parseIntOr(row.getValue(), 0);
                    break;
                }
                case GOLD: {
                    getMap().get(tier).get(tierInt).get(rank).gold = ParseUtil.parseIntOr(row.getValue(), 0);
                    break;
                }
                case ITEM_REWARDS: {
                        Map<ItemType, Integer> rewards = getMap().get(tier).get(tierInt).get(rank).itemRewards;
                        String[] chunks = row.getValue().split(";");
                        for (String chunk : chunks) {
                            String[] subChunks = chunk.split(":");
                            if (subChunks.length == 2) {
                                rewards.put(CommonUtils.tryValueOf(ItemType.class, subChunks[0], ItemType.DEFAULT), ParseUtil.parseIntOr(subChunks[1], 0));
                            }
                        }
                        break;
                    }
                case MIN_POS: {
                    rank = ParseUtil.parseIntOr(row.getValue(), 0);
                    // Always puts a new entry. A second row with the same tier, division and
                    // MIN_POS therefore replaces the first instead of merging with it.
                    getMap().get(tier).get(tierInt).put(rank, new ArenaRewardData());
                    continue;
                }
                case MAX_POS: {
                    getMap().get(tier).get(tierInt).get(rank).maxPos = ParseUtil.parseIntOr(row.getValue(), 0);
                    break;
                }
                case TIER: {
                    tier = CommonUtils.tryValueOf(ArenaTier.class, row.getValue(), ArenaTier.DEFAULT);
                    if (!getMap().containsKey(tier)) {
                        getMap().put(tier, new HashMap<Integer, NavigableMap<Integer, ArenaRewardData>>());
                    }
                    continue;
                }
                default: {
                    break;
                }
                }
            }
            scratchPad.clear();
        }
        
        protected abstract void initMap();
        
        protected abstract Map<ArenaTier, Map<Integer, NavigableMap<Integer, ArenaRewardData>>> getMap();
        
    }
    
    static class ArenaHeroEXPStats extends GeneralStats<Integer, ArenaHeroEXPStats.Col> {

        enum Col {
            EXP;
        }
        
        protected ArenaHeroEXPStats() {
            super(IntegerKeys.INSTANCE, new EnumKeys<ArenaHeroEXPStats.Col>(ArenaHeroEXPStats.Col.class));
            parseStats("arenaheroxp.tab");
        }

        @Override
        protected void initStats(int maxKey, int maxColumn) {
            // Sized so that each rank key from 0 to maxKey indexes directly; ranks with no row
            // keep 0.
            heroEXP = new int[maxKey + 1];
        }

        @Override
        protected void saveStat(Integer rank, ArenaHeroEXPStats.Col col, String value) {
            switch(col) {
            case EXP: {
                // An EXP value that fails to parse is stored as 0.
                heroEXP[rank] = ParseUtil.parseIntOr(value, 0);
                break;
            }
            default: {
                break;
            }
            }
        }
    }
    
    static class ArenaConstantStats extends GeneralStats<ArenaConstant, ArenaConstantStats.Col> {

        enum Col {
            FIGHT_PIT_VALUE, COLISEUM_VALUE;
        }
        
        protected ArenaConstantStats() {
            super(new EnumKeys<ArenaConstant>(ArenaConstant.class), new EnumKeys<Col>(Col.class));
            parseStats("arenaconstants.tab");
        }

        @Override
        protected void initStats(int maxKey, int maxColumn) {
            // Fresh maps are made on each parse. Constants with no row stay absent, and
            // getConstant reports them as 0.
            fightPitConstants = new EnumMap<ArenaConstant, Integer>(ArenaConstant.class);
            coliseumConstants = new EnumMap<ArenaConstant, Integer>(ArenaConstant.class);
        }

        @Override
        protected void saveStat(ArenaConstant constant, ArenaConstantStats.Col col, String value) {
            switch(col) {
                case FIGHT_PIT_VALUE: {
                    try {
                        // Plain integers are stored as given. Anything else goes through
                        // ParseUtil.parseDuration, whose long result is narrowed to int by the
                        // cast, so a duration beyond int range wraps.
                        fightPitConstants.put(constant, Integer.parseInt(value));
                    } catch(NumberFormatException nfe) {
                        fightPitConstants.put(constant, (int) ParseUtil.parseDuration(value));
                    }
                    break;
                }
                case COLISEUM_VALUE: {
                    try {
                        coliseumConstants.put(constant, Integer.parseInt(value));
                    } catch(NumberFormatException nfe) {
                        coliseumConstants.put(constant, (int) ParseUtil.parseDuration(value));
                    }
                    break;
                }
            default: {
                break;
            }
            }
        }
    }
    
    static class ArenaResetStats extends GeneralStats<Integer, ArenaResetStats.Col> {
		
		enum Col {
			COST;
		}
		
		protected ArenaResetStats() {
			super(IntegerKeys.INSTANCE, new EnumKeys<ArenaResetStats.Col>(ArenaResetStats.Col.class));
			parseStats("arenaresetcosts.tab");
		}

		@Override
		protected void initStats(int maxKey, int maxColumn) {
			// Sized from the largest reset number so each row indexes directly. A slot with no row
			// keeps 0, which getResetCost returns as is.
			resetCost = new int[maxKey + 1];
		}

		@Override
		protected void saveStat(Integer reset, ArenaResetStats.Col col, String value) {
			switch(col) {
			case COST: {
				// A cost that fails to parse becomes 500 rather than 0.
				resetCost[reset] = ParseUtil.parseIntOr(value, 500);
				break;
				}
			default:
				break;
			
			}
		}
	}
    
    
}
