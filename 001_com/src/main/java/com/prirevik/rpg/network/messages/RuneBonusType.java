package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum RuneBonusType {
	DEFAULT,
	PRIMARY,
	SECONDARY,
	TERTIARY;

	private static final RuneBonusType[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static RuneBonusType[] valuesCached() {
		return VALUES;
	}
}
