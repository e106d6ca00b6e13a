package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum DailySignInClaimableStatus {
	UNCLAIMABLE_EXTRA_VIP_CLAIMED,
	UNCLAIMABLE_ALREADY_VIP_CLAIMED,
	UNCLAIMABLE_ALREADY_CLAIMED,
	UNCLAIMABLE_REQUIRES_VIP,
	UNCLAIMABLE_TODAY,
	BOTH_CLAIMABLE,
	NORMAL_CLAIMABLE,
	VIP_CLAIMABLE;

	private static final DailySignInClaimableStatus[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static DailySignInClaimableStatus[] valuesCached() {
		return VALUES;
	}
}
