/*
 * Loads per-expedition reward data from expeditionRewards.tab: an item count and a g built from
 * the raw cell text. Each is stored in an array indexed by expedition number and sized in
 * initStats before any saveStat call.
 */
package com.prirevik.dragonsoul.game.data.expedition;

import com.prirevik.common.util.NumberParser;
import com.prirevik.common.stats.GeneralStats;

import org.a.a.g;

public class ExpeditionStats$RewardStats extends GeneralStats<Integer, RewardColumn> {

	protected int[] itemCounts;
	protected g[] goldRewards;
	
	public ExpeditionStats$RewardStats() {
		parseStats("expeditionRewards.tab", Integer.class, RewardColumn.class);
	}

	@Override
	protected void initStats(int numEntries, int numColumns) {
		itemCounts = new int[numEntries];
		goldRewards = new g[numEntries];
	}

	@Override
	protected void saveStat(Integer expeditionNum, RewardColumn column, String value) {
		switch (column) {
		case NUM_ITEMS:
			itemCounts[expeditionNum] = NumberParser.parseInt(value, 1);
			break;
		case GOLD:
			// The raw string goes to the g constructor unchanged, empty cells included; no second
			// argument is passed here, unlike the NUM_ITEMS column.
			goldRewards[expeditionNum] = new g(value);
			break;
		}
	}
}
