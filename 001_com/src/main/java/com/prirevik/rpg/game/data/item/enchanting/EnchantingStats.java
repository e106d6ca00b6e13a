/*
 * Loads enchanting tuning tables into static maps and answers lookups on them. The tables hold
 * gold and diamond cost per point, per-rarity point requirements and refunds per star, and
 * formulas that raise an item stat by star count. Each of the three nested GeneralStats subclasses
 * parses one tab file in its constructor, then writes through initStats and saveStat into the
 * outer class's static fields. All of them are built in the static block that fills STAT_CLASSES,
 * so lookups return table data only after class initialisation, and that block must stay below the
 * field initialisers it depends on.
 */
package com.prirevik.rpg.game.data.item.enchanting;

import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.keys.IntegerKeys;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.formula.eval.Formula;

/**
 * Stores stats for enchanting
 */
public abstract class EnchantingStats {

    /**
     * Items for which isPrimaryEnchantingItem returns true; the check is a linear contains over
     * these three entries.
     */
    public static final List<ItemType> ENCHANTING_MATERIALS = new ArrayList<>();
    
    static {
        ENCHANTING_MATERIALS.add(ItemType.VOID_DUST);
        ENCHANTING_MATERIALS.add(ItemType.SHIMMER_DUST);
        ENCHANTING_MATERIALS.add(ItemType.PRIMAL_ESSENCE);
    }

    public static boolean isPrimaryEnchantingItem(ItemType item) {
        return ENCHANTING_MATERIALS.contains(item);
    }

    /**
     * Created by ValueStats.initStats, so it stays null until the values table is parsed;
     * getGoldCostPerPoint unboxes the stored Integer, so a rarity with no cost row throws
     * NullPointerException instead of returning 0.
     */
    private static Map<Rarity, Integer> goldCostPerPoint;
    /**
     * Created at declaration so they exist before the later static block builds the PointStats
     * instances that fill them; each array is indexed by star count.
     */
    private static Map<Rarity, int[]> pointRequirements = new EnumMap<>(Rarity.class);
    private static Map<Rarity, int[]> refunds = new EnumMap<>(Rarity.class);

    /**
     * Kept only if the values file has no DIAMOND_COST row; this initialiser runs before the later
     * static block, so a parsed value replaces it rather than being overwritten by it.
     */
    private static int diamondCostPerPoint = 10;

    public static int getGoldCostPerPoint(Rarity rarity) {
        return goldCostPerPoint.get(rarity);
    }
    
    private static Formula defaultStatIncrease;
    private static Map<StatType, Formula> statIncrease;

    /**
     * Uses the stat type's own formula when the increase table has one, otherwise the
     * STAT_INCREASE formula from the values table.
     */
    public static float getStatIncrease(float base, int stars, StatType type) {
        Formula exp = statIncrease.get(type);
        if (exp == null) {
            exp = defaultStatIncrease;
        }
        // Formula objects are shared and hold their variables, so setting B and S and evaluating
        // happen under one lock on that formula; without it two threads could mix one caller's
        // base with another caller's stars.
        synchronized (exp) {
            exp.setVariable("B", base);
            exp.setVariable("S", stars);
            return (float) exp.evaluate();            
        }
    }

    public static int getDiamondCostPerPoint() {
        return diamondCostPerPoint;
    }

    public static int getPointRequirement(Rarity rarity, int stars) {
        // No null or bounds check, so a rarity with no table or a star beyond the table throws.
        return pointRequirements.get(rarity)[stars];
    }

    /**
     * Sums rows 1 through stars and skips entry 0; for example stars 3 adds the entries at 1, 2
     * and 3, and stars 0 or below returns 0.
     */
    public static int getTotalPointRequirement(Rarity rarity, int stars) {
        int totalPoints = 0;
        for (int star = 1; star <= stars; star++) {
            totalPoints += getPointRequirement(rarity, star);
        }
        return totalPoints;
    }

    public static int getMaxStars(Rarity rarity) {
        int[] result = pointRequirements.get(rarity);
        // Arrays are one longer than the row count, so a table of 10 rows gives 10 stars; a rarity
        // with no table gives 0.
        return result == null ? 0 : result.length - 1;
    }

    public static int getRefund(Rarity rarity, int stars) {
        int[] result = refunds.get(rarity);
        // A missing rarity yields 0, but a star index outside the array still throws
        // ArrayIndexOutOfBoundsException.
        return result == null ? 0 : result[stars];
    }

    private static final List<GeneralStats<?, ?>> STAT_CLASSES = new ArrayList<>(4);
    static {
        STAT_CLASSES.add(new ValueStats());
        STAT_CLASSES.add(new PointStats(Rarity.GREEN));
        STAT_CLASSES.add(new PointStats(Rarity.BLUE));
        STAT_CLASSES.add(new PointStats(Rarity.PURPLE));
        STAT_CLASSES.add(new PointStats(Rarity.ORANGE));
        STAT_CLASSES.add(new PointStats(Rarity.CYAN));
        STAT_CLASSES.add(new PointStats(Rarity.RED));
        STAT_CLASSES.add(new StatIncreaseStats());
    }

    public static List<GeneralStats<?, ?>> getStatClasses() {
        return STAT_CLASSES;
    }

