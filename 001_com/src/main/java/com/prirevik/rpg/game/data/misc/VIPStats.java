package com.prirevik.dragonsoul.game.data.misc;

import com.prirevik.dragonsoul.game.data.BaseStats;

import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VIPStats extends BaseStats<VipStatType> {

    private static VIPStats instance = new VIPStats();

    private Map<VipStatType, Integer>[] levelStatValues;

    private VIPStats() {
        super("FIFTEEN");
        loadColumnType("vipstats.tab", VipStatType.class);
    }

    public static int getTicketsForLevel(int currentVIPLevel) {
        // Reads the row one above the given level, so this returns the tickets needed to reach the
        // next level; at the top level the index runs past the array and throws.
        return instance.levelStatValues[currentVIPLevel + 1].get(VipStatType.VIP_TICKETS);
    }

    public static int getStatValue(int actualVIPLevel, VipStatType statType) {
        Map<VipStatType, Integer> data;
        data = instance.levelStatValues[actualVIPLevel];
        // Unboxing throws a NullPointerException when the row has no value for this stat.
        return data.get(statType);
    }

    public static int getFirstVipLevel(VipStatType statType) {
        return getLevelReaching(statType, 1);
    }
    
    public static int getLevelReaching(VipStatType statType, int target) {
        // Scans from level 0 upward, so the lowest level meeting the target wins; -1 means no
        // level reaches it.
        for (int i = 0; i <= instance.maxLevel; i++) {
            if (getStatValue(i, statType) >= target) {
                return i;
            }
        }

        return -1;
    }

    public static VIPStats getVipStats() {
        return instance;
    }

    public static int getMaxLevel() {
        return instance.maxLevel;
    }

    public static Iterable<VipStatType> getChangedStats(int nextLevel) {
        List<VipStatType> out = new LinkedList<VipStatType>();
        for (VipStatType stat : VipStatType.values()) {
            // Tickets are left out because they grow every level; nextLevel must be at least 1, or
            // the lookup below reads index -1.
            if (stat != VipStatType.VIP_TICKETS && getStatValue(nextLevel - 1, stat) != getStatValue(nextLevel, stat)) {
                out.add(stat);
            }
        }
        return out;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    protected void initLevels(int highestLevel, int levelCount) {
        // The loader reports one past the top row index, so 16 rows give highestLevel 16 and
        // maxLevel 15, with levels 0 to 15 mapping straight to array indexes.
        maxLevel = highestLevel - 1;
        levelStatValues = new EnumMap[highestLevel];
        for (int i = 0; i < highestLevel; i++) {
            levelStatValues[i] = new EnumMap<VipStatType, Integer>(VipStatType.class);
        }
    }

    @Override
    protected void parseStatValue(int rowIndex, VipStatType statType, String data) {
        // A non-numeric cell throws NumberFormatException and stops the load.
        levelStatValues[rowIndex].put(statType, Integer.parseInt(data));
    }

}
