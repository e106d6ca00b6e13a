package com.prirevik.rpg.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.n;
import com.badlogic.gdx.scenes.scene2d.ui.o;
import com.prirevik.common.log.LogHelper;
import com.prirevik.rpg.AssetDensity;
import com.prirevik.rpg.game.data.display.DisplayData;
import com.prirevik.rpg.game.data.display.DisplayDataUtil;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.MailType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.resources.Strings;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.apache.commons.logging.Log;

public class UIHelper {

	public static final String EXTERNAL_BOSS_BATTLE_ATLAS = "ui/external_bossbattle_maps.atlas";
	public static final String EXTERNAL_CAMPAIGN_ATLAS = "ui/external_campaign_maps.atlas";
	public static final String EXTERNAL_CHALLENGES_ATLAS = "ui/external_challenges.atlas";
	public static final String EXTERNAL_CRYPT_ATLAS = "ui/external_crypt.atlas";
	public static final String EXTERNAL_EVENTS_ATLAS = "ui/external_events.atlas";
	public static final String EXTERNAL_EXPEDITIONS_ATLAS = "ui/external_expeditions.atlas";
	public static final String EXTERNAL_FLAG_ATLAS = "ui/external_flags.atlas";
	public static final String EXTERNAL_HERO_TAGS_ATLAS = "ui/external_hero_tags.atlas";
	public static final String EXTERNAL_HOW_TO_PLAY_ATLAS = "ui/external_how_to_play.atlas";
	public static final String EXTERNAL_ITEMS_ATLAS = "ui/external_items.atlas";
	public static final String EXTERNAL_NARRATOR_ATLAS = "ui/external_narrator.atlas";
	public static final String EXTERNAL_RUNES_ATLAS = "ui/external_runes.atlas";
	public static final String EXTERNAL_SKILLS_ATLAS = "ui/external_skills.atlas";
	public static final String EXTERNAL_SKINS_ATLAS = "ui/external_skins.atlas";
	public static final String EXTERNAL_TEMPLE_ATLAS = "ui/external_temple.atlas";
	public static final String EXTERNAL_UNITS_ATLAS = "ui/external_units.atlas";
	public static final String EXTERNAL_WAR_ATLAS = "ui/external_war.atlas";
	public static final String EXTERNAL_WAR_MAP = "world/env/War.atlas";

	public static final float RESOURCE_PARTICLE_MOVE_TIME = 1.0f;

	protected static final Log LOG = LogHelper.getLogger();

	/*
	 * DP vs PW: whenever dealing with size, if the dimension is a set DP regardless of resolution,
	 * then use DP. If the size is to be a percentage of the screen, not actual pixel dimensions,
	 * then use PW.
	 * DP/PW and PH are not related in any way. DP is related to density.
	 */
	/** Scales a size by the screen density, and by the tablet multiplier on tablet-sized screens. */
	public static float dp(float pixels) {
		// isTabletAspect() must run before tabletMultiplier is read, because it fills that field.
		// The && order guarantees this, and it avoids unboxing a null Float.
		return USE_TABLET_MULTIPLIER && isTabletAspect()
				? (tabletMultiplier * pixels * density)
				: (density * pixels);
	}

	public static float density() {
		return density;
	}

	/** Returns a number of pixels that is proportional to the size of the device's screen */
	public static float pw(float percentage) {
		return com.badlogic.gdx.utils.b.a_2.b.getWidth() * percentage * 0.01f;
	}

	/** Scales a size by the screen density without the tablet multiplier. */
	public static float unscaledDP(float pixels) {
		return pixels * density;
	}

	/** Returns a number of pixels that is proportional to the size of the device's screen */
	public static float ph(float percentage) {
		return com.badlogic.gdx.utils.b.a_2.b.getHeight() * percentage * 0.01f;
	}

