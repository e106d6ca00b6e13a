/*
 * Loads the skill purchase cost per level from skillpurchasecoststats.tab into an array that
 * SkillStats.nextPurchaseCost reads.
 */
package com.prirevik.dragonsoul.game.data.unit.skill;

import com.prirevik.common.util.NumberParser;
import com.prirevik.common.stats.GeneralStats;

public class PurchaseCostStats extends GeneralStats<Integer, PurchaseColumn> {
	protected int[] costs;

    protected PurchaseCostStats(){
        parseStats("skillpurchasecoststats.tab", Integer.class, PurchaseColumn.class);
    }

	@Override
	protected void initStats(int numRows, int numColumns) {
		// Row key k goes to slot k + 1, hence the extra slot: keys 0 to 9 fill slots 1 to 10 and
		// slot 0 stays 0.
		costs = new int[numRows + 1];
	}
	
	@Override
	protected void saveStat(Integer rowKey, PurchaseColumn column, String value) {
		switch(column){
			case COST:
				costs[rowKey + 1] = NumberParser.parseInt(value,10);
				break;
		}
	}

}
