package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum PPEEvent {
	DEFAULT,
	TL10,
	TL15,
	TL5,
	TL7,
	DEFEAT_1_1;

	private static final PPEEvent[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static PPEEvent[] valuesCached() {
		return VALUES;
	}
}
