/*
 * Loads combat tuning numbers from combatstats.tab into an enum map keyed by stat; only the VALUE
 * column is read, as a float, and blank cells put no entry.
 */
package com.prirevik.dragonsoul.game.data.unit.skill;

import com.prirevik.common.stats.GeneralStats;

import java.util.EnumMap;

public class CombatStats extends GeneralStats<CombatStat, CombatColumn> {
	protected EnumMap<CombatStat, Float> values;

	protected CombatStats(){
        parseStats("combatstats.tab", CombatStat.class, CombatColumn.class);
    }

	@Override
	protected void initStats(int numRows, int numColumns) {
		values = new EnumMap<CombatStat, Float>(CombatStat.class);
	}
	
	@Override
	protected void saveStat(CombatStat rowKey, CombatColumn column, String value) {
		// A blank cell leaves the stat absent, so staggerPercentOf falls back to its 0.01 default.
		if(value.isEmpty()) return;
		
		switch(column){
			case VALUE:
				values.put(rowKey, Float.parseFloat(value));
				break;
		}
	}
}
