package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum GameMode {
	CAMPAIGN,
	ELITE_CAMPAIGN,
	EXPERT_CAMPAIGN,
	XP_BONUS_TEAM,
	BOSS_PIT,
	TITAN_TEMPLE,
	EXPEDITION,
	CHALLENGES_MAGIC_IMMUNE,
	CHALLENGES_PHYSICAL_IMMUNE,
	COLISEUM,
	FIGHT_PIT,
	GUILD_WAR,
	CHALLENGES_ONLY_DRAGONS,
	CRYPT,
	THE_MOUNTAIN_CAVES,
	THE_MOUNTAIN_SUMMIT,
	BOSS_BATTLE,
	RUNES,
	ENCHANTING,
	GUILD_WAR_REGISTRATION;

	private static final GameMode[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static GameMode[] valuesCached() {
		return VALUES;
	}
}
