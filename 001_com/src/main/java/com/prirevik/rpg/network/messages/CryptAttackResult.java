package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum CryptAttackResult {
	FAILED,
	WHITE,
	GOLD;

	private static final CryptAttackResult[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static CryptAttackResult[] valuesCached() {
		return VALUES;
	}
}