	private static final int ONE_MILLION_INT = (int)1e6;
	private static final int ONE_BILLION_INT = (int)1e9;
	private static final float ONE_MILLION_FLOAT = 1e6f;
	private static final float ONE_BILLION_FLOAT = 1e9f;
	private static final float ONE_THOUSAND_FLOAT = 1e3f;
	private static final DecimalFormat DECIMAL_FORMATTER = new DecimalFormat("###,###,###,###.##");
	private static final DecimalFormat SIGNED_DECIMAL_FORMATTER = new DecimalFormat("+###,###,###,###.##;-#");
	private static final DecimalFormat NUMBER_SHORTENER_FORMATTER = new DecimalFormat("###,###.###");
	private static final DecimalFormat SIGNED_NUMBER_SHORTENER_FORMATTER = new DecimalFormat("+###,###.###;-#");

	/**
	 * Read during class initialization, before the dp() and pw() constants below are computed.
	 * Densities under 1 are raised to 1, so dp() never shrinks a size below its nominal value.
	 */
	private static float density = Math.max(com.badlogic.gdx.utils.b.a_2.b.getDensity(), 1.0f);

	/**
	 * These are fixed once, when the class loads, from the density and tablet check at that
	 * moment. A later change in screen size does not update them.
	 */
	public static final float ACTION_BUTTON_SIZE_SMALL = dp(35.0f);
	public static final float ACTION_BUTTON_SIZE_LARGE = dp(60.0f);
	public static final float HEADER_HEIGHT = pw(7.0f);

