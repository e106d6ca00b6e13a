/*
 * Loads cryptRaidMatchmaking.tab into per-stage arrays indexed by the stage number that
 * CryptRaidStats.parseStageKey reads from each row key. initStats creates the arrays and saveStat
 * fills one cell per row and column, so saveStat only works after initStats has run. Unparsed
 * values fall back to a per-column float; stages with no row keep 0, or null for baseValue.
 */
package com.prirevik.dragonsoul.game.data.crypt;

import com.prirevik.common.util.NumberParser;
import com.prirevik.common.stats.GeneralStats;

import org.a.a.g;

public class CryptRaidStats$MatchmakingStats extends GeneralStats<String, MatchmakingStat> {
    public CryptRaidStats$MatchmakingStats() {
        parseStats("cryptRaidMatchmaking.tab", String.class, MatchmakingStat.class);
    }
    /**
     * All five arrays share one length and are indexed by parsed stage number.
     */
    protected float[] upPowerDelta;
    protected float[] downPowerDelta;
    protected float[] upBackoff;
    protected float[] downBackoff;
    protected g[] baseValue;
    
    @Override
    protected void initStats(int stages, int numStages) {
        // Length is stages + 1 so index stages itself fits; with stages 10 each array has indexes
        // 0 to 10.
        upPowerDelta = new float[stages + 1];
        downPowerDelta = new float[stages + 1];
        upBackoff = new float[stages + 1];
        downBackoff = new float[stages + 1];
        baseValue = new g[stages + 1];
    }
    @Override
    protected void saveStat(String stage, MatchmakingStat stat, String value) {
        switch(stat) {
        case BASE_VALUE:
            baseValue[CryptRaidStats.parseStageKey(stage)] = new g(value);
            break;
        case DOWN_BACKOFF:
            // Fallback floats differ by column: 0.1 for both backoffs, 0 for down delta, 1 for up
            // delta.
            downBackoff[CryptRaidStats.parseStageKey(stage)] = NumberParser.parseFloat(value, 0.1f);
            break;
        case DOWN_POWER_DELTA:
            downPowerDelta[CryptRaidStats.parseStageKey(stage)] = NumberParser.parseFloat(value, 0f);
            break;
        case UP_BACKOFF:
            upBackoff[CryptRaidStats.parseStageKey(stage)] = NumberParser.parseFloat(value, 0.1f);
            break;
        case UP_POWER_DELTA:
            upPowerDelta[CryptRaidStats.parseStageKey(stage)] = NumberParser.parseFloat(value, 1f);
            break;
        }
    }
}
