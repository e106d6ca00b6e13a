package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum RankType {
	DEFAULT,
	TEAM_POWER,
	TOTAL_POWER,
	TOTAL_STARS,
	BIRTHDAY,
	FIGHT_PIT,
	COLISEUM;

	private static final RankType[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static RankType[] valuesCached() {
		return VALUES;
	}
}
