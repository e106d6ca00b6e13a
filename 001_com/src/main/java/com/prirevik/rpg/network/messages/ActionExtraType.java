package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum ActionExtraType {
	CHAPTER,
	COST,
	COUNT,
	FORCE,
	ID,
	INDEX,
	LEVEL,
	REASON,
	SKILL,
	SLOT,
	TEXT,
	TIME,
	TYPE,
	ENTRY_POINT,
	PRODUCT_ID;

	private static final ActionExtraType[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static ActionExtraType[] valuesCached() {
		return VALUES;
	}
}
