package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum GuildWarStatus {
	UNKNOWN,
	GOOD,
	NO_DEFENSE,
	OPTED_OUT,
	JOINED_LATE,
	LEFT;

	private static final GuildWarStatus[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static GuildWarStatus[] valuesCached() {
		return VALUES;
	}
}
