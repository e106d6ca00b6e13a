package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum GuildNewMemberPolicy {
	APPLICATION_ONLY,
	OPEN,
	PRIVATE;

	private static final GuildNewMemberPolicy[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static GuildNewMemberPolicy[] valuesCached() {
		return VALUES;
	}
}
