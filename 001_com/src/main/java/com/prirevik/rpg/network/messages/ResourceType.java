package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum ResourceType {
	DEFAULT,
	DIAMONDS,
	PAID_DIAMONDS,
	GOLD,
	STAMINA,
	POWER_POINTS,
	ORANGE_CHEST,
	PURPLE_CHEST,
	GOLD_CHEST,
	SILVER_CHEST,
	SOUL_CHEST,
	FIGHT_TOKENS,
	EXPEDITION_TOKENS,
	GUILD_TOKENS,
	COLISEUM_TOKENS,
	SOULMART_TOKENS,
	WAR_TOKENS,
	RUNICITE,
	BAZAAR_TOKENS,
	STONE_SHRINE_ROLLS,
	CRYSTAL_SHRINE_ROLLS,
	TEAM_XP,
	VIP_TICKETS,
	FREE_DIAMONDS;

	private static final ResourceType[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static ResourceType[] valuesCached() {
		return VALUES;
	}
}
