package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum GuildRole {
	NONE,
	MEMBER,
	VETERAN,
	OFFICER,
	CHAMPION,
	RULER;

	private static final GuildRole[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static GuildRole[] valuesCached() {
		return VALUES;
	}
}
