package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum WarState {
	BATTLE_ACTIVE,
	COUNTDOWN_UNTIL_WAR_START_NOT_READY,
	ALL_BATTLES_COMPLETE,
	COUNTDOWN_UNTIL_REGISTRATION,
	COUNTDOWN_UNTIL_WAR_START,
	UNKNOWN,
	UNREGISTERED,
	WATING_TO_START_BATTLE;

	private static final WarState[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static WarState[] valuesCached() {
		return VALUES;
	}
}
