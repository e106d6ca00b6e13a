/*
 * Static lookups for arena settings, filled once when the class initializes. The static block
 * builds seven table parsers, and the parsers shown here read their tab file in their constructor
 * and write into the package-level static fields. Accessors then read those fields and choose
 * coliseum data for ArenaMode.COLISEUM and fight-pit or challenger data for every other mode. Tier
 * tables are nested by attack type, then group number, then a lower score bound for each tier.
 */
package com.prirevik.dragonsoul.game.data.arena;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.NumberParser;
import com.prirevik.dragonsoul.GameSettings;
import com.prirevik.dragonsoul.network.messages.ArenaMode;
import com.prirevik.dragonsoul.network.messages.ArenaType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;

public abstract class ArenaStats {

    /**
     * Filled by ArenaResetStats, which stores table row n at index n + 1.
     */
    static int[] resetCosts;
    static Map<ArenaConstant, Integer> fightPitValues;
    static Map<ArenaConstant, Integer> coliseumValues;
    static int[] heroExpTable;
    static Map<ArenaType, Map<Integer, NavigableMap<Integer, ArenaTier>>> challengerTiers;
    static Map<ArenaType, Map<Integer, ArenaTier>> challengerTiersByRank;
    static Map<ArenaType, Map<Integer, NavigableMap<Integer, ArenaTier>>> coliseumTiers;
    static Map<ArenaType, Map<Integer, ArenaTier>> coliseumTiersByRank;
    
    /**
     * Creating the providers runs their parsing, so the static block below fills the static fields
     * before any accessor can be called.
     */
    private static final List<GeneralStats<?, ?>> statsProviders = new ArrayList<GeneralStats<?, ?>>(5);
    
    static {
        statsProviders.add(new ArenaResetStats());
        statsProviders.add(new ArenaConstantStats());
        statsProviders.add(new ArenaHeroEXPStats());
        statsProviders.add(new ArenaTierStats());
        statsProviders.add(new ArenaScheduleStats());
        statsProviders.add(new ArenaRankStats());
        statsProviders.add(new ArenaMatchStats());
    }
    
    /**
     * The + 1 matches the offset used when the table is stored, so level 0 reads index 1.
     */
    public static int getResetCost(int level) {
        return resetCosts[level + 1];
    }
    
    /**
     * A missing key gives 0. With accelerated time, a time constant of 3,600,000 becomes 60,000,
     * while 1,200,000 would become 20,000 and is raised to 40,000.
     */
    public static int getArenaConstant(ArenaConstant key, ArenaMode mode) {
        Integer val;
        // Any mode other than COLISEUM reads the fight-pit values.
        if (mode == ArenaMode.COLISEUM)
            val = coliseumValues.get(key);
        else
            val = fightPitValues.get(key);
        
        // with accelerated time, time constants are divided by 60 but kept at least 40000
        return GameSettings.get().acceleratedTime && isTimeConstant(key) ?
        	val == null ? 0 : (int) Math.max(val.intValue() / 60f, 40000) :
        	val != null ? val.intValue() : 0;
    }
    
    /**
     * floorEntry picks the tier with the highest score bound at or below rankScore; with bounds 0
     * and 1000, a score of 1500 gets the 1000 tier. The group must contain a bound at or below the
     * score.
     */
    public static ArenaTier getTier(ArenaType attackType, int groupNumber, int rankScore, ArenaMode mode) {
        return (mode == ArenaMode.COLISEUM ? coliseumTiers : challengerTiers).get(attackType).get(groupNumber).floorEntry(rankScore).getValue();
    }
    
    /**
     * The default is the challenger tier that contains score 1 in group 1.
     */
    public static ArenaTier getDefaultTier(ArenaMode mode) {
        return getTier(ArenaType.CHALLENGER, 1, 1, mode);
    }
    
    public static List<GeneralStats<?, ?>> getStatsProviders() {
        return statsProviders;
    }
    
    /**
     * A set is used because several score bands can map to the same tier level, and each level
     * should be counted once.
     */
    public static Set<Integer> getTierLevels(ArenaType attackType, int groupNumber, ArenaMode mode) {
        Set<Integer> levels = new HashSet<Integer>();
        for (ArenaTier tier : (mode == ArenaMode.COLISEUM ? coliseumTiers : challengerTiers).get(attackType).get(groupNumber).values()) {
            levels.add(tier.getLevel());
        }
        
        return levels;
    }

