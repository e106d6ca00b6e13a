package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum ArenaTier {
	DEFAULT,
	COPPER,
	BRONZE,
	SILVER,
	GOLD,
	PLATINUM,
	CHALLENGER;

	private static final ArenaTier[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static ArenaTier[] valuesCached() {
		return VALUES;
	}
}
