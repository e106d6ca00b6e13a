package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum RuneSetType {
	DEFAULT,
	BLOOD,
	TREE,
	HAIL,
	LIGHTNING,
	RIVER,
	OCEAN,
	MIST,
	FIRE,
	ROCK,
	DEFAULT4;

	private static final RuneSetType[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static RuneSetType[] valuesCached() {
		return VALUES;
	}
}
