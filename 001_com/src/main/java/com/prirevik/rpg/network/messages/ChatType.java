package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum ChatType {
	CHAT_APP_UPSELL,
	DELETE_CHAT,
	GUILD_WALL,
	JOIN_GUILD_REQUEST,
	RULES,
	NORMAL,
	RANK_CHANGE,
	CHAT_APP_IMAGE,
	ADD_FRIEND,
	REMOVE_FRIEND;

	private static final ChatType[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static ChatType[] valuesCached() {
		return VALUES;
	}
}
