package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum MerchantType {
	DEFAULT,
	BLACK_MARKET,
	COLISEUM,
	EXPEDITIONS,
	FIGHT_PIT,
	GUILD,
	PEDDLER,
	NORMAL,
	SOULMART,
	GUILD_WAR,
	BAZAAR;

	private static final MerchantType[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static MerchantType[] valuesCached() {
		return VALUES;
	}
}
