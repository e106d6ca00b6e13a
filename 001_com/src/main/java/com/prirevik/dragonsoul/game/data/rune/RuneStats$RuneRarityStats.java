/*
 * Reads runeRarityStats.tab into per-rarity bonus counts and levels, plus a set of all those
 * levels. RuneStats uses these to map a rune level to a rarity and to test whether a level appears
 * in the table. initStats makes the collections, and it must run before saveStat fills them.
 * saveStat ignores every column other than BONUSES and LEVEL.
 */
package com.prirevik.dragonsoul.game.data.rune;

import com.prirevik.common.util.NumberParser;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.dragonsoul.network.messages.Rarity;
import com.prirevik.dragonsoul.game.data.unit.UnitStats;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RuneStats$RuneRarityStats extends GeneralStats<Rarity, RuneRarityColumn> {
    protected Map<Rarity, Integer> levels;
    protected Map<Rarity, Integer> bonusCounts;
    /**
     * Holds the same numbers as the values of levels, kept as a set so isRarityBonusLevel needs
     * one contains call; two rarities at the same level give a single entry.
     */
    protected Set<Integer> levelSet;
    
    protected RuneStats$RuneRarityStats() {
        parseStats("runeRarityStats.tab", Rarity.class, RuneRarityColumn.class);
    }
    
    @Override
    protected void initStats(int rowCount, int columnCount) {
        levels = new EnumMap<Rarity, Integer>(Rarity.class);
        bonusCounts = new EnumMap<Rarity, Integer>(Rarity.class);
        levelSet = new HashSet<Integer>();
    }
    
    @Override
    protected void saveStat(Rarity rarity, RuneRarityColumn column, String value) {
        switch (column) {
            case BONUSES:
                bonusCounts.put(rarity, NumberParser.parseInt(value, 0));
                break;
            case LEVEL:
                // Both parseInt calls get the same arguments, so levels and levelSet hold the same
                // number for each rarity.
                levels.put(rarity, NumberParser.parseInt(value, 15));
                levelSet.add(NumberParser.parseInt(value, 15));
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onMissingRow(String key, Rarity rarity) {
        // A missing row reaches the base handler only for a non-null rarity that normalizeRarity
        // maps to itself and that isn't DEFAULT; rarities that normalize to another rarity, and
        // DEFAULT, may lack rows without complaint.
        if(rarity != null && UnitStats.normalizeRarity(rarity) == rarity && rarity != Rarity.DEFAULT) {
            super.onMissingRow(key, rarity);
        }
    }
}
