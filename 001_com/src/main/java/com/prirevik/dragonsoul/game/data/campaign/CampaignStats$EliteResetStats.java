/*
 * Reads per-key elite reset costs from the eliteCampaignReset.tab table into an array that
 * CampaignStats.getEliteResetCost indexes.
 */
package com.prirevik.dragonsoul.game.data.campaign;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtils;

public class CampaignStats$EliteResetStats extends GeneralStats<Integer, EliteResetField>
{
	int[] costs;
	
	CampaignStats$EliteResetStats() {
		loadStats("eliteCampaignReset.tab", Integer.class, EliteResetField.class);
	}
	
	@Override
	protected void initStats(final int numEntries, final int numKeys) {
		this.costs = new int[numEntries + 1];
	}
	
	@Override
	protected void saveStat(final Integer key, final EliteResetField field, final String value) {
		switch (field) {
		case COST: {
			// Key k lands in costs[k + 1], which is why initStats allocates one extra slot; 500 is
			// the fallback value handed to parseInt.
			this.costs[key + 1] = ParseUtils.parseInt(value, 500);
			break;
		}
		default:
			break;
		}
	}
}
