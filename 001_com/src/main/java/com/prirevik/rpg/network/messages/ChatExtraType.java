package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum ChatExtraType {
	DEFAULT,
	FLAG_AS_NEW,
	LIKE_COUNT,
	STICKY,
	PRIREVIK_STAFF,
	HERO_TYPE,
	RECEIVER_NAME,
	SHARD_ID;

	private static final ChatExtraType[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static ChatExtraType[] valuesCached() {
		return VALUES;
	}
}
