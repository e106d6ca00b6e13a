/*
 * Loads stamina purchase tuning from staminapurchasestats.tab into four parallel arrays indexed by
 * row, and looks values up by how many purchases came before. Each getter reads entry purchased +
 * 1 clamped to the last row, so purchases beyond the table repeat the last row's values.
 */
package com.prirevik.rpg.game.data.misc;

import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.keys.IntegerKeys;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.rpg.game.objects.IUser;

public class StaminaStats extends GeneralStats<Integer, StaminaStats.Col> {
	enum Col {
		COST,
		ALTERNATE_COST,
		DROP_MULTIPLIER,
		DROP_COUNT;
	}
	
	private static final StaminaStats INSTANCE = new StaminaStats();
	
	public static StaminaStats get() {
		return INSTANCE;
	}
	
	private int[] cost;
	private int[] altCost;
	private int[] dropBonus;
	private int[] dropCount;
	
	private StaminaStats() {
		super(IntegerKeys.INSTANCE, new EnumKeys<>(Col.class));
		parseStats("staminapurchasestats.tab");
	}

	@Override
	protected void initStats(int entries, int cols) {
		cost = new int[entries + 1];
		altCost = new int[entries + 1];
		dropBonus = new int[entries + 1];
		dropCount = new int[entries + 1];
	}

	@Override
	protected void saveStat(Integer number, Col col, String value) {
		switch(col) {
			// The fallbacks passed are number * 50 for both cost columns, 1 for the multiplier and
			// 0 for the count.
			case COST : cost[number] = ParseUtil.parseIntOr(value, number * 50); break;
			case ALTERNATE_COST : altCost[number] = ParseUtil.parseIntOr(value, number * 50); break;
			case DROP_MULTIPLIER : dropBonus[number] = ParseUtil.parseIntOr(value, 1); break;
			case DROP_COUNT: dropCount[number] = ParseUtil.parseIntOr(value, 0); break;
			default : break;
		}
	}
	
	/**
	 * A user whose A/B group for this test is 1 reads the ALTERNATE_COST column; every other user
	 * reads COST.
	 */
	public static int getPurchaseCost(IUser<?> user, int purchased) {
		int[] costTable;
		if (user.getABGroup("StaminaGrowth2_22473") == 1) {
			costTable = INSTANCE.altCost;
		} else {
			costTable = INSTANCE.cost;
		}
		
		return costTable[Math.min(costTable.length - 1, purchased + 1)];
	}
	
	public static int getDropMultiplier(IUser<?> user, int purchased) {
		// Never returns less than 1, whatever the table holds.
		return Math.max(1, INSTANCE.dropBonus[Math.min(INSTANCE.dropBonus.length - 1, purchased + 1)]);
	}
	
	public static int getDropCount(IUser<?> user, int purchased) {
		// A negative table value reads as 0.
		return Math.max(0, INSTANCE.dropCount[Math.min(INSTANCE.dropCount.length - 1, purchased + 1)]);
	}
}
