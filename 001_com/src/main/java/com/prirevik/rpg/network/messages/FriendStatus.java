package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum FriendStatus {
	NOT_FRIENDS,
	APPROVED,
	PENDING_1,
	PENDING_2;

	private static final FriendStatus[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static FriendStatus[] valuesCached() {
		return VALUES;
	}
}
