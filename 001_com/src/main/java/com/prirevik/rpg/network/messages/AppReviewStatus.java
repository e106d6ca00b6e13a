package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum AppReviewStatus {
	NO_RESPONSE;

	private static final AppReviewStatus[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static AppReviewStatus[] valuesCached() {
		return VALUES;
	}
}
