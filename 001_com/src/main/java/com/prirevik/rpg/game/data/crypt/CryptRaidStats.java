/*
 * Reads per-difficulty numbers from cryptDifficulty.tab into a map of maps and derives from them
 * the legion count and the maximum token reward for a crypt raid. The static DIFFICULTY_STATS is
 * parsed when the class initialises. Each lookup goes through that map, and values are truncated
 * or rounded to int as they are read. Difficulties with index 6 or higher are skipped when rows
 * are saved and keep empty maps.
 */
package com.prirevik.rpg.game.data.crypt;

import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.rpg.game.data.ModeDifficulty;

import java.util.EnumMap;
import java.util.Map;

public class CryptRaidStats {
    public static final DifficultyStats DIFFICULTY_STATS = new DifficultyStats();
    
    /**
     * Example with silver 10, gold 20, scalar 1.5, 4 members, completion 50 and multiplier 2: max
     * score 40, times 6 legions 240, plus 50 gives 290, so 580 tokens. Each stat is truncated to
     * int before use.
     */
    public static int getMaxReward(ModeDifficulty difficulty, int memberCount) {
        // For a difficulty with index 6 or higher the inner map is empty, so get returns null and
        // intValue throws NullPointerException.
        Map<DifficultyStat, Float> stats = CryptRaidStats.DIFFICULTY_STATS.difficultyValues.get(difficulty);
        // Max score per legion is one gold value plus two silver values.
        int silverScore = 2 * stats.get(DifficultyStat.SILVER_SKULL_VALUE).intValue();
        int maxScore = stats.get(DifficultyStat.GOLD_SKULL_VALUE).intValue() + silverScore;
        int maxPossibleScore = maxScore * getNumberOfLegions(difficulty, memberCount);
        int maxPossibleStageScore = stats.get(DifficultyStat.COMPLETION_REWARD).intValue() + maxPossibleScore;
        return stats.get(DifficultyStat.SCORE_TO_TOKEN_MULT).intValue() * maxPossibleStageScore;
    }

    /**
     * Rounds scalar * member count to the nearest int.
     */
    public static int getNumberOfLegions(ModeDifficulty difficulty, int memberCount) {
        // Math.round rounds halves up: scalar 1.5 with 3 members gives 4.5, which becomes 5
        // legions.
        return Math.round(CryptRaidStats.DIFFICULTY_STATS.difficultyValues.get(difficulty).get(DifficultyStat.LEGION_SCALAR) * memberCount);
    }

    /**
     * A difficulty's value in a column of cryptDifficulty.tab, truncated to int.
     */
    public static int getStat(ModeDifficulty difficulty, DifficultyStat stat) {
        return CryptRaidStats.DIFFICULTY_STATS.difficultyValues.get(difficulty).get(stat).intValue();
    }

    /** Columns of cryptDifficulty.tab. */
    public enum DifficultyStat {
        SILVER_SKULL_VALUE, GOLD_SKULL_VALUE, COMPLETION_REWARD, SCORE_TO_TOKEN_MULT, LEGION_SCALAR
    }

    public static class DifficultyStats extends GeneralStats<ModeDifficulty, DifficultyStat> {
        public DifficultyStats() {
            super(new EnumKeys<>(ModeDifficulty.class), new EnumKeys<>(DifficultyStat.class));
            parseStats("cryptDifficulty.tab");
        }
        protected Map<ModeDifficulty, Map<DifficultyStat, Float>> difficultyValues;
        @Override
        protected void initStats(int stages, int numStages) {
            // Every difficulty gets an empty inner map up front, so saveStat and the getters find
            // a map without null checks.
            difficultyValues = new EnumMap<ModeDifficulty, Map<DifficultyStat, Float>>(ModeDifficulty.class);
            for (ModeDifficulty diff : ModeDifficulty.values())
                difficultyValues.put(diff, new EnumMap<DifficultyStat, Float>(DifficultyStat.class));
        }
        @Override
        protected void saveStat(ModeDifficulty field, DifficultyStat key, String value) {
            // Rows for index 6 and above are dropped, leaving those difficulties' maps empty.
            if (field.getIndex() >= 6) return;
            // Unparseable cells become 1.0.
            difficultyValues.get(field).put(key, ParseUtil.parseFloatOr(value, 1.0f));
        }
       
        // only difficulties below level 6 are expected in the file
        @Override
        protected void onMissingRow(String file, ModeDifficulty columnKey) {
            // A missing row for index 6 or above is ignored; lower ones go to the superclass
            // handling.
            if (columnKey.getIndex() < 6) super.onMissingRow(file, columnKey);
        }
    }
}
