package com.prirevik.rpg.game.data.bossbattle;

import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.keys.IntegerKeys;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.common.stats.GeneralStats;

/**
 * Boss battle tables: the diamond cost of resetting a stage, by how many paid resets were done
 * today.
 */
public abstract class BossBattleStats {

    public static final StageResetStats STAGE_RESET_INSTANCE = new StageResetStats();

    /** Row n is the cost of the reset after n paid resets today; past the last row the last cost holds. */
    public static int getStageResetCost(int numDoneToday) {
        int[] cost = STAGE_RESET_INSTANCE.cost;
        return cost[Math.min(numDoneToday, cost.length - 1)];
    }

    public static class StageResetStats extends GeneralStats<Integer, StageResetStats.Col> {

        private int[] cost;

        private StageResetStats() {
            super(IntegerKeys.INSTANCE, new EnumKeys<>(Col.class));
            parseStats("bossBattleStageReset.tab");
        }

        @Override
        protected void initStats(int rows, int cols) {
            cost = new int[rows];
        }

        @Override
        protected void saveStat(Integer key, Col col, String value) {
            // A missing or unparsable cost falls back to 50.
            cost[key] = ParseUtil.parseIntOr(value, 50);
        }

        enum Col {
            COST
        }
    }
}
