/*
 * Maps an expedition number to its Environment. Class initialization also builds the reward and
 * matchmaking tables, so both tab files are parsed the first time this class is touched.
 */
package com.prirevik.dragonsoul.game.data.expedition;

import com.prirevik.dragonsoul.shared.types.Environment;

public class ExpeditionStats {

    private static Environment[] expeditions = { Environment.EXP1_1,
            Environment.EXP1_2, Environment.EXP1_3, Environment.EXP2_1,
            Environment.EXP2_2, Environment.EXP2_3, Environment.EXP3_1,
            Environment.EXP3_2, Environment.EXP3_3, Environment.EXP4_1,
            Environment.EXP4_2, Environment.EXP4_3, Environment.EXP5_1,
            Environment.EXP5_2, Environment.EXP5_3 };

    private static final ExpeditionStats$RewardStats rewardStats = new ExpeditionStats$RewardStats();
    private static final ExpeditionStats$MatchmakingStats matchmakingStats = new ExpeditionStats$MatchmakingStats();

    /**
     * Numbers 0 to 14 select from the fixed table, so 0 gives EXP1_1 and 14 gives EXP5_3; -1 or 15
     * fall back to Environment.DEFAULT instead of throwing.
     */
    public static Environment getExpedition(int expeditionNumber) {
        if (expeditionNumber >= 0 && expeditionNumber < expeditions.length) {
            return expeditions[expeditionNumber];
        } else {
            return Environment.DEFAULT;
        }
    }
}
