/*
 * Loads one string per SupportLink key from supportlinks.tab into a static EnumMap when the class
 * initializes, and hands each string out by key through getValue.
 */
package com.prirevik.rpg.game.data.misc;

import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.stats.GeneralStats;

import java.util.EnumMap;
import java.util.Map;

public class SupportLinks extends
		GeneralStats<SupportLinks.SupportLink, SupportLinks.Col> {

	private static SupportLinks INSTANCE = new SupportLinks();
	
	/**
	 * Must stay without an initializer: initStats assigns it while INSTANCE is built, and static
	 * fields initialize in source order.
	 */
	protected static Map<SupportLink, String> valueMap;

	public static SupportLinks get() {
		return INSTANCE;
	}
	
	/**
	 * Returns null for a link that has no row, since EnumMap.get returns null for absent keys.
	 */
	public static String getValue(SupportLink link) {
		return valueMap.get(link);
	}

	protected SupportLinks() {
		super(new EnumKeys<>(SupportLink.class), new EnumKeys<>(Col.class));
		parseStats("supportlinks.tab");
	}

	enum Col {
		VALUE;
	}

	public enum SupportLink {
		TUTORIAL_EMAIL_ADDRESS,
		TUTORIAL_EMAIL_SUBJECT,
		RECOVERY_EMAIL_ADDRESS,
		RECOVERY_EMAIL_SUBJECT,
		PAYMENT_EMAIL_ADDRESS,
		PAYMENT_EMAIL_SUBJECT,
		OTHER_EMAIL_ADDRESS,
		OTHER_EMAIL_SUBJECT,
		COMMUNITY_URL,
		WHATS_NEW_URL,
		FAQ_URL,
		USER_VOICE_BUGS_FORUM,
		USER_VOICE_IDEAS_FORUM,
		USER_VOICE_URL, 
		FACEBOOK_HOMEPAGE_URL,
		FACEBOOK_PAGE_ID,
		REPORT_VIOLATION_EMAIL,
		REPORT_VIOLATION_SUBJECT,
		WAR_GUIDE,
		RUNE_GUIDE,
		DISCOURSE_AUTH_URL,
		DISCOURSE_NEWS_AND_FEEDBACK,
		DISCOURSE_COMMUNITY,
		LOST_ACCOUNT_FAQ,
		DISCOURSE_SHARE_IDEA,
	}

	@Override
	protected void initStats(int entries, int cols) {
		valueMap = new EnumMap<>(SupportLink.class);
	}

	@Override
	protected void saveStat(SupportLink key, Col col, String value) {
		switch (col) {
		case VALUE:
			// Stores the cell text exactly as read, with no parsing or trimming.
			valueMap.put(key, value);
			break;
		default:
			break;
		}
	}
}
