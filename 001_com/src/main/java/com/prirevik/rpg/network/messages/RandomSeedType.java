package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum RandomSeedType {
	DEFAULT,
	BOSS_PIT_LOOT,
	LOOT,
	GUILD_WAR_REWARDS,
	CHEST,
	CHEST_EVENT_1,
	CHEST_EVENT_10,
	CHEST_GOLD_1,
	CHEST_GOLD_10,
	CHEST_ORANGE_1,
	CHEST_ORANGE_10,
	CHEST_PURPLE_1,
	CHEST_PURPLE_10,
	CHEST_SILVER_1,
	CHEST_SILVER_10,
	CHEST_SOUL,
	DIFFICULTY_MODE_LOOT,
	EXPEDITION_CHEST,
	MERCHANT,
	ALCHEMY,
	RUNES,
	COMBAT,
	GUILD_WAR;

	private static final RandomSeedType[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static RandomSeedType[] valuesCached() {
		return VALUES;
	}
}
