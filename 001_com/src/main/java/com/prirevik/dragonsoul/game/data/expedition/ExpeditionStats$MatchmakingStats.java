/*
 * Loads per-expedition matchmaking tuning from expeditionMatchmaking.tab into four parallel float
 * arrays indexed by expedition number. The constructor passes the file name and the key and column
 * types to the inherited parseStats. initStats sizes every array to the entry count, and saveStat
 * then writes one cell at a time, so saveStat depends on those arrays already existing.
 */
package com.prirevik.dragonsoul.game.data.expedition;

import com.prirevik.common.util.NumberParser;
import com.prirevik.common.stats.GeneralStats;

public class ExpeditionStats$MatchmakingStats extends GeneralStats<Integer, MatchmakingColumn> {

	protected float[] upPowerDelta;
	protected float[] downPowerDelta;
	protected float[] upBackoff;
	protected float[] downBackoff;
	
	public ExpeditionStats$MatchmakingStats() {
		parseStats("expeditionMatchmaking.tab", Integer.class, MatchmakingColumn.class);
	}
	
	@Override
	protected void initStats(int numEntries, int numColumns) {
		upPowerDelta = new float[numEntries];
		downPowerDelta = new float[numEntries];
		upBackoff = new float[numEntries];
		downBackoff = new float[numEntries];
	}

	@Override
	protected void saveStat(Integer expeditionNum, MatchmakingColumn column, String value) {
		// The key is used directly as an array index, so it must lie between 0 and the entry count
		// minus one; otherwise the store throws ArrayIndexOutOfBoundsException.
		switch (column) {
		case UP_POWER_DELTA:
			// The second NumberParser argument differs per column: 1f here, 0f for the down delta
			// and 0.1f for both backoffs.
			upPowerDelta[expeditionNum] = NumberParser.parseFloat(value, 1f);
			break;
		case DOWN_POWER_DELTA:
			downPowerDelta[expeditionNum] = NumberParser.parseFloat(value, 0f);
			break;
		case UP_BACKOFF:
			upBackoff[expeditionNum] = NumberParser.parseFloat(value, 0.1f);
			break;
		case DOWN_BACKOFF:
			downBackoff[expeditionNum] = NumberParser.parseFloat(value, 0.1f);
			break;
		}
	}
}
