package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum ArenaType {
	DEFAULT,
	COLISEUM,
	FIGHT_PIT;

	private static final ArenaType[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static ArenaType[] valuesCached() {
		return VALUES;
	}
}
