/*
 * Maps each rarity and hero equip slot to an item type read from a tab file, filling the hooks of
 * GeneralStats with rarities as groups and slots as keys. initStats builds a nested EnumMap with
 * every cell at ItemType.DEFAULT, saveStat replaces one cell per parsed value, and the getters
 * read it back by rarity.
 */
package com.prirevik.rpg.game.data.unit.gear;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;

import java.util.EnumMap;
import java.util.Map;

public class BaseHeroGearStats extends GeneralStats<Rarity, HeroEquipSlot> {

	protected Map<Rarity, Map<HeroEquipSlot, ItemType>> gear;

	protected BaseHeroGearStats(String path) {
		super(new EnumKeys<>(Rarity.class), new EnumKeys<>(HeroEquipSlot.class));
		parseStats(path);
	}

	public BaseHeroGearStats() {
		super(new EnumKeys<>(Rarity.class), new EnumKeys<>(HeroEquipSlot.class));
		// Without a file, initStats alone builds the table, so every slot of every non-DEFAULT
		// rarity reads as ItemType.DEFAULT; both counts are unused by it.
		initStats(0, 0);
	}

	@Override
	protected void initStats(int groupCount, int keyCount) {
		// Every slot of every rarity except DEFAULT starts out as ItemType.DEFAULT
		Map<HeroEquipSlot, ItemType> defaultMap = new EnumMap<HeroEquipSlot, ItemType>(HeroEquipSlot.class);
		for (HeroEquipSlot item : HeroEquipSlot.values()) {
			defaultMap.put(item, ItemType.DEFAULT);
		}

		gear = new EnumMap<Rarity, Map<HeroEquipSlot, ItemType>>(Rarity.class);
		for (Rarity key : Rarity.valuesCached()) {
			if (key == Rarity.DEFAULT) continue;
			// Each rarity gets its own copy of defaultMap, so a put for one rarity leaves the
			// others unchanged.
			gear.put(key, new EnumMap<HeroEquipSlot, ItemType>(defaultMap));
		}
	}

	@Override
	protected void saveStat(Rarity group, HeroEquipSlot key, String stringValue) {
		// ItemType.DEFAULT is the fallback handed to tryValueOf; gear must already hold this
		// group's map, as built by initStats, or get returns null here.
		gear.get(group).put(key, CommonUtils.tryValueOf(ItemType.class, stringValue, ItemType.DEFAULT));
	}

	@Override
	protected void onMissingRow(String path, Rarity group) {
		// The DEFAULT rarity is not expected to have a row
		if (group != Rarity.DEFAULT) {
			super.onMissingRow(path, group);
		}
	}

	/**
	 * DEFAULT has no entry in gear, so asking for it makes gear.get return null and the chained
	 * get throw NullPointerException.
	 */
	public ItemType getItem(Rarity tier, HeroEquipSlot slotName) {
		return gear.get(tier).get(slotName);
	}

	/**
	 * The view comes straight from the stored EnumMap, so it iterates in HeroEquipSlot declaration
	 * order.
	 */
	public Iterable<ItemType> getItems(Rarity tier) {
		return gear.get(tier).values();
	}

	public Iterable<Map.Entry<HeroEquipSlot, ItemType>> getGear(Rarity tier) {
		return gear.get(tier).entrySet();
	}

}
