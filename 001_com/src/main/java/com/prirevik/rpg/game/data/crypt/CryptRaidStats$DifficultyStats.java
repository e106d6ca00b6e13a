package com.prirevik.dragonsoul.game.data.crypt;

import com.prirevik.common.util.NumberParser;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.dragonsoul.game.data.Difficulty;

import java.util.EnumMap;
import java.util.Map;

public class CryptRaidStats$DifficultyStats extends GeneralStats<Difficulty, DifficultyStat> {
    public CryptRaidStats$DifficultyStats() {
        parseStats("cryptDifficulty.tab", Difficulty.class, DifficultyStat.class);
    }
    /**
     * Built in initStats with one empty map per difficulty, so get(difficulty) is non-null even
     * for unparsed rows, though stat lookups there return null.
     */
    protected Map<Difficulty, Map<DifficultyStat, Float>> difficultyValues;
    @Override
    protected void initStats(int stages, int numStages) {
        difficultyValues = new EnumMap<Difficulty, Map<DifficultyStat, Float>>(Difficulty.class);
        for (Difficulty diff : Difficulty.values())
            difficultyValues.put(diff, new EnumMap<DifficultyStat, Float>(DifficultyStat.class));
    }
    @Override
    protected void saveStat(Difficulty field, DifficultyStat key, String value) {
        // Unparseable values fall back to 1.0.
        difficultyValues.get(field).put(key, NumberParser.parseFloat(value, 1.0f));
    }
   
    // only difficulties below level 6 are passed on to the base handling
    @Override
    protected void handleRow(String difficultyString, Difficulty columnKey) {
        // Rows at level 6 or above are never stored, so their stat maps stay empty.
        if (columnKey.getLevel() < 6) super.handleRow(difficultyString, columnKey);
    }
}
