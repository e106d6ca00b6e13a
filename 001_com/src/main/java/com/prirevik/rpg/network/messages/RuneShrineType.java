package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum RuneShrineType {
	DEFAULT,
	CRYSTAL,
	STONE,
	WOODEN;

	private static final RuneShrineType[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static RuneShrineType[] valuesCached() {
		return VALUES;
	}
}
