package com.prirevik.dragonsoul.game.data.crypt;

import com.prirevik.dragonsoul.game.data.Difficulty;

import java.util.Map;

public class CryptRaidStats {
    private static final CryptRaidStats$MatchmakingStats matchmaking = new CryptRaidStats$MatchmakingStats();
    public static final CryptRaidStats$DifficultyStats difficulty = new CryptRaidStats$DifficultyStats();
    
    /**
     * A stage key "stage_sub" becomes a flat index, e.g. "2_1" gives 3*(2-1)+1 = 4. Too few parts
     * or non-numeric parts throw.
     */
    protected static int parseStageKey(String stageKey) {
       String[] split = stageKey.split("_");
       return toStageIndex(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
    }
    
    /**
     * Assumes three sub-stages per stage; sub-indexes start at 1, so index 0 is never produced.
     */
    protected static int toStageIndex(int stageIndex, int subIndex) {
        return 3 * (stageIndex - 1) + subIndex;
    }
    
    /**
     * Example with silver 10, gold 20, scalar 1.5, stage 4, completion 50 and multiplier 2: max
     * score 40, scaled 60, plus 50 gives 110, so 220 tokens. Each stat is truncated to int before
     * use.
     */
    public static int getTokenReward(Difficulty difficulty, int stageIndex) {
        Map<DifficultyStat, Float> stats = CryptRaidStats.difficulty.difficultyValues.get(difficulty);
        int silverScore = 2 * stats.get(DifficultyStat.SILVER_SKULL_VALUE).intValue();
        int maxScore = stats.get(DifficultyStat.GOLD_SKULL_VALUE).intValue() + silverScore;
        int maxPossibleScore = maxScore * scaleByLegion(difficulty, stageIndex);
        int maxPossibleStageScore = stats.get(DifficultyStat.COMPLETION_REWARD).intValue() + maxPossibleScore;
        return stats.get(DifficultyStat.SCORE_TO_TOKEN_MULT).intValue() * maxPossibleStageScore;
    }

    /**
     * Rounds scalar * score to the nearest int; despite the name, callers here pass a stage index.
     */
    public static int scaleByLegion(Difficulty difficulty, int score) {
        return Math.round(CryptRaidStats.difficulty.difficultyValues.get(difficulty).get(DifficultyStat.LEGION_SCALAR) * score);
    }
}
