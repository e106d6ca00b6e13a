package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum MailExtraDataType {
	DEFAULT,
	REASON,
	REASON_SUB_1,
	REASON_SUB_2,
	IS_EVENT,
	TEAM_LEVEL,
	CUSTOM_BUTTON_DEST,
	CUSTOM_BUTTON_TEXT,
	CUSTOM_ICON,
	INDEX;

	private static final MailExtraDataType[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static MailExtraDataType[] valuesCached() {
		return VALUES;
	}
}
