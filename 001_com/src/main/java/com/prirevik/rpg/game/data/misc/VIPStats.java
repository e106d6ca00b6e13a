/*
 * Loads a table of VIP feature values, one row per level, from "vipstats.tab" into a single
 * instance built when the class loads, and answers lookups by level through static methods. The
 * constructor's parse fills the table through the initStats and saveStat overrides. After that,
 * every getter indexes levelStatValues directly by VIP level. getLevelReaching scans the levels
 * upward for a threshold, and getChangedFeatures compares each level with the one below it.
 */
package com.prirevik.rpg.game.data.misc;

import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.keys.IntegerKeys;
import com.prirevik.common.stats.GeneralStats;

import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VIPStats extends GeneralStats<Integer, VIPFeature> {

    /**
     * Built when the class loads, so the file is parsed on the first use of any static method.
     */
    private static VIPStats instance = new VIPStats();

    private Map<VIPFeature, Integer>[] levelStatValues;

    private int maxLevel;

    private VIPStats() {
        super(IntegerKeys.INSTANCE, new EnumKeys<>(VIPFeature.class));
        parseStats("vipstats.tab");
    }

    public static int getVIPTicketsInNextLevel(int currentVIPLevel) {
        // Reads the row above currentVIPLevel, so currentVIPLevel must be below maxLevel.
        return instance.levelStatValues[currentVIPLevel + 1].get(VIPFeature.VIP_TICKETS);
    }

    public static int getValue(int actualVIPLevel, VIPFeature statType) {
        Map<VIPFeature, Integer> data;
        data = instance.levelStatValues[actualVIPLevel];
        // A feature with no cell in that row gives null, and unboxing it throws
        // NullPointerException.
        return data.get(statType);
    }

    public static int getUnlockLevel(VIPFeature statType) {
        return getLevelReaching(statType, 1);
    }
    
    /**
     * Returns the lowest level whose value is at least target, or -1 if none: values 0, 0, 3 with
     * target 1 give 2.
     */
    public static int getLevelReaching(VIPFeature statType, int target) {
        for (int i = 0; i <= instance.maxLevel; i++) {
            if (getValue(i, statType) >= target) {
                return i;
            }
        }

        return -1;
    }

    public static VIPStats get() {
        return instance;
    }

    public static int getMaxLevel() {
        return instance.maxLevel;
    }

    public static Iterable<VIPFeature> getChangedFeatures(int nextLevel) {
        List<VIPFeature> out = new LinkedList<VIPFeature>();
        for (VIPFeature stat : VIPFeature.values()) {
            // getValue returns int, so != compares numbers, not boxes; nextLevel must be 1 to
            // maxLevel.
            if (stat != VIPFeature.VIP_TICKETS && getValue(nextLevel - 1, stat) != getValue(nextLevel, stat)) {
                out.add(stat);
            }
        }
        return out;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    protected void initStats(int highestLevel, int levelCount) {
        // The loader reports the row count, so 16 rows give highestLevel 16 and
        // maxLevel 15, with levels 0 to 15 mapping straight to array indexes.
        maxLevel = highestLevel - 1;
        levelStatValues = new EnumMap[highestLevel];
        for (int i = 0; i < highestLevel; i++) {
            levelStatValues[i] = new EnumMap<VIPFeature, Integer>(VIPFeature.class);
        }
    }

    @Override
    protected void saveStat(Integer rowIndex, VIPFeature statType, String data) {
        // A non-numeric cell throws NumberFormatException and stops the row.
        levelStatValues[rowIndex].put(statType, Integer.parseInt(data));
    }

}
