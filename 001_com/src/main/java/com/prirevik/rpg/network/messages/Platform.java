package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum Platform {
	DEFAULT,
	ANDROID;

	private static final Platform[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static Platform[] valuesCached() {
		return VALUES;
	}
}
