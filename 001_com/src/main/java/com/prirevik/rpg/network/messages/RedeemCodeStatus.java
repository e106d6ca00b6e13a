package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum RedeemCodeStatus {
	INVALID;

	private static final RedeemCodeStatus[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static RedeemCodeStatus[] valuesCached() {
		return VALUES;
	}
}
