/*
 * Reads runeBonusStats.tab when the object is built and turns it into per-stat lookups that
 * RuneStats queries: two flag sets, the add-or-multiply choice, and one g per tier built from the
 * cell text. initStats must create every collection before any saveStat call, because saveStat
 * adds to them with no null checks. Each cell goes into the collection for its column. An empty
 * tier cell leaves no entry, which RuneStats reads as a value of 0 for that tier.
 */
package com.prirevik.dragonsoul.game.data.rune;

import com.prirevik.common.util.EnumUtils;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.dragonsoul.game.data.item.StatType;
import org.a.a.g;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class RuneStats$RuneBonusStats extends GeneralStats<StatType, RuneBonusColumn> {
    protected Set<StatType> growthBonuses;
    protected Set<StatType> majorBonuses;
    protected Map<StatType, BonusFunction> bonusFunctions;
    /**
     * Holds one entry per stat whose PRIMARY cell is non-empty, and its key set is what
     * RuneStats.getAllBonusItems returns.
     */
    protected Map<StatType, g> primaryFormulas;
    protected Map<StatType, g> secondaryFormulas;
    protected Map<StatType, g> tertiaryFormulas;
    
    protected RuneStats$RuneBonusStats() {
        parseStats("runeBonusStats.tab", StatType.class, RuneBonusColumn.class);
    }

    @Override
    protected void initStats(int rowCount, int columnCount) {
        growthBonuses = EnumSet.noneOf(StatType.class);
        majorBonuses = EnumSet.noneOf(StatType.class);
        bonusFunctions = new EnumMap<StatType, BonusFunction>(StatType.class);
        primaryFormulas = new EnumMap<StatType, g>(StatType.class); 
        secondaryFormulas = new EnumMap<StatType, g>(StatType.class);
        tertiaryFormulas = new EnumMap<StatType, g>(StatType.class);
    }

    @Override
    protected void saveStat(StatType stat, RuneBonusColumn column, String value) {
        switch(column) {
            case IS_GROWTH:
                // Boolean.parseBoolean gives true only for "true" in any letter case, so a blank
                // or misspelled cell leaves the stat out of the set.
                if (Boolean.parseBoolean(value)) {
                    growthBonuses.add(stat);
                }
                break;
            case MAJOR_BONUS:
                if (Boolean.parseBoolean(value)) {
                    majorBonuses.add(stat);
                }
                break;
            case BONUS_FUNCTION:
                // A stat with no entry here matches neither ADD nor MULTIPLY, so getAddValue and
                // getMultiplyValue in RuneStats return 0 for it.
                bonusFunctions.put(stat, EnumUtils.parseEnum(BonusFunction.class, value));
                break;
            case PRIMARY:
                // Skipping empty cells keeps the map free of entries for tiers the stat lacks, and
                // the compute methods in RuneStats then return 0 for that tier.
                if (!value.isEmpty()) {
                    g formula = new g(value);
                    primaryFormulas.put(stat, formula);
                }
                break;
            case SECONDARY:
                if (!value.isEmpty()) {
                    g formula = new g(value);
                    secondaryFormulas.put(stat, formula);
                }
                break;
            case TERTIARY:
                if (!value.isEmpty()) {
                    g formula = new g(value);
                    tertiaryFormulas.put(stat, formula);
                }
                break;
        }
    }

    /**
     * Left empty so that a stat with no row in the table is passed over rather than handed to the
     * base handler.
     */
    @Override
    protected void onMissingRow(String key, StatType item) {
    }
}
