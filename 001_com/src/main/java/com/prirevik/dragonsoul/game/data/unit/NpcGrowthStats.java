/*
 * Loads NPC strength, intellect and agility growth per unit type, building one org.a.a.g object
 * per non-empty cell into three maps keyed by UnitType. UnitStats.getNpcGrowthStat picks the map
 * by stat. It then calls that object's a method with S, L and R values under the object's lock and
 * returns its b result. Missing rows are ignored, so those types get 0 growth.
 */
package com.prirevik.dragonsoul.game.data.unit;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.dragonsoul.model.types.UnitType;

import java.util.EnumMap;

class NpcGrowthStats extends GeneralStats<UnitType, NpcGrowthColumn> {
    protected EnumMap<UnitType, org.a.a.g> strengthGrowth;
    protected EnumMap<UnitType, org.a.a.g> intellectGrowth;
    protected EnumMap<UnitType, org.a.a.g> agilityGrowth;

    protected NpcGrowthStats() {
        this.parseStats("npcgrowthstats.tab", UnitType.class, NpcGrowthColumn.class);
    }

    @Override
    protected void initStats(int numRows, int numCols) {
        this.strengthGrowth = new EnumMap<UnitType, org.a.a.g>(UnitType.class);
        this.intellectGrowth = new EnumMap<UnitType, org.a.a.g>(UnitType.class);
        this.agilityGrowth = new EnumMap<UnitType, org.a.a.g>(UnitType.class);
    }

    @Override
    protected void saveStat(UnitType key, NpcGrowthColumn field, String value) {
        // A blank cell leaves no entry for that type and column, which getNpcGrowthStat turns into
        // 0.
        if (value.isEmpty()) return;

        switch (field) {
            case STRENGTH:
                this.strengthGrowth.put(key, new org.a.a.g(value));
                break;
            case INTELLECT:
                this.intellectGrowth.put(key, new org.a.a.g(value));
                break;
            case AGILITY:
                this.agilityGrowth.put(key, new org.a.a.g(value));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMissingRow(String filename, UnitType key) {}
}
