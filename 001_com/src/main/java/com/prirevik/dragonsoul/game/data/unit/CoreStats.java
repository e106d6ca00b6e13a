/*
 * Loads the core unit stats table into a map from StatType to an org.a.a.g object built from each
 * row's STAT cell. UnitStats.computeScaledStat reads this map, and saveStat fills the map that
 * initStats creates.
 */
package com.prirevik.dragonsoul.game.data.unit;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.dragonsoul.game.data.item.StatType;

import java.util.EnumMap;

public class CoreStats extends GeneralStats<StatType, CoreStatColumn> {
    protected EnumMap<StatType, org.a.a.g> coreStatValues;
    protected CoreStats() {
        parseStats("coreunitstats.tab", StatType.class, CoreStatColumn.class);
    }

    @Override
    protected void initStats(int numRows, int numCols) {
        coreStatValues = new EnumMap<StatType, org.a.a.g>(StatType.class);
    }

    @Override
    protected void saveStat(StatType key, CoreStatColumn field, String value) {
        // Blank cells are skipped, so a stat with an empty STAT cell has no entry, and
        // computeScaledStat returns 0 for it.
        if (value.isEmpty()) return;

        switch(field) {
            case STAT:
                coreStatValues.put(key, new org.a.a.g(value));
                break;
            default:
                break;
        }
    }

    /**
     * The empty body means rows absent from the table are ignored instead of going to the parent's
     * handler.
     */
    @Override
    protected void onMissingRow(String filename, StatType key) {}
}