    /**
     * Only these eight keys are scaled down by getArenaConstant when time is accelerated.
     */
    private static boolean isTimeConstant(ArenaConstant key) {
        switch (key) {
        case BRONZE_PROMOTE_TIME:
        case DEMOTION_INACTIVE_TIME:
        case GOLD_PROMOTE_TIME:
        case SILVER_PROMOTE_TIME:
        case COPPER_PROMOTE_TIME:
        case DEMOTION_WARNING_TIME:
        case COOLDOWN_DURATION:
        case PLATINUM_PROMOTE_TIME:
            return true;
        default:
            return false;
        }
    }

    public static int getHeroExp(int level) {
        return heroExpTable[level];
    }
    
    /**
     * This is an exact rank lookup, unlike the score-band lookup in getTier; a rank with no entry
     * gives null.
     */
    public static ArenaTier getTierByRank(ArenaType attackType, int rank, ArenaMode mode) {
        return mode == ArenaMode.COLISEUM ?
            coliseumTiersByRank.get(attackType).get(Integer.valueOf(rank)) :
                challengerTiersByRank.get(attackType).get(Integer.valueOf(rank));
    }

    /**
     * Each row key is an ArenaConstant, and the two columns hold its fight-pit value and its
     * coliseum value.
     */
    static class ArenaConstantStats extends GeneralStats<ArenaConstant, ArenaConstantType>  {
        
        protected ArenaConstantStats() {
            parseStats("arenaconstants.tab", ArenaConstant.class, ArenaConstantType.class);
        }
        @Override
        protected void initStats(int numStats, int notUsed) {
            // Both maps are created again here, so each parse replaces any earlier values.
            fightPitValues = new EnumMap<ArenaConstant, Integer>(ArenaConstant.class);
            coliseumValues = new EnumMap<ArenaConstant, Integer>(ArenaConstant.class);
        }
        
        @Override
        protected void saveStat(ArenaConstant key, ArenaConstantType col, String value) {
            switch (col) {
            case FIGHT_PIT_VALUE:
                // A plain integer is tried first; any other value goes through
                // NumberParser.parseNumber and is truncated toward zero by the int cast.
                try {
                    int fightPitVal = Integer.parseInt(value);
                    fightPitValues.put(key, fightPitVal);
                } catch (NumberFormatException ex) {
                    fightPitValues.put(key, (int)(NumberParser.parseNumber(value)));
                }
                break;
            case COLISEUM_VALUE:
                try {
                    int coliseumVal = Integer.parseInt(value);
                    coliseumValues.put(key, coliseumVal);
                } catch (NumberFormatException ex) {
                    coliseumValues.put(key, (int)(NumberParser.parseNumber(value)));
                }
                break;
            default:
                break;
            }
        }
    }

    static class ArenaHeroEXPStats extends GeneralStats<Integer, ArenaHeroExpField>  {
        
        protected ArenaHeroEXPStats() {
            parseStats("arenaheroxp.tab", Integer.class, ArenaHeroExpField.class);
        }
        
        @Override
        protected void initStats(int numStats, int notUsed) {
            // There are numStats + 1 slots because rows are stored at key + 1; with 10 rows keyed
            // 0 to 9, row 9 lands at index 10 and index 0 stays 0.
            heroExpTable = new int[numStats + 1];
        }

        @Override
        protected void saveStat(Integer level, ArenaHeroExpField col, String value) {
            switch (col) {
            case EXP:
                // A cell that does not parse stores 0.
                heroExpTable[level + 1] = NumberParser.parseInt(value, 0);
                break;
            default:
                break;
            }
        }
    }

    static class ArenaResetStats extends GeneralStats<Integer, ArenaResetField>  {
        
        protected ArenaResetStats() {
            parseStats("arenaresetcosts.tab", Integer.class, ArenaResetField.class);
        }
        @Override
        protected void initStats(int numStats, int notUsed) {
            // This uses the same key + 1 layout as the hero experience table.
            resetCosts = new int[numStats + 1];
        }

        @Override
        protected void saveStat(Integer level, ArenaResetField col, String value) {
            switch (col) {
            case COST:
                // A cell that does not parse falls back to a cost of 500.
                resetCosts[level + 1] = NumberParser.parseInt(value, 500);
                break;
            default:
                break;
            }
            
        }
    }
}
