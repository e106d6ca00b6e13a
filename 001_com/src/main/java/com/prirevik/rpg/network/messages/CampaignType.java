package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum CampaignType {
	NORMAL,
	ELITE,
	EXPERT;

	private static final CampaignType[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static CampaignType[] valuesCached() {
		return VALUES;
	}
}