	/** Returns a comma-separated number string */
	public static String formatNumber(int num) {
		// The formatter is shared and static, and this call changes its rounding mode for every
		// later caller. The other format methods rely on whatever mode was last set.
		DECIMAL_FORMATTER.setRoundingMode(RoundingMode.DOWN);

		// Float division picks the scale. Values of 1,000,000,000 and up are shown in billions
		// with two decimals, rounded half up, then truncated by the formatter. For example,
		// 1,234,567,890 gives "1.23" inside the BILLION_NUMBER text. Negative numbers always fall
		// through to the plain branch.
		if (num / ONE_BILLION_FLOAT >= 1) {
			return Strings.BILLION_NUMBER.format(
				DECIMAL_FORMATTER.format(
					new BigDecimal(num).divide(new BigDecimal(ONE_BILLION_INT), 2, BigDecimal.ROUND_HALF_UP)));
		} else if (num / ONE_MILLION_FLOAT >= 1) {
			return Strings.MILLION_NUMBER.format(
				DECIMAL_FORMATTER.format(
					new BigDecimal(num).divide(new BigDecimal(ONE_MILLION_INT), 2, BigDecimal.ROUND_HALF_UP)));
		} else {
			return DECIMAL_FORMATTER.format(new BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP));
		}
	}

	/** Returns a comma-separated number string */
	public static String formatNumber(float num) {
		if (num / ONE_BILLION_FLOAT >= 1) {
			return Strings.BILLION_NUMBER.format(
				DECIMAL_FORMATTER.format(
					new BigDecimal(num).divide(new BigDecimal(ONE_BILLION_INT), 2, BigDecimal.ROUND_HALF_UP)));
		} else if (num / ONE_MILLION_FLOAT >= 1) {
			return Strings.MILLION_NUMBER.format(
				DECIMAL_FORMATTER.format(
					new BigDecimal(num).divide(new BigDecimal(ONE_MILLION_INT), 2, BigDecimal.ROUND_HALF_UP)));
		} else {
			// The float overload keeps three decimals here, but the formatter pattern shows at
			// most two.
			return DECIMAL_FORMATTER.format(new BigDecimal(num).setScale(3, BigDecimal.ROUND_HALF_UP));
		}
	}

	/** Returns a comma-separated number string with a sign, + or -, before it */
	public static String formatSignedNumber(int num) {
		// The signed variants divide to three places, but the pattern still prints at most two.
		// Negative values never reach the billion or million branches, so large negatives print in
		// full with a leading minus.
		if (num / ONE_BILLION_FLOAT >= 1) {
			return Strings.BILLION_NUMBER.format(
				SIGNED_DECIMAL_FORMATTER.format(
					new BigDecimal(num).divide(new BigDecimal(ONE_BILLION_INT), 3, BigDecimal.ROUND_HALF_UP)));
		} else if (num / ONE_MILLION_FLOAT >= 1) {
			return Strings.MILLION_NUMBER.format(
				SIGNED_DECIMAL_FORMATTER.format(
					new BigDecimal(num).divide(new BigDecimal(ONE_MILLION_INT), 3, BigDecimal.ROUND_HALF_UP)));
		} else {
			return SIGNED_DECIMAL_FORMATTER.format(new BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP));
		}
	}

	/** Returns a comma-separated number string with a sign, + or -, before it */
	public static String formatSignedNumber(float num) {
		if (num / ONE_BILLION_FLOAT >= 1) {
			return Strings.BILLION_NUMBER.format(
				SIGNED_DECIMAL_FORMATTER.format(
					new BigDecimal(num).divide(new BigDecimal(ONE_BILLION_INT), 3, BigDecimal.ROUND_HALF_UP)));
		} else if (num / ONE_MILLION_FLOAT >= 1) {
			return Strings.MILLION_NUMBER.format(
				SIGNED_DECIMAL_FORMATTER.format(
					new BigDecimal(num).divide(new BigDecimal(ONE_MILLION_INT), 3, BigDecimal.ROUND_HALF_UP)));
		} else {
			return SIGNED_DECIMAL_FORMATTER.format(new BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP));
		}
	}

	/** Returns a shortened number string with a suffix, e.g. 1.23M */
	public static String shortenNumber(int num) {
		// The thresholds are compared as floats. For example, 1,500,000 gives "1.5" plus
		// MILLION_SUFFIX, and 2,500 gives "2.5" plus THOUSAND_SUFFIX. Float precision can blur the
		// last shown digit for large values.
		if (num >= ONE_MILLION_FLOAT) {
			return NUMBER_SHORTENER_FORMATTER.format(((float)num / ONE_MILLION_FLOAT)) + Strings.MILLION_SUFFIX;
		} else if (num >= ONE_THOUSAND_FLOAT) {
			return NUMBER_SHORTENER_FORMATTER.format(((float)num / ONE_THOUSAND_FLOAT)) + Strings.THOUSAND_SUFFIX;
		} else {
			// Values under 1,000, including all negatives, get the plain comma format with no
			// suffix.
			return formatNumber(num);
		}
	}

	/** Returns a shortened number string with a sign and a suffix, e.g. +1.23M */
	public static String shortenSignedNumber(int num) {
		if (num >= ONE_MILLION_FLOAT) {
			return SIGNED_NUMBER_SHORTENER_FORMATTER.format(((float)num / ONE_MILLION_FLOAT)) + Strings.MILLION_SUFFIX;
		} else if (num >= ONE_THOUSAND_FLOAT) {
			return SIGNED_NUMBER_SHORTENER_FORMATTER.format(((float)num / ONE_THOUSAND_FLOAT)) + Strings.THOUSAND_SUFFIX;
		} else {
			return formatSignedNumber(num);
		}
	}

	/**
	 * Returns the MDPI, HDPI or XHDPI asset density category for the density of the device's
	 * screen.
	 */
	public static AssetDensity densityCategory() {
		float d = com.badlogic.gdx.utils.b.a_2.b.getDensity();
		AssetDensity category = AssetDensity.HDPI;

		// Any density below 1 leaves the HDPI default in place, not MDPI.
		if (d >= 2) {
			category = AssetDensity.XHDPI;
		} else if (d >= 1.3f) {
			category = AssetDensity.HDPI;
		} else if (d >= 1) {
			category = AssetDensity.MDPI;
		}

		return category;
	}

	private static final float MIN_TABLET_SIZE = 500f;
	private static final float MAX_TABLET_SIZE = 800f;
	private static final float MIN_TABLET_MULTIPLIER = 1f;
	private static final float MAX_TABLET_MULTIPLIER = 2f;
	public static final boolean USE_TABLET_MULTIPLIER = true;

	private static Boolean cachedIsTablet = null;
	private static Float tabletMultiplier = null;

	public static boolean isTabletAspect() {
		// The result and the multiplier are computed once and cached for the life of the process.
		// Both are set together, so tabletMultiplier is non-null once this has run.
		if (cachedIsTablet != null) {
			return cachedIsTablet.booleanValue();
		}

		float shortSide = Math.min(com.badlogic.gdx.utils.b.a_2.b.getWidth(), com.badlogic.gdx.utils.b.a_2.b.getHeight());

		// The short side is converted to density-independent units, with density floored at 1 as
		// in dp(). A value of 500 or more counts as a tablet.
		if (shortSide / Math.max(1.0f, com.badlogic.gdx.utils.b.a_2.b.getDensity()) >= MIN_TABLET_SIZE) {
			cachedIsTablet = true;

			float tablet_dp_range = 300f;

			// The short side in dp units is mapped to a 0..1 score over a 300-unit range above the
			// minimum. For example, 650 dp gives (650 - 500) / 300 = 0.5, and a multiplier of 1.5.
			// From 800 dp up, the score clamps to 1, for a multiplier of 2.
			float dpScore = (((shortSide / Math.max(1.0f, com.badlogic.gdx.utils.b.a_2.b.getDensity())) - MIN_TABLET_SIZE) / tablet_dp_range);
			dpScore = MathUtils.clamp(dpScore, 0f, 1f);
			float interpolatedMultiplier =
					Interpolation.linear.apply(MIN_TABLET_MULTIPLIER, MAX_TABLET_MULTIPLIER, dpScore);

			tabletMultiplier = interpolatedMultiplier;
		} else {
			cachedIsTablet = false;
			tabletMultiplier = 1.0f;
		}

		return cachedIsTablet;
	}

	public static float getTabletMultiplier() {
		if (tabletMultiplier != null) {
			return tabletMultiplier;
		}

		// This call fills tabletMultiplier as a side effect, so the field is non-null by the
		// return.
		isTabletAspect();

		return tabletMultiplier;
	}

	/** Sets the actor size to its pref size */
	public static void setPrefSize(n actor) {
		actor.setSize(actor.getPrefWidth(), actor.getPrefHeight());
	}

	public static void setPrefSize(o actor) {
		actor.setSize(actor.getPrefWidth(), actor.getPrefHeight());
	}

	/** Returns the string of the color to apply to a particular rarity of something */
	public static String getRarityColor(Rarity input) {
		// The rarity is reduced to its base rarity first, so only the base colors need a case.
		// Anything unmatched is shown as gray.
		input = UnitStats.getBaseRarity(input);
		String returnVal;
		switch (input) {
		case WHITE:
			returnVal = "white";
			break;
		case GREEN:
			returnVal = "green";
			break;
		case BLUE:
			returnVal = "blue";
			break;
		case PURPLE:
			returnVal = "purple";
			break;
		case ORANGE:
			returnVal = "orange";
			break;
		case CYAN:
			returnVal = "cyan";
			break;
		case RED:
			returnVal = "gear_red";
			break;
		default:
			returnVal = "gray";
			break;
		}

		return returnVal;
	}

	public static String getResourceIcon(ResourceType res) {
		String returnVal;

		// Unlisted resource types fall back to the gear_unavailable sprite rather than failing.
		switch (res) {
		case FREE_DIAMONDS:
		case DIAMONDS:
		case PAID_DIAMONDS:
			returnVal = "base/resources/diamond";
			break;
		case VIP_TICKETS:
			returnVal = "common/common/icon_ticket_vip";
			break;
		case GOLD:
			returnVal = "base/resources/gold";
			break;
		case STAMINA:
			returnVal = "common/common/icon_stamina";
			break;
		case TEAM_XP:
			returnVal = "base/icons_test/teamXP";
			break;
		case FIGHT_TOKENS:
			returnVal = "common/common/icon_arena_coin";
			break;
		case EXPEDITION_TOKENS:
			returnVal = "common/common/icon_expedition_shop";
			break;
		case GUILD_TOKENS:
			returnVal = "common/common/guild_token";
			break;
		case COLISEUM_TOKENS:
			returnVal = "base/coliseum/token_grand_arena";
			break;
		case SOULMART_TOKENS:
			returnVal = "common/common/soulmart_token";
			break;
		case WAR_TOKENS:
			returnVal = "common/common/war_token";
			break;
		case RUNICITE:
			returnVal = "common/common/runicite";
			break;
		case GOLD_CHEST:
			returnVal = "base/resources/item_chest_gold";
			break;
		case SILVER_CHEST:
			returnVal = "base/resources/item_chest_silver";
			break;
		case SOUL_CHEST:
			returnVal = "base/resources/item_chest_soulstone";
			break;
		case POWER_POINTS:
			returnVal = "common/common/icon_skill_points";
			break;
		case BAZAAR_TOKENS:
			returnVal = "base/resources/icon_bazaar_coin";
			break;
		default:
			returnVal = "common/common/gear_unavailable";
			break;
		}

		return returnVal;
	}

	public static String getBossBattleResourceIcon( int iconNumber ) {
		String returnVal;

		// Only 0 to 3 are mapped. Any other index gets the gear_unavailable sprite.
		switch ( iconNumber ) {
			case 0:
				returnVal = "base/resources/icon_bazaar_coin";
				break;
			case 1:
				returnVal = "common/common/icon_skill_points";
				break;
			case 2:
				returnVal = "base/resources/item_chest_silver";
				break;
			case 3:
				returnVal = "base/coliseum/token_grand_arena";
				break;
			default:
				returnVal = "common/common/gear_unavailable";
				break;
		}

		return returnVal;
	}

	public static String getMailMessageIcon(MailType type) {
		String returnVal = "";

		switch (type) {
		case NEW_USER_REWARDS:
		case VIP_TRIAL:
			returnVal = "common/common/mailbox_icon_new_user";
			break;
		case NEW_USER_TIPS:
		case NEW_USER_WELCOME:
			returnVal = "common/common/mailbox_icon_new_user";
			break;
		case VIP_BONUS_DIAMONDS:
			returnVal = "common/common/mailbox_icon_vip_gem";
			break;
		case FIGHT_PIT_REWARDS:
			returnVal = "common/common/mailbox_icon_arena";
			break;
		case FIGHT_PIT_NEW_BEST:
			returnVal = "common/common/mailbox_icon_new_user_arena";
			break;
		case VIP_FREE_ITEM:
		case SPECIAL_EVENT_FIRST_DAILY_PURCHASE:
		case PROMO_CODE_MONEY:
		case PROMO_CODE_REWARD:
		case GUILD_GIFT_REWARD:
			returnVal = "common/common/mailbox_icon_daily_purchase";
			break;
		case SPECIAL_EVENT_TEAM_LEVEL_CHALLENGE:
			returnVal = "common/common/mailbox_icon_team_challenge";
			break;
		case CRYPT_RAID_REWARDS:
			returnVal = "common/common/mailbox_icon_crypt_raid";
			break;
		case COLISEUM_REWARDS:
			returnVal = "base/coliseum/mailbox_icon_grand_arena";
			break;
		case MERCENARY_HIRED:
		case MERCENARY_NOT_HIRED:
			returnVal = "common/common/mercinary_mail";
			break;
		case FIGHT_PIT_DEFENSE:
		case FIGHT_PIT_DEFEAT:
		case FIGHT_PIT_MERGE:
		case FIGHT_PIT_SPLIT:
			returnVal = "common/common/mailbox_icon_arena_defense";
			break;
		case COLISEUM_DEFENSE:
		case COLISEUM_DEFEAT:
		case COLISEUM_MERGE:
		case COLISEUM_SPLIT:
			returnVal = "base/coliseum/mailbox_icon_grand_arena";
			break;
		case GUILD_WAR_BATTLE_REWARDS:
			returnVal = "common/common/mailbox_icon_battlepoints";
			break;
		case CONTEST_PROGRESS_REWARD:
		case CONTEST_RANK_REWARD:
			returnVal = "common/common/mailbox_icon_contests";
			break;
		default:
			returnVal = "common/common/mailbox_icon_global";
		}

		return returnVal;
	}

	public static String getUnitIcon(RPGSkin skin, UnitType unitType, ItemType costumeType) {
		String uiIcon;

		DisplayData display = null;
		// A null costume means the unit's default display data is used.
		if (costumeType == null) {
			display = DisplayDataUtil.getUnitDisplay(unitType);
		} else {
			display = DisplayDataUtil.getUnitDisplay(unitType, costumeType);
		}

		if (display != null && display.uiIcon != null) {
			// Icons from external atlases are used only if their atlas loads and actually holds
			// the sprite. Otherwise the hero slot placeholder is returned, so callers always get a
			// drawable name.
			if (display.uiIcon.contains("external_unit")) {
				boolean isLoaded = loadOptionalDynamicUI(EXTERNAL_UNITS_ATLAS);
				// Make sure the dynamic UI atlas is loaded and has the sprite we need, otherwise use
				// the stylized placeholder.
				if (isLoaded && skin.hasDynamic(display.uiIcon, com.badlogic.gdx.graphics.g2d.o.class)) {
					uiIcon = display.uiIcon;
				} else {
					uiIcon = "base/units/hero_button_slot";
				}
			} else if (display.uiIcon.contains("external_skins")) {
				boolean isLoaded = loadOptionalDynamicUI(EXTERNAL_SKINS_ATLAS);
				// Make sure the dynamic UI atlas is loaded and has the sprite we need, otherwise use
				// the stylized placeholder.
				if (isLoaded && skin.hasDynamic(display.uiIcon, com.badlogic.gdx.graphics.g2d.o.class)) {
					uiIcon = display.uiIcon;
				} else {
					uiIcon = "base/units/hero_button_slot";
				}
			} else {
				uiIcon = display.uiIcon;
			}
		} else {
			uiIcon = "base/units/hero_button_slot";
		}

		return uiIcon;
	}

	// Some units have their UI icons in the main atlas and some in an external one. This checks
	// whether the unit's icon is in the main atlas.
	public static boolean isInternalUnit(UnitType unitType) {
		DisplayData display = null;
		display = DisplayDataUtil.getUnitDisplay(unitType);

		// Returns false when there is no display data or icon, so units without an icon are not
		// treated as internal.
		return (display != null && display.uiIcon != null && !display.uiIcon.contains("external_"));
	}

	/**
	 * Only the skills listed here have icons in the main atlas. All others need the external
	 * skills atlas.
	 */
	private static boolean isInternalSkill(SkillType skillType) {
		boolean isInternal;

		switch (skillType) {
			case DRAGON_LADY_1:
			case DRAGON_LADY_2:
			case DRAGON_LADY_3:
			case DRAGON_LADY_4:
			case DRAGON_LADY_5:
			case UNSTABLE_UNDERSTUDY_1:
			case UNSTABLE_UNDERSTUDY_2:
			case UNSTABLE_UNDERSTUDY_3:
			case UNSTABLE_UNDERSTUDY_4:
			case UNSTABLE_UNDERSTUDY_5:
			case CENTAUR_OF_ATTENTION_1:
			case CENTAUR_OF_ATTENTION_2:
			case CENTAUR_OF_ATTENTION_3:
			case CENTAUR_OF_ATTENTION_4:
			case CENTAUR_OF_ATTENTION_5:
				isInternal = true;
				break;
			default:
				isInternal = false;
		}

		return isInternal;
	}

	public static String getSkillIcon(RPGSkin skin, SkillType skillType) {
		String uiIcon;

		// if it's an "external" skill, only use it if the external atlas is loaded
		if (isInternalSkill(skillType) || loadOptionalDynamicUI(EXTERNAL_SKILLS_ATLAS)) {
			uiIcon = getSkillIconInternal(skillType);

			// fall back to placeholder in case we don't have an icon for this skill.
			if (!skin.hasDynamic(uiIcon, com.badlogic.gdx.graphics.g2d.o.class)) {
				uiIcon = "base/Skills/placeholder_icon";
			}
		} else {
			uiIcon = "base/Skills/placeholder_icon";
		}

		return uiIcon;
	}

	private static final Color HERO_TAG_BAD = new Color(0xe4180dff);
	private static final Color HERO_TAG_GOOD = new Color(0x0de438ff);
	private static final Color HERO_TAG_GENERIC = new Color(0x8fd0d3ff);
	private static final Color HERO_TAG_FRAME = new Color(0xa9cde9ff);

}
