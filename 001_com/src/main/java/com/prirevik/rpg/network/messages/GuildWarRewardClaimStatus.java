package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum GuildWarRewardClaimStatus {
	UNKNOWN,
	NOT_ELIGIBLE,
	UNCLAIMED;

	private static final GuildWarRewardClaimStatus[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static GuildWarRewardClaimStatus[] valuesCached() {
		return VALUES;
	}
}
