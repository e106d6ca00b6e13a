package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum CombatOutcome {
	LOSS,
	WIN,
	RETREAT;

	private static final CombatOutcome[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static CombatOutcome[] valuesCached() {
		return VALUES;
	}
}
