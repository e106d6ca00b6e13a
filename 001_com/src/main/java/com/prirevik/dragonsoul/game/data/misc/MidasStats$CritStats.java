/*
 * Builds a weighted picker of crit tier values from midascritstats.tab, which MidasStats.rollCrit
 * draws from. Each tier's getValue is the item, and the cell, parsed with Integer.parseInt, is its
 * weight.
 */
package com.prirevik.dragonsoul.game.data.misc;

import com.prirevik.common.collections.WeightedRandom;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.dragonsoul.game.data.CritTier;

public class MidasStats$CritStats extends GeneralStats<CritTier, MidasCritField> {
    protected WeightedRandom<Integer> chances;
    
    protected MidasStats$CritStats() {
        this.init("midascritstats.tab", CritTier.class, MidasCritField.class);
    }
    
    @Override
    protected void allocate(int rowCount, int columnCount) {
        // allocate replaces the picker, so a reload starts from no weights rather than adding to
        // the old ones.
        this.chances = new WeightedRandom();
    }
    
    @Override
    protected void parseRow(CritTier row, MidasCritField column, String value) {
        this.chances.add(Integer.valueOf(row.getValue()), Integer.parseInt(value));
    }
    
    /**
     * Missing tiers are accepted silently and simply get no weight.
     */
    @Override
    protected void onMissingRow(String fileName, CritTier row) {
    }
}
