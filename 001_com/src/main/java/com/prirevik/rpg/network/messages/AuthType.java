package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum AuthType {
	FACEBOOK,
	GOOGLE_PLUS,
	EMAIL,
	GAME_CENTER;

	private static final AuthType[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static AuthType[] valuesCached() {
		return VALUES;
	}
}
