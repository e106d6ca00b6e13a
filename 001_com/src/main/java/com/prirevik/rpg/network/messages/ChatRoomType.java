package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum ChatRoomType {
	GLOBAL,
	GUILD,
	GUILD_WALL,
	HERO_WALL,
	VIP,
	PERSONAL_MESSAGE;

	private static final ChatRoomType[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static ChatRoomType[] valuesCached() {
		return VALUES;
	}
}
