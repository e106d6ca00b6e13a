package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum MachinimaActionType {
	PLAY_ANIMATION;

	private static final MachinimaActionType[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static MachinimaActionType[] valuesCached() {
		return VALUES;
	}
}
