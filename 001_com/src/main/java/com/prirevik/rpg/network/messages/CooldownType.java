package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum CooldownType {
	CHALLENGES_DRAGON_ATTACK,
	CHALLENGES_MAGIC_ATTACK,
	CHALLENGES_PHYSICAL_ATTACK,
	COLISEUM_ATTACK,
	FIGHT_PIT_ATTACK,
	THE_CAVES_ATTACK,
	THE_SUMMIT_ATTACK;

	private static final CooldownType[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static CooldownType[] valuesCached() {
		return VALUES;
	}
}
