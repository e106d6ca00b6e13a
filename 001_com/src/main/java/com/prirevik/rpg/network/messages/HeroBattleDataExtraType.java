package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum HeroBattleDataExtraType {
	DEFAULT,
	BARDBARIAN_LEGENDARY_COUNT,
	BLACK_WING_REVIVED,
	CENTAUR_LEGENDARY_COUNT,
	SPIDER_QUEEN_TASTY_HEROES,
	ACTION_QUEUE,
	ACTIVE,
	HIT_ANIMATIONS,
	VISIBLE;

	private static final HeroBattleDataExtraType[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static HeroBattleDataExtraType[] valuesCached() {
		return VALUES;
	}
}
