package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum HowToPlayDeckType {
	GOLD_CHEST,
	ORANGE_CHEST,
	PURPLE_CHEST,
	SOUL_CHEST,
	BOSS_BATTLE,
	RUNES,
	FIGHT_PIT,
	BOSS_BATTLE_REWARD,
	BOSS_PIT,
	SILVER_CHEST,
	CONTESTS,
	CRYPT,
	ENCHANTING,
	EXPEDITION,
	GUILD,
	IAP_PURCHASING,
	RUNE_SHRINE,
	TITAN_TEMPLE_OTHER,
	TITAN_TEMPLE_OWNER,
	VIP,
	WAR,
	HERO_STATS,
	BOSS_BATTLE_LAYER,
	COLISEUM;

	private static final HowToPlayDeckType[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static HowToPlayDeckType[] valuesCached() {
		return VALUES;
	}
}
