package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum SaleBadgeType {
	BEST_VALUE,
	MOST_POPULAR,
	ONE_TIME_OFFER,
	SALE,
	NONE;

	private static final SaleBadgeType[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static SaleBadgeType[] valuesCached() {
		return VALUES;
	}
}
