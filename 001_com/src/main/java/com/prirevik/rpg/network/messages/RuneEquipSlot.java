package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum RuneEquipSlot {
	DEFAULT,
	MINOR_1,
	MINOR_2,
	MINOR_3,
	MAJOR_1,
	MAJOR_2,
	KEYSTONE;

	private static final RuneEquipSlot[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static RuneEquipSlot[] valuesCached() {
		return VALUES;
	}
}
