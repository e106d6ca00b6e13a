package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum ChestType {
	DEFAULT,
	PURPLE,
	ORANGE,
	GOLD,
	SILVER,
	SOUL,
	EXPEDITION,
	EVENT;

	private static final ChestType[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static ChestType[] valuesCached() {
		return VALUES;
	}
}
