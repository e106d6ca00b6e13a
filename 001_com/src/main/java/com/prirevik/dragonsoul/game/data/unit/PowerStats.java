/*
 * Loads one float power weight per StatType from the unit power table. UnitStats multiplies each
 * stat a hero has by its weight and rounds the sum to get stat power. Stats with blank cells or
 * missing rows get no entry, so they add nothing to power.
 */
package com.prirevik.dragonsoul.game.data.unit;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.NumberParser;
import com.prirevik.dragonsoul.game.data.item.StatType;

import java.util.EnumMap;

public class PowerStats extends GeneralStats<StatType, PowerColumn> {
    protected EnumMap<StatType, Float> powerByStat;

    protected PowerStats() {
        parseStats("unitpowerstats.tab", StatType.class, PowerColumn.class);
    }

    @Override
    protected void initStats(int numRows, int numCols) {
        powerByStat = new EnumMap<StatType, Float>(StatType.class);
    }

    @Override
    protected void saveStat(StatType key, PowerColumn field, String value) {
        if (value.isEmpty()) return;

        switch(field) {
            case POWER:
                powerByStat.put(key, NumberParser.parseFloat(value, 0f));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMissingRow(String filename, StatType key) {}
}
