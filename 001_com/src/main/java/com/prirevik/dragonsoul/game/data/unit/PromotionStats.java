/*
 * Loads per-rarity strength, intellect and agility promotion bonuses into three maps keyed by
 * Rarity. UnitStats.getRarityStatBonus reads them for every rarity except WHITE. Unlike the other
 * tables here, blank cells are not skipped; they go through NumberParser.parseInt with 0 passed as
 * the fallback and are stored.
 */
package com.prirevik.dragonsoul.game.data.unit;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.NumberParser;
import com.prirevik.dragonsoul.model.types.Rarity;

import java.util.EnumMap;
import java.util.Map;

public class PromotionStats extends GeneralStats<Rarity, PromotionColumn> {
    protected Map<Rarity, Integer> strengthByRarity;
    protected Map<Rarity, Integer> intellectByRarity;
    protected Map<Rarity, Integer> agilityByRarity;

    protected PromotionStats() {
        this.parseStats("promotionstats.tab", Rarity.class, PromotionColumn.class);
    }

    @Override
    protected void initStats(int numRows, int numCols) {
        this.strengthByRarity = new EnumMap<Rarity, Integer>(Rarity.class);
        this.intellectByRarity = new EnumMap<Rarity, Integer>(Rarity.class);
        this.agilityByRarity = new EnumMap<Rarity, Integer>(Rarity.class);
    }

    @Override
    protected void saveStat(Rarity key, PromotionColumn field, String value) {
        switch (field) {
            case STRENGTH:
                this.strengthByRarity.put(key, NumberParser.parseInt(value, 0));
                break;
            case INTELLECT:
                this.intellectByRarity.put(key, NumberParser.parseInt(value, 0));
                break;
            case AGILITY:
                this.agilityByRarity.put(key, NumberParser.parseInt(value, 0));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMissingRow(String filename, Rarity key) {
        // DEFAULT and WHITE rows may be absent without reaching the parent's missing-row handling,
        // while every other rarity still goes to super; this matches getRarityStatBonus, which
        // returns 0 for WHITE without a lookup.
        if (key != Rarity.DEFAULT && key != Rarity.WHITE) super.onMissingRow(filename, key);
    }
}
