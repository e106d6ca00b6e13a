package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum InGameNotificationType {
	GENERIC;

	private static final InGameNotificationType[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static InGameNotificationType[] valuesCached() {
		return VALUES;
	}
}
