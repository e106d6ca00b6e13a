package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum ErrorType {
	DEFAULT;

	private static final ErrorType[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static ErrorType[] valuesCached() {
		return VALUES;
	}
}