    /**
     * Row keys of enchantingValues.tab; rows whose key saveStat does not handle, such as the two
     * return rows, are read but ignored.
     */
    enum EnchantingValues {
        // This one isn't actually used
        NON_ENCHANT_RETURN,
        // This one isn't actually used
        ENCHANT_RETURN,
        // Costs per point
        GREEN_COST_PER_POINT, BLUE_COST_PER_POINT, PURPLE_COST_PER_POINT, ORANGE_COST_PER_POINT, CYAN_COST_PER_POINT, RED_COST_PER_POINT,
        // Function used to increase item stat
        STAT_INCREASE,
        // Diamonds required per point earned
        DIAMOND_COST
    }

    static class ValueStats extends GeneralStats<EnchantingValues, ValueStats.Col> {
        ValueStats() {
            super(new EnumKeys<EnchantingValues>(EnchantingValues.class), new EnumKeys<Col>(Col.class));
            parseStats("enchantingValues.tab");
        }

        @Override
        protected void initStats(int lineCount, int colCount) {
            // Replaces the map each time initStats runs, so gold costs start from an empty map on
            // every parse.
            goldCostPerPoint = new EnumMap<>(Rarity.class);
        }

        @Override
        protected void saveStat(EnchantingValues key, Col col, String item) {
            switch (col) {
                case VALUE:
                    switch (key) {
                        case GREEN_COST_PER_POINT:
                            // Each rarity passes its own fallback to parseIntOr, rising by 30 per
                            // tier from 120 for GREEN to 270 for RED.
                            goldCostPerPoint.put(Rarity.GREEN, ParseUtil.parseIntOr(item, 120));
                            break;
                        case BLUE_COST_PER_POINT:
                            goldCostPerPoint.put(Rarity.BLUE, ParseUtil.parseIntOr(item, 150));
                            break;
                        case PURPLE_COST_PER_POINT:
                            goldCostPerPoint.put(Rarity.PURPLE, ParseUtil.parseIntOr(item, 180));
                            break;
                        case ORANGE_COST_PER_POINT:
                            goldCostPerPoint.put(Rarity.ORANGE, ParseUtil.parseIntOr(item, 210));
                            break;
                        case CYAN_COST_PER_POINT:
                            goldCostPerPoint.put(Rarity.CYAN, ParseUtil.parseIntOr(item, 240));
                            break;
                        case RED_COST_PER_POINT:
                            goldCostPerPoint.put(Rarity.RED, ParseUtil.parseIntOr(item, 270));
                            break;
                        case STAT_INCREASE:
                            // Sets the formula that getStatIncrease falls back to for any StatType
                            // missing from the increase table.
                            defaultStatIncrease = new Formula(item);
                            break;
                        case DIAMOND_COST:
                            diamondCostPerPoint = ParseUtil.parseIntOr(item, 3);
                            break;
                        default:
                            // Not supported
                            break;
                    }
                    break;
            }
        }

        enum Col {
            VALUE
        }
    }

    static class PointStats extends GeneralStats<Integer, PointStats.Col> {
        private Rarity rarity;

        PointStats(Rarity rarity) {
            super(IntegerKeys.INSTANCE, new EnumKeys<Col>(Col.class));

            // Must be assigned before parseStats, because initStats and saveStat read it to pick
            // which rarity's arrays to fill.
            this.rarity = rarity;
            switch (rarity) {
                case GREEN:
                    parseStats("enchantingGreenStats.tab");
                    break;
                case BLUE:
                    parseStats("enchantingBlueStats.tab");
                    break;
                case PURPLE:
                    parseStats("enchantingPurpleStats.tab");
                    break;
                case ORANGE:
                    parseStats("enchantingOrangeStats.tab");
                    break;
                case CYAN:
                    parseStats("enchantingCyanStats.tab");
                    break;
                case RED:
                    parseStats("enchantingRedStats.tab");
                    break;
                // Any other rarity parses nothing, so this instance adds no arrays for it.
                default:
                    // Default rarity is unsupported
                    break;
            }
        }

        @Override
        protected void initStats(int lineCount, int colCount) {
            // One slot more than the row count, so a row key equal to the row count still fits;
            // with 10 rows the arrays have length 11 and getMaxStars returns 10.
            pointRequirements.put(rarity, new int[lineCount + 1]);
            refunds.put(rarity, new int[lineCount + 1]);
        }

        @Override
        protected void saveStat(Integer key, Col col, String item) {
            switch (col) {
                case POINTS:
                    // The integer row key is used directly as the star index, so a key above the
                    // row count falls outside the array.
                    pointRequirements.get(rarity)[key.intValue()] = ParseUtil.parseIntOr(item, 1000);
                    break;
                case REFUND:
                    refunds.get(rarity)[key.intValue()] = ParseUtil.parseIntOr(item, 1);
                    break;
            }
        }

        enum Col {
            POINTS, REFUND
        }
    }
    
    static class StatIncreaseStats extends GeneralStats<StatType, StatIncreaseStats.Col> {
        
        StatIncreaseStats() {
            super(new EnumKeys<StatType>(StatType.class), new EnumKeys<Col>(Col.class));
            
            parseStats("enchantingStatIncreases.tab");
        }

        @Override
        protected void initStats(int lineCount, int colCount) {
            statIncrease = new EnumMap<>(StatType.class);
        }

        @Override
        protected void saveStat(StatType key, Col col, String item) {
            // Only one column exists, so every cell is the formula for its StatType; a repeated
            // key replaces the earlier formula.
            statIncrease.put(key, new Formula(item));
        }
        
        enum Col {
            STAT_INCREASE
        }
    }
}
