package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum HeroEquipSlot {
	ONE,
	TWO,
	THREE,
	FOUR,
	FIVE,
	SIX;

	private static final HeroEquipSlot[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static HeroEquipSlot[] valuesCached() {
		return VALUES;
	}
}
