package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum UseItemEventType {
	DEFAULT,
	DROP_BONUS_NORMAL_2X,
	DROP_BONUS_ELITE_2X,
	DROP_BONUS_EXPERT_2X,
	TEAM_XP_BONUS_2X;

	private static final UseItemEventType[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static UseItemEventType[] valuesCached() {
		return VALUES;
	}
}
