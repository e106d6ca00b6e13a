package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum MultipleHeroLineupType {
	COLISEUM_DEFENSE,
	COLISEUM_ATTACK;

	private static final MultipleHeroLineupType[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static MultipleHeroLineupType[] valuesCached() {
		return VALUES;
	}
}
