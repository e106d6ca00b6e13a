package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum RuneShrineActivationType {
	DIAMONDS,
	RESOURCE,
	ITEM;

	private static final RuneShrineActivationType[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static RuneShrineActivationType[] valuesCached() {
		return VALUES;
	}
}
