/*
 * Static helpers that the game's scene2d screens call for sizes, number text, skin drawable keys,
 * colors and short-lived effects. Sizes come from the screen density and a tablet multiplier that
 * is worked out on first use and then cached. Numbers go through a few shared DecimalFormat
 * instances. Most lookups turn an enum value into a drawable key. Keys that live in an external
 * atlas are returned only after loadOptionalDynamicUI has loaded that atlas; otherwise a base
 * placeholder is returned. A failed load stores a missing-content flag in preferences and, for
 * required content, asks the app to restart.
 */
package com.prirevik.rpg.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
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
import com.prirevik.rpg.game.data.item.ItemStats;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.data.HeroRole;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.data.campaign.CampaignLevel;
import com.prirevik.rpg.game.data.campaign.CampaignStats;
import com.prirevik.rpg.game.logic.DifficultyModeHelper;
import com.prirevik.rpg.network.messages.ArenaTier;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.purchasing.IPurchasing;
import com.prirevik.rpg.ui.ParticleEffectContainer;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.widgets.QuestRewardView;
import com.prirevik.rpg.ui.widgets.campaign.CampaignMapData;
import java.util.Collection;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.network.messages.Chat;
import com.prirevik.rpg.network.messages.ChatExtraType;
import com.prirevik.rpg.network.messages.ChatRoomType;
import com.prirevik.rpg.network.messages.ChestType;
import com.prirevik.rpg.network.messages.GuildEmblemType;
import com.prirevik.rpg.network.messages.GuildNewMemberPolicy;
import com.prirevik.rpg.network.messages.GuildRole;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.network.messages.MerchantType;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.widgets.ColiseumTrophyTable;
import com.prirevik.rpg.tween.ActorAccessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.prirevik.rpg.AssetLoadType;
import com.prirevik.rpg.game.data.display.LayeredDisplayData;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.war.TagColor;
import com.prirevik.rpg.network.messages.EnvironmentType;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.prompts.HeroTagInfoWindow;
import com.prirevik.rpg.ui.widgets.PressableStack;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.network.messages.RuneSetType;

/** Class to encapsulate simple logic useful for UI elements. If you find something that you think belongs here, put it here! */
public class UIHelper {

	/**
	 * Atlas paths handed to loadOptionalDynamicUI or loadRequiredDynamicUI. Several methods below
	 * pass the same path as a string literal instead of the constant, so renaming a path means
	 * changing those literals as well.
	 */
	public static final String EXTERNAL_BOSS_BATTLE_ATLAS = "ui/external_bossbattle_maps.atlas";
	public static final String EXTERNAL_CAMPAIGN_ATLAS = "ui/external_campaign_maps.atlas";
	/**
	 * getModeBackground loads this atlas through a literal copy of the path before it returns any
	 * challenge background key.
	 */
	public static final String EXTERNAL_CHALLENGES_ATLAS = "ui/external_challenges.atlas";
	public static final String EXTERNAL_CRYPT_ATLAS = "ui/external_crypt.atlas";
	public static final String EXTERNAL_EVENTS_ATLAS = "ui/external_events.atlas";
	public static final String EXTERNAL_EXPEDITIONS_ATLAS = "ui/external_expeditions.atlas";
	public static final String EXTERNAL_FLAG_ATLAS = "ui/external_flags.atlas";
	/**
	 * getHeroTagIcon loads this atlas through a literal copy of the path; if it is missing, every
	 * tag falls back to the question-mark icon.
	 */
	public static final String EXTERNAL_HERO_TAGS_ATLAS = "ui/external_hero_tags.atlas";
	public static final String EXTERNAL_HOW_TO_PLAY_ATLAS = "ui/external_how_to_play.atlas";
	/**
	 * getItemIcon and getEmblemAsset load this atlas through a literal copy of the path before
	 * they return any external_items key.
	 */
	public static final String EXTERNAL_ITEMS_ATLAS = "ui/external_items.atlas";
	public static final String EXTERNAL_NARRATOR_ATLAS = "ui/external_narrator.atlas";
	/**
	 * The rune slot, glow and set lookups load this atlas through a literal copy of the path; if
	 * it is missing, each of them returns the question-mark icon.
	 */
	public static final String EXTERNAL_RUNES_ATLAS = "ui/external_runes.atlas";
	/**
	 * getSkillIcon loads this atlas through the constant, while getEmblemAsset uses a literal copy
	 * of the path.
	 */
	public static final String EXTERNAL_SKILLS_ATLAS = "ui/external_skills.atlas";
	/**
	 * getUnitIcon loads this atlas only for display keys that contain external_skins.
	 */
	public static final String EXTERNAL_SKINS_ATLAS = "ui/external_skins.atlas";
	public static final String EXTERNAL_TEMPLE_ATLAS = "ui/external_temple.atlas";
	/**
	 * getUnitIcon loads this atlas only for display keys that contain external_unit.
	 */
	public static final String EXTERNAL_UNITS_ATLAS = "ui/external_units.atlas";
	public static final String EXTERNAL_WAR_ATLAS = "ui/external_war.atlas";
	/**
	 * Unlike the other paths, this one sits under world/env rather than ui/.
	 */
	public static final String EXTERNAL_WAR_MAP = "world/env/War.atlas";

	public static final float RESOURCE_PARTICLE_MOVE_TIME = 1.0f;

	protected static final Log LOG = LogHelper.getCallerLog();

	/*
	 * DP vs PW: whenever dealing with size, if the dimension is a set DP regardless of resolution,
	 * then use DP. If the size is to be a percentage of the screen, not actual pixel dimensions,
	 * then use PW.
	 * DP/PW and PH are not related in any way. DP is related to density.
	 */
	/** Scales a size by the screen density, and by the tablet multiplier on tablet-sized screens. */
	public static float dp(float pixels) {
		// The && short-circuits, so isTabletAspect runs first and fills tabletMultiplier before
		// the Float is unboxed. On a phone at density 2, dp(35) is 70. On a tablet whose
		// multiplier is 1.5 it is 1.5 * 35 * 2 = 105.
		return USE_TABLET_MULTIPLIER && isTabletAspect()
				? (tabletMultiplier * pixels * density)
				: (density * pixels);
	}

	/**
	 * Returns the cached density, which is the platform value raised to at least 1. That floor
	 * keeps unscaledDP and dp from shrinking sizes on low-density screens.
	 */
	public static float density() {
		return density;
	}

	/** Returns a number of pixels that is proportional to the size of the device's screen */
	public static float pw(float percentage) {
		// Takes a percentage from 0 to 100, not a fraction. On a window 1080 pixels wide, pw(7) is
		// 1080 * 7 * 0.01 = 75.6. The width is read on every call, so results follow window
		// resizes.
		return com.badlogic.gdx.Gdx.graphics.getWidth() * percentage * 0.01f;
	}

	/** Scales a size by the screen density without the tablet multiplier. */
	public static float unscaledDP(float pixels) {
		// Same as dp without the tablet branch: 10 at density 2 is 20 on any screen size.
		return pixels * density;
	}

	/** Returns a number of pixels that is proportional to the size of the device's screen */
	public static float ph(float percentage) {
		// Height counterpart of pw: on a window 1920 pixels tall, ph(50) is 960.
		return com.badlogic.gdx.Gdx.graphics.getHeight() * percentage * 0.01f;
	}

	/**
	 * The int forms are BigDecimal divisors. The float forms are used for the size tests, so
	 * dividing an int by them gives a float ratio instead of truncating to a whole number.
	 */
	private static final int ONE_MILLION_INT = (int)1e6;
	private static final int ONE_BILLION_INT = (int)1e9;
	private static final float ONE_MILLION_FLOAT = 1e6f;
	private static final float ONE_BILLION_FLOAT = 1e9f;
	private static final float ONE_THOUSAND_FLOAT = 1e3f;
	/**
	 * Shared formatters. The # digits are optional, so trailing fraction zeros are dropped, at
	 * most two fraction digits show, and digits are grouped in threes with the default locale's
	 * symbols. Because the instances are static, any rounding mode set on one stays for every
	 * later call.
	 */
	private static final DecimalFormat DECIMAL_FORMATTER = new DecimalFormat("###,###,###,###.##");
	/**
	 * The ;-# part is a negative subpattern that only supplies the '-' prefix, so 5 prints as +5,
	 * 0 as +0 and -5 as -5.
	 */
	private static final DecimalFormat SIGNED_DECIMAL_FORMATTER = new DecimalFormat("+###,###,###,###.##;-#");
	/**
	 * Allows up to three fraction digits. It is used together with a suffix, so 1234567 prints as
	 * 1.235 followed by the million suffix.
	 */
	private static final DecimalFormat NUMBER_SHORTENER_FORMATTER = new DecimalFormat("###,###.###");
	/**
	 * Signed form of the shortener: 1500 prints as +1.5 before the thousand suffix is added.
	 */
	private static final DecimalFormat SIGNED_NUMBER_SHORTENER_FORMATTER = new DecimalFormat("+###,###.###;-#");

	/**
	 * Declared before the dp-based constants below because static fields initialize in text order;
	 * if it came after them, dp would read 0. A platform density below 1 is raised to 1.
	 */
	private static float density = Math.max(com.badlogic.gdx.Gdx.graphics.getDensity(), 1.0f);

	/**
	 * Evaluated once when the class loads, so these sizes keep the density and tablet state of
	 * that moment.
	 */
	public static final float ACTION_BUTTON_SIZE_SMALL = dp(35.0f);
	public static final float ACTION_BUTTON_SIZE_LARGE = dp(60.0f);
	/**
	 * Fixed at class load as 7% of the window width; later resizes do not change it.
	 */
	public static final float HEADER_HEIGHT = pw(7.0f);

	/** Returns a comma-separated number string */
	public static String formatNumber(int num) {
		// Sets the shared formatter to truncate. The float overload never sets a mode, so after
		// any call to this method it truncates too; before the first call it uses the
		// DecimalFormat default, HALF_EVEN.
		DECIMAL_FORMATTER.setRoundingMode(RoundingMode.DOWN);

		// The int is divided by a float, so the test compares a ratio rather than an integer
		// quotient. For 1,500,000,000 the ratio is 1.5. The BigDecimal divide at two places with
		// HALF_UP gives 1.50, the formatter prints 1.5, and the billion string wraps it.
		if (num / ONE_BILLION_FLOAT >= 1) {
			return Strings.BILLION_NUMBER.format(
				DECIMAL_FORMATTER.format(
					new BigDecimal(num).divide(new BigDecimal(ONE_BILLION_INT), 2, BigDecimal.ROUND_HALF_UP)));
		} else if (num / ONE_MILLION_FLOAT >= 1) {
			// For 1234567 the BigDecimal divide by a million at scale 2 with HALF_UP gives 1.23.
			// The formatter prints 1.23 and the million string wraps it.
			return Strings.MILLION_NUMBER.format(
				DECIMAL_FORMATTER.format(
					new BigDecimal(num).divide(new BigDecimal(ONE_MILLION_INT), 2, BigDecimal.ROUND_HALF_UP)));
		} else {
			// Below a million the full value is printed: 12345 becomes 12345.00 at scale 2, and
			// the optional # digits show it as 12,345. Any negative number also lands here,
			// because its ratios are below 1.
			return DECIMAL_FORMATTER.format(new BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP));
		}
	}

	/** Returns a comma-separated number string */
	public static String formatNumber(float num) {
		// The float is widened to double for BigDecimal, so the exact binary value is used; 0.1f
		// becomes 0.100000001490116... before any rounding.
		if (num / ONE_BILLION_FLOAT >= 1) {
			return Strings.BILLION_NUMBER.format(
				DECIMAL_FORMATTER.format(
					new BigDecimal(num).divide(new BigDecimal(ONE_BILLION_INT), 2, BigDecimal.ROUND_HALF_UP)));
		} else if (num / ONE_MILLION_FLOAT >= 1) {
			return Strings.MILLION_NUMBER.format(
				DECIMAL_FORMATTER.format(
					new BigDecimal(num).divide(new BigDecimal(ONE_MILLION_INT), 2, BigDecimal.ROUND_HALF_UP)));
		} else {
			// Rounds to three places first, then the formatter cuts to two places using whatever
			// rounding mode the shared formatter last had. For example, 0.1f ends up as 0.1.
			return DECIMAL_FORMATTER.format(new BigDecimal(num).setScale(3, BigDecimal.ROUND_HALF_UP));
		}
	}

	/** Returns a comma-separated number string with a sign, + or -, before it */
	public static String formatSignedNumber(int num) {
		// Same thresholds as formatNumber, but the divide keeps three places. 1234567 becomes
		// 1.235, which the signed formatter rounds to two places with its default HALF_EVEN mode,
		// giving +1.24.
		if (num / ONE_BILLION_FLOAT >= 1) {
			return Strings.BILLION_NUMBER.format(
				SIGNED_DECIMAL_FORMATTER.format(
					new BigDecimal(num).divide(new BigDecimal(ONE_BILLION_INT), 3, BigDecimal.ROUND_HALF_UP)));
		} else if (num / ONE_MILLION_FLOAT >= 1) {
			return Strings.MILLION_NUMBER.format(
				SIGNED_DECIMAL_FORMATTER.format(
					new BigDecimal(num).divide(new BigDecimal(ONE_MILLION_INT), 3, BigDecimal.ROUND_HALF_UP)));
		} else {
			// Negative values never reach the larger branches, so -2500000 prints in full as
			// -2,500,000.
			return SIGNED_DECIMAL_FORMATTER.format(new BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP));
		}
	}

	/** Returns a comma-separated number string with a sign, + or -, before it */
	public static String formatSignedNumber(float num) {
		// Float version of the same three-way split; values under a million are set to two places
		// before the formatter adds the sign.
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
		// Both the test and the division are done in float. 1234567 gives 1.234567, which the
		// shortener prints as 1.235 before the million suffix is added.
		if (num >= ONE_MILLION_FLOAT) {
			return NUMBER_SHORTENER_FORMATTER.format(((float)num / ONE_MILLION_FLOAT)) + Strings.MILLION_SUFFIX;
		} else if (num >= ONE_THOUSAND_FLOAT) {
			// 2500 becomes 2.5 plus the thousand suffix; exactly 1000 becomes 1 plus the suffix.
			return NUMBER_SHORTENER_FORMATTER.format(((float)num / ONE_THOUSAND_FLOAT)) + Strings.THOUSAND_SUFFIX;
		} else {
			// Values under a thousand, including every negative number, fall back to the full
			// formatNumber output.
			return formatNumber(num);
		}
	}

	/** Returns a shortened number string with a sign and a suffix, e.g. +1.23M */
	public static String shortenSignedNumber(int num) {
		// 1500 gives +1.5 with the thousand suffix. Negative values skip both branches and go to
		// formatSignedNumber.
		if (num >= ONE_MILLION_FLOAT) {
			return SIGNED_NUMBER_SHORTENER_FORMATTER.format(((float)num / ONE_MILLION_FLOAT)) + Strings.MILLION_SUFFIX;
		} else if (num >= ONE_THOUSAND_FLOAT) {
			return SIGNED_NUMBER_SHORTENER_FORMATTER.format(((float)num / ONE_THOUSAND_FLOAT)) + Strings.THOUSAND_SUFFIX;
		} else {
			// Values under a thousand keep the sign through the signed formatter, for example
			// +250.
			return formatSignedNumber(num);
		}
	}

	/**
	 * Returns the MDPI, HDPI or XHDPI asset density category for the density of the device's
	 * screen.
	 */
	public static AssetDensity densityCategory() {
		// Reads the raw platform density instead of the clamped field, so values below 1 reach the
		// tests here.
		float d = com.badlogic.gdx.Gdx.graphics.getDensity();
		// HDPI is the starting value, so a density below 1, such as 0.75, matches no branch and
		// still returns HDPI.
		AssetDensity category = AssetDensity.HDPI;

		// Tested from the highest threshold down, so 2.5 picks XHDPI, 1.5 picks HDPI and 1.0 picks
		// MDPI.
		if (d >= 2) {
			category = AssetDensity.XHDPI;
		} else if (d >= 1.3f) {
			category = AssetDensity.HDPI;
		} else if (d >= 1) {
			category = AssetDensity.MDPI;
		}

		return category;
	}

	/**
	 * Thresholds in density-independent units. A short side of 500 dp starts tablet scaling, and
	 * the multiplier rises from 1 to 2 over the next 300 dp (the fixed range below).
	 */
	private static final float MIN_TABLET_SIZE = 500f;
	private static final float MAX_TABLET_SIZE = 800f;
	private static final float MIN_TABLET_MULTIPLIER = 1f;
	private static final float MAX_TABLET_MULTIPLIER = 2f;
	/**
	 * Compile-time constant read by dp; if it is false, dp skips isTabletAspect entirely and never
	 * applies a multiplier.
	 */
	public static final boolean USE_TABLET_MULTIPLIER = true;

	/**
	 * Both caches are set to null here, after the constants above have already run dp during class
	 * setup. The values computed at that point are therefore cleared and worked out again on the
	 * next call.
	 */
	private static Boolean cachedIsTablet = null;
	private static Float tabletMultiplier = null;

	public static boolean isTabletAspect() {
		// Once set, the answer is reused, so a later change of window size is not picked up.
		if (cachedIsTablet != null) {
			return cachedIsTablet.booleanValue();
		}

		// Uses the shorter side, so portrait and landscape give the same answer.
		float shortSide = Math.min(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());

		// Pixels become dp using the same at-least-1 density as the field. For example, 1300 px at
		// density 2 is 650 dp, which meets the 500 dp threshold.
		if (shortSide / Math.max(1.0f, com.badlogic.gdx.Gdx.graphics.getDensity()) >= MIN_TABLET_SIZE) {
			cachedIsTablet = true;

			float tablet_dp_range = 300f;

			// For 650 dp the score is (650 - 500) / 300 = 0.5. The clamp caps anything beyond 800
			// dp at 1 and would keep the score from going below 0.
			float dpScore = (((shortSide / Math.max(1.0f, com.badlogic.gdx.Gdx.graphics.getDensity())) - MIN_TABLET_SIZE) / tablet_dp_range);
			dpScore = MathUtils.clamp(dpScore, 0f, 1f);
			// Linear interpolation maps a score from 0 to 1 onto a multiplier from 1 to 2. A score
			// of 0.5 gives 1.5, so dp(10) at density 2 becomes 1.5 * 10 * 2 = 30.
			float interpolatedMultiplier =
					Interpolation.linear.apply(MIN_TABLET_MULTIPLIER, MAX_TABLET_MULTIPLIER, dpScore);

			// Stored together with the flag so that dp and getTabletMultiplier read the same
			// value.
			tabletMultiplier = interpolatedMultiplier;
		} else {
			// Non-tablets get a multiplier of 1, so getTabletMultiplier always has a value to
			// unbox.
			cachedIsTablet = false;
			tabletMultiplier = 1.0f;
		}

		return cachedIsTablet;
	}

	public static float getTabletMultiplier() {
		// A null here means the cache was never filled or was cleared during class setup.
		if (tabletMultiplier != null) {
			return tabletMultiplier;
		}

		// Called only for its side effect: it fills tabletMultiplier, which the next line returns.
		isTabletAspect();

		return tabletMultiplier;
	}

	/** Sets the actor size to its pref size */
	public static void setPrefSize(Widget actor) {
		// Uses the widget's preferred size, so its content and style must already be set for the
		// size to be right.
		actor.setSize(actor.getPrefWidth(), actor.getPrefHeight());
	}

	/**
	 * Group overload. A table's preferred size depends on its cells, so add them before calling.
	 */
	public static void setPrefSize(WidgetGroup actor) {
		actor.setSize(actor.getPrefWidth(), actor.getPrefHeight());
	}

	/** Returns the string of the color to apply to a particular rarity of something */
	public static String getRarityColor(Rarity input) {
		// Variant rarities are first reduced to a base value by UnitStats.getBaseRarity, so the
		// switch only lists base colors.
		input = UnitStats.getBaseRarity(input);
		String returnVal;
		// The returned names are color keys, not drawable paths. Any base rarity without a case
		// gets gray.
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
			// RED maps to the key gear_red rather than the plain red key.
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

		// The three diamond kinds share one icon. Any resource without a case, including types
		// added later, shows the unavailable placeholder.
		switch (res) {
		case FREE_DIAMONDS:
		case DIAMONDS:
		case PAID_DIAMONDS:
			returnVal = "base/resources/diamond";
			break;
		// Keys come from three roots (common/common, base/resources and base/coliseum), so check
		// which atlas holds a new icon before adding a case.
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

		// Takes a plain index from 0 to 3; any other value, such as -1 or 4, returns the
		// unavailable placeholder.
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
		// The empty starting string is always replaced, because the switch has a default.
		String returnVal = "";

		// Several mail types share one icon. The first two groups both return the new-user icon,
		// and any type without a case gets the global mailbox icon.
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

		// A null costume selects the one-argument lookup, so the unit's default display data is
		// used.
		DisplayData display = null;
		if (costumeType == null) {
			display = DisplayDataUtil.getUnitDisplay(unitType);
		} else {
			display = DisplayDataUtil.getUnitDisplay(unitType, costumeType);
		}

		// A unit with no display data, or with data but no icon key, gets the hero slot
		// placeholder.
		if (display != null && display.uiIcon != null) {
			// The choice depends only on a substring of the key: external_unit or external_skins
			// selects the atlas to load. The key is kept only when the skin also reports a
			// TextureRegion by that exact name.
			if (display.uiIcon.contains("external_unit")) {
				boolean isLoaded = loadOptionalDynamicUI(EXTERNAL_UNITS_ATLAS);
				// Make sure the dynamic UI atlas is loaded and has the sprite we need, otherwise use
				// the stylized placeholder.
				if (isLoaded && skin.hasDynamic(display.uiIcon, com.badlogic.gdx.graphics.g2d.TextureRegion.class)) {
					uiIcon = display.uiIcon;
				} else {
					uiIcon = "base/units/hero_button_slot";
				}
			} else if (display.uiIcon.contains("external_skins")) {
				boolean isLoaded = loadOptionalDynamicUI(EXTERNAL_SKINS_ATLAS);
				// Make sure the dynamic UI atlas is loaded and has the sprite we need, otherwise use
				// the stylized placeholder.
				if (isLoaded && skin.hasDynamic(display.uiIcon, com.badlogic.gdx.graphics.g2d.TextureRegion.class)) {
					uiIcon = display.uiIcon;
				} else {
					uiIcon = "base/units/hero_button_slot";
				}
			} else {
				// Any other key is returned without loading or checking, so it must be in an atlas
				// that is always present.
				uiIcon = display.uiIcon;
			}
		} else {
			// Same placeholder as the failed external cases, so callers get one look for every
			// missing icon.
			uiIcon = "base/units/hero_button_slot";
		}

		return uiIcon;
	}

	// Some units have their UI icons in the main atlas and some in an external one. This checks
	// whether the unit's icon is in the main atlas.
	public static boolean isInternalUnit(UnitType unitType) {
		// Only the default display is checked, never a costume's.
		DisplayData display = null;
		display = DisplayDataUtil.getUnitDisplay(unitType);

		// True only for a non-null key that does not contain external_. A unit with no display
		// data counts as not internal.
		return (display != null && display.uiIcon != null && !display.uiIcon.contains("external_"));
	}

	/**
	 * Lists the 15 skills, ranks 1 to 5 of three heroes, whose icons are under base/Skills. Every
	 * other skill is treated as external, even where getSkillIconInternal returns a base key.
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
			// Reached when the skill is in isInternalSkill, in which case no atlas load is
			// attempted, or when the external skills atlas loaded. A key present in the skin is
			// kept as is, including the button_alpha60 default used for unmapped skills.
			uiIcon = getSkillIconInternal(skillType);

			// fall back to placeholder in case we don't have an icon for this skill.
			if (!skin.hasDynamic(uiIcon, com.badlogic.gdx.graphics.g2d.TextureRegion.class)) {
				uiIcon = "base/Skills/placeholder_icon";
			}
		} else {
			// Reached only for external skills when the atlas could not be loaded or found.
			uiIcon = "base/Skills/placeholder_icon";
		}

		return uiIcon;
	}

    /**
     * A pure name lookup with no loading. Callers must load the matching atlas first, as
     * getSkillIcon does.
     */
    private static String getSkillIconInternal(SkillType skillType) {
        switch (skillType) {
        // Only these first fifteen cases are under base/Skills, matching the list in
        // isInternalSkill.
        case DRAGON_LADY_1:
            return "base/Skills/dragon_lady_skill1";
        case DRAGON_LADY_2:
            return "base/Skills/dragon_lady_skill2";
        case DRAGON_LADY_3:
            return "base/Skills/dragon_lady_skill3";
        case DRAGON_LADY_4:
            return "base/Skills/dragon_lady_skill4";
        case DRAGON_LADY_5:
            return "base/Skills/dragon_lady_skill5";
        case UNSTABLE_UNDERSTUDY_1:
            return "base/Skills/unstable_understudy_skill1";
        case UNSTABLE_UNDERSTUDY_2:
            return "base/Skills/unstable_understudy_skill2";
        case UNSTABLE_UNDERSTUDY_3:
            return "base/Skills/unstable_understudy_skill3";
        case UNSTABLE_UNDERSTUDY_4:
            return "base/Skills/unstable_understudy_skill4";
        case UNSTABLE_UNDERSTUDY_5:
            return "base/Skills/unstable_understudy_skill5";
        case CENTAUR_OF_ATTENTION_1:
            return "base/Skills/centaur_of_attention_skill1";
        case CENTAUR_OF_ATTENTION_2:
            return "base/Skills/centaur_of_attention_skill2";
        case CENTAUR_OF_ATTENTION_3:
            return "base/Skills/centaur_of_attention_skill3";
        case CENTAUR_OF_ATTENTION_4:
            return "base/Skills/centaur_of_attention_skill4";
        case CENTAUR_OF_ATTENTION_5:
            return "base/Skills/centaur_of_attention_skill5";

        // Rank 6 keys are mixed: two of these use a hero_ prefixed name in the external atlas,
        // while UNSTABLE_UNDERSTUDY_6 stays under base/Skills.
        case DRAGON_LADY_6:
            return "external_skills/external_skills/hero_dragon_lady_skill6";
        case UNSTABLE_UNDERSTUDY_6:
            // This key points into base/Skills, but the skill is not in isInternalSkill, so
            // getSkillIcon still needs the external atlas before it returns this key.
            return "base/Skills/unstable_understudy_skill6";
        case CENTAUR_OF_ATTENTION_6:
            return "external_skills/external_skills/hero_centaur_of_attention_skill6";

        // From here on, every key is under external_skills. The number of ranks differs per hero:
        // some stop at 4, some at 5 and some go to 6.
        case ELECTROYETI_1: return "external_skills/external_skills/electroyeti_skill1";
        case ELECTROYETI_2: return "external_skills/external_skills/electroyeti_skill2";
        case ELECTROYETI_3: return "external_skills/external_skills/electroyeti_skill3";
        case ELECTROYETI_4: return "external_skills/external_skills/electroyeti_skill4";
        case ELECTROYETI_5: return "external_skills/external_skills/electroyeti_skill5";

        case COSMIC_ELF_1: return "external_skills/external_skills/cosmic_elf_skill1";
        case COSMIC_ELF_2: return "external_skills/external_skills/cosmic_elf_skill2";
        case COSMIC_ELF_3: return "external_skills/external_skills/cosmic_elf_skill3";
        case COSMIC_ELF_4: return "external_skills/external_skills/cosmic_elf_skill4";
        case COSMIC_ELF_5: return "external_skills/external_skills/cosmic_elf_skill5";
        case COSMIC_ELF_6: return "external_skills/external_skills/cosmic_elf_skill6";

        case ROLLER_WARRIOR_1: return "external_skills/external_skills/roller_warrior_skill1";
        case ROLLER_WARRIOR_2: return "external_skills/external_skills/roller_warrior_skill2";
        case ROLLER_WARRIOR_3: return "external_skills/external_skills/roller_warrior_skill3";
        case ROLLER_WARRIOR_4: return "external_skills/external_skills/roller_warrior_skill4";
        case ROLLER_WARRIOR_5: return "external_skills/external_skills/roller_warrior_skill5";
        case ROLLER_WARRIOR_6: return "external_skills/external_skills/roller_warrior_skill6";

        case MOON_DRAKE_1: return "external_skills/external_skills/moon_drake_skill1";
        case MOON_DRAKE_2: return "external_skills/external_skills/moon_drake_skill2";
        case MOON_DRAKE_3: return "external_skills/external_skills/moon_drake_skill3";
        case MOON_DRAKE_4: return "external_skills/external_skills/moon_drake_skill4";
        case MOON_DRAKE_5: return "external_skills/external_skills/moon_drake_skill5";

        case POLEMASTER_1: return "external_skills/external_skills/polemaster_skill1";
        case POLEMASTER_2: return "external_skills/external_skills/polemaster_skill2";
        case POLEMASTER_3: return "external_skills/external_skills/polemaster_skill3";
        case POLEMASTER_4: return "external_skills/external_skills/polemaster_skill4";
        case POLEMASTER_5: return "external_skills/external_skills/polemaster_skill5";

        case HYDRA_1: return "external_skills/external_skills/hydra_skill1";
        case HYDRA_2: return "external_skills/external_skills/hydra_skill2";
        case HYDRA_3: return "external_skills/external_skills/hydra_skill3";
        case HYDRA_4: return "external_skills/external_skills/hydra_skill4";
        case HYDRA_5: return "external_skills/external_skills/hydra_skill5";

        case SNAP_DRAGON_1: return "external_skills/external_skills/snap_dragon_skill1";
        case SNAP_DRAGON_2: return "external_skills/external_skills/snap_dragon_skill2";
        case SNAP_DRAGON_3: return "external_skills/external_skills/snap_dragon_skill3";
        case SNAP_DRAGON_4: return "external_skills/external_skills/snap_dragon_skill4";
        case SNAP_DRAGON_5: return "external_skills/external_skills/snap_dragon_skill5";
        case SNAP_DRAGON_6: return "external_skills/external_skills/snap_dragon_skill6";

        case BROZERKER_1: return "external_skills/external_skills/brozerker_skill1";
        case BROZERKER_2: return "external_skills/external_skills/brozerker_skill2";
        case BROZERKER_3: return "external_skills/external_skills/brozerker_skill3";
        case BROZERKER_4: return "external_skills/external_skills/brozerker_skill4";
        case BROZERKER_5: return "external_skills/external_skills/brozerker_skill5";
        case BROZERKER_6: return "external_skills/external_skills/brozerker_skill6";

        case NINJA_DWARF_1: return "external_skills/external_skills/ninja_dwarf_skill1";
        case NINJA_DWARF_2: return "external_skills/external_skills/ninja_dwarf_skill2";
        case NINJA_DWARF_3: return "external_skills/external_skills/ninja_dwarf_skill3";
        case NINJA_DWARF_4: return "external_skills/external_skills/ninja_dwarf_skill4";
        case NINJA_DWARF_5: return "external_skills/external_skills/ninja_dwarf_skill5";
        case NINJA_DWARF_6: return "external_skills/external_skills/ninja_dwarf_skill6";

        case CRIMSON_WITCH_1: return "external_skills/external_skills/crimson_witch_skill1";
        case CRIMSON_WITCH_2: return "external_skills/external_skills/crimson_witch_skill2";
        case CRIMSON_WITCH_3: return "external_skills/external_skills/crimson_witch_skill3";
        case CRIMSON_WITCH_4: return "external_skills/external_skills/crimson_witch_skill4";
        case CRIMSON_WITCH_5: return "external_skills/external_skills/crimson_witch_skill5";

        case DARK_DRACUL_1: return "external_skills/external_skills/dark_dracul_skill1";
        case DARK_DRACUL_2: return "external_skills/external_skills/dark_dracul_skill2";
        case DARK_DRACUL_3: return "external_skills/external_skills/dark_dracul_skill3";
        case DARK_DRACUL_4: return "external_skills/external_skills/dark_dracul_skill4";
        case DARK_DRACUL_5: return "external_skills/external_skills/dark_dracul_skill5";

        case DUST_DEVIL_1: return "external_skills/external_skills/dust_devil_skill1";
        case DUST_DEVIL_2: return "external_skills/external_skills/dust_devil_skill2";
        case DUST_DEVIL_3: return "external_skills/external_skills/dust_devil_skill3";
        case DUST_DEVIL_4: return "external_skills/external_skills/dust_devil_skill4";
        case DUST_DEVIL_5: return "external_skills/external_skills/dust_devil_skill5";

        case FAITH_HEALER_1: return "external_skills/external_skills/faith_healer_skill1";
        case FAITH_HEALER_2: return "external_skills/external_skills/faith_healer_skill2";
        case FAITH_HEALER_3: return "external_skills/external_skills/faith_healer_skill3";
        case FAITH_HEALER_4: return "external_skills/external_skills/faith_healer_skill4";
        case FAITH_HEALER_5: return "external_skills/external_skills/faith_healer_skill5";

        case CATAPULT_KNIGHT_1: return "external_skills/external_skills/catapult_knight_skill1";
        case CATAPULT_KNIGHT_2: return "external_skills/external_skills/catapult_knight_skill2";
        case CATAPULT_KNIGHT_3: return "external_skills/external_skills/catapult_knight_skill3";
        case CATAPULT_KNIGHT_4: return "external_skills/external_skills/catapult_knight_skill4";
        case CATAPULT_KNIGHT_5: return "external_skills/external_skills/catapult_knight_skill5";

        case MAGIC_DRAGON_1: return "external_skills/external_skills/magic_dragon_skill1";
        case MAGIC_DRAGON_2: return "external_skills/external_skills/magic_dragon_skill2";
        case MAGIC_DRAGON_3: return "external_skills/external_skills/magic_dragon_skill3";
        case MAGIC_DRAGON_4: return "external_skills/external_skills/magic_dragon_skill4";
        case MAGIC_DRAGON_5: return "external_skills/external_skills/magic_dragon_skill5";

        case MEDUSA_1: return "external_skills/external_skills/medusa_skill1";
        case MEDUSA_2: return "external_skills/external_skills/medusa_skill2";
        case MEDUSA_3: return "external_skills/external_skills/medusa_skill3";
        case MEDUSA_4: return "external_skills/external_skills/medusa_skill4";
        case MEDUSA_5: return "external_skills/external_skills/medusa_skill5";
        case MEDUSA_6: return "external_skills/external_skills/hero_medusa_skill6";

        case BARDBARIAN_1: return "external_skills/external_skills/bardbarian_skill1";
        case BARDBARIAN_2: return "external_skills/external_skills/bardbarian_skill2";
        case BARDBARIAN_3: return "external_skills/external_skills/bardbarian_skill3";
        case BARDBARIAN_4: return "external_skills/external_skills/bardbarian_skill4";
        case BARDBARIAN_5: return "external_skills/external_skills/bardbarian_skill5";

        case AQUATIC_MAN_1: return "external_skills/external_skills/aquatic_man_skill1";
        case AQUATIC_MAN_2: return "external_skills/external_skills/aquatic_man_skill2";
        case AQUATIC_MAN_3: return "external_skills/external_skills/aquatic_man_skill3";
        case AQUATIC_MAN_4: return "external_skills/external_skills/aquatic_man_skill4";
        case AQUATIC_MAN_5: return "external_skills/external_skills/aquatic_man_skill5";

        case ZOMBIE_SQUIRE_1: return "external_skills/external_skills/zombie_squire_skill1";
        case ZOMBIE_SQUIRE_2: return "external_skills/external_skills/zombie_squire_skill2";
        case ZOMBIE_SQUIRE_3: return "external_skills/external_skills/zombie_squire_skill3";
        case ZOMBIE_SQUIRE_4: return "external_skills/external_skills/zombie_squire_skill4";
        case ZOMBIE_SQUIRE_5: return "external_skills/external_skills/zombie_squire_skill5";

        case SHADOW_ASSASSIN_1: return "external_skills/external_skills/shadow_assassin_skill1";
        case SHADOW_ASSASSIN_2: return "external_skills/external_skills/shadow_assassin_skill2";
        case SHADOW_ASSASSIN_3: return "external_skills/external_skills/shadow_assassin_skill3";
        case SHADOW_ASSASSIN_4: return "external_skills/external_skills/shadow_assassin_skill4";
        case SHADOW_ASSASSIN_5: return "external_skills/external_skills/shadow_assassin_skill5";
        case SHADOW_ASSASSIN_6: return "external_skills/external_skills/shadow_assassin_skill6";

        case GROOVY_DRUID_1: return "external_skills/external_skills/groovy_druid_skill1";
        case GROOVY_DRUID_2: return "external_skills/external_skills/groovy_druid_skill2";
        case GROOVY_DRUID_3: return "external_skills/external_skills/groovy_druid_skill3";
        case GROOVY_DRUID_4: return "external_skills/external_skills/groovy_druid_skill4";
        case GROOVY_DRUID_5: return "external_skills/external_skills/groovy_druid_skill5";

        case BONE_DRAGON_1: return "external_skills/external_skills/bone_dragon_skill1";
        case BONE_DRAGON_2: return "external_skills/external_skills/bone_dragon_skill2";
        case BONE_DRAGON_3: return "external_skills/external_skills/bone_dragon_skill3";
        case BONE_DRAGON_4: return "external_skills/external_skills/bone_dragon_skill4";
        case BONE_DRAGON_5: return "external_skills/external_skills/bone_dragon_skill5";

        case SAVAGE_CUTIE_1: return "external_skills/external_skills/savage_cutie_skill1";
        case SAVAGE_CUTIE_2: return "external_skills/external_skills/savage_cutie_skill2";
        case SAVAGE_CUTIE_3: return "external_skills/external_skills/savage_cutie_skill3";
        case SAVAGE_CUTIE_4: return "external_skills/external_skills/savage_cutie_skill4";
        case SAVAGE_CUTIE_5: return "external_skills/external_skills/savage_cutie_skill5";

        case FROST_GIANT_1: return "external_skills/external_skills/frost_giant_skill1";
        case FROST_GIANT_2: return "external_skills/external_skills/frost_giant_skill2";
        case FROST_GIANT_3: return "external_skills/external_skills/frost_giant_skill3";
        case FROST_GIANT_4: return "external_skills/external_skills/frost_giant_skill4";
        case FROST_GIANT_5: return "external_skills/external_skills/frost_giant_skill5";

        case SPIKEY_DRAGON_1: return "external_skills/external_skills/spikey_dragon_skill1";
        case SPIKEY_DRAGON_2: return "external_skills/external_skills/spikey_dragon_skill2";
        case SPIKEY_DRAGON_3: return "external_skills/external_skills/spikey_dragon_skill3";
        case SPIKEY_DRAGON_4: return "external_skills/external_skills/spikey_dragon_skill4";
        case SPIKEY_DRAGON_5: return "external_skills/external_skills/spikey_dragon_skill5";

        case MINOTAUR_1: return "external_skills/external_skills/minotaur_skill1";
        case MINOTAUR_2: return "external_skills/external_skills/minotaur_skill2";
        case MINOTAUR_3: return "external_skills/external_skills/minotaur_skill3";
        case MINOTAUR_4: return "external_skills/external_skills/minotaur_skill4";
        case MINOTAUR_5: return "external_skills/external_skills/minotaur_skill5";

        case DARK_HORSE_1: return "external_skills/external_skills/dark_horse_skill1";
        case DARK_HORSE_2: return "external_skills/external_skills/dark_horse_skill2";
        case DARK_HORSE_3: return "external_skills/external_skills/dark_horse_skill3";
        case DARK_HORSE_4: return "external_skills/external_skills/dark_horse_skill4";
        case DARK_HORSE_5: return "external_skills/external_skills/dark_horse_skill5";

        case DRUIDINATRIX_1: return "external_skills/external_skills/druidinatrix_skill1";
        case DRUIDINATRIX_2: return "external_skills/external_skills/druidinatrix_skill2";
        case DRUIDINATRIX_3: return "external_skills/external_skills/druidinatrix_skill3";
        case DRUIDINATRIX_4: return "external_skills/external_skills/druidinatrix_skill4";
        case DRUIDINATRIX_5: return "external_skills/external_skills/druidinatrix_skill5";

        case ORC_MONK_1: return "external_skills/external_skills/orc_monk_skill1";
        case ORC_MONK_2: return "external_skills/external_skills/orc_monk_skill2";
        case ORC_MONK_3: return "external_skills/external_skills/orc_monk_skill3";
        case ORC_MONK_4: return "external_skills/external_skills/orc_monk_skill4";
        case ORC_MONK_5: return "external_skills/external_skills/orc_monk_skill5";
        case ORC_MONK_6: return "external_skills/external_skills/orc_monk_skill6";

        case RABID_DRAGON_1: return "external_skills/external_skills/rabid_dragon_skill1";
        case RABID_DRAGON_2: return "external_skills/external_skills/rabid_dragon_skill2";
        case RABID_DRAGON_3: return "external_skills/external_skills/rabid_dragon_skill3";
        case RABID_DRAGON_4: return "external_skills/external_skills/rabid_dragon_skill4";
        case RABID_DRAGON_5: return "external_skills/external_skills/rabid_dragon_skill5";

        case DWARVEN_ARCHER_1: return "external_skills/external_skills/dwarven_archer_skill1";
        case DWARVEN_ARCHER_2: return "external_skills/external_skills/dwarven_archer_skill2";
        case DWARVEN_ARCHER_3: return "external_skills/external_skills/dwarven_archer_skill3";
        case DWARVEN_ARCHER_4: return "external_skills/external_skills/dwarven_archer_skill4";
        case DWARVEN_ARCHER_5: return "external_skills/external_skills/dwarven_archer_skill5";

        case SKELETON_KING_1: return "external_skills/external_skills/skeleton_king_skill1";
        case SKELETON_KING_2: return "external_skills/external_skills/skeleton_king_skill2";
        case SKELETON_KING_3: return "external_skills/external_skills/skeleton_king_skill3";
        case SKELETON_KING_4: return "external_skills/external_skills/skeleton_king_skill4";
        case SKELETON_KING_5: return "external_skills/external_skills/skeleton_king_skill5";

        case SATYR_1: return "external_skills/external_skills/satyr_skill1";
        case SATYR_2: return "external_skills/external_skills/satyr_skill2";
        case SATYR_3: return "external_skills/external_skills/satyr_skill3";
        case SATYR_4: return "external_skills/external_skills/satyr_skill4";
        case SATYR_5: return "external_skills/external_skills/satyr_skill5";
        case SATYR_6: return "external_skills/external_skills/hero_satyr_skill6";

        case STORM_DRAGON_1: return "external_skills/external_skills/storm_dragon_skill1";
        case STORM_DRAGON_2: return "external_skills/external_skills/storm_dragon_skill2";
        case STORM_DRAGON_3: return "external_skills/external_skills/storm_dragon_skill3";
        case STORM_DRAGON_4: return "external_skills/external_skills/storm_dragon_skill4";
        case STORM_DRAGON_5: return "external_skills/external_skills/storm_dragon_skill5";

        case GENIE_1: return "external_skills/external_skills/genie_skill1";
        case GENIE_2: return "external_skills/external_skills/genie_skill2";
        case GENIE_3: return "external_skills/external_skills/genie_skill3";
        case GENIE_4: return "external_skills/external_skills/genie_skill4";
        case GENIE_5: return "external_skills/external_skills/genie_skill5";
        case GENIE_6: return "external_skills/external_skills/hero_genie_skill6";

        case SNIPER_WOLF_1: return "external_skills/external_skills/sniper_wolf_skill1";
        case SNIPER_WOLF_2: return "external_skills/external_skills/sniper_wolf_skill2";
        case SNIPER_WOLF_3: return "external_skills/external_skills/sniper_wolf_skill3";
        case SNIPER_WOLF_4: return "external_skills/external_skills/sniper_wolf_skill4";
        case SNIPER_WOLF_5: return "external_skills/external_skills/sniper_wolf_skill5";

        case UNICORGI_1: return "external_skills/external_skills/unicorgi_skill1";
        case UNICORGI_2: return "external_skills/external_skills/unicorgi_skill2";
        case UNICORGI_3: return "external_skills/external_skills/unicorgi_skill3";
        case UNICORGI_4: return "external_skills/external_skills/unicorgi_skill4";
        case UNICORGI_5: return "external_skills/external_skills/unicorgi_skill5";

        case DRAGZILLA_1: return "external_skills/external_skills/dragzilla_skill1";
        case DRAGZILLA_2: return "external_skills/external_skills/dragzilla_skill2";
        case DRAGZILLA_3: return "external_skills/external_skills/dragzilla_skill3";
        case DRAGZILLA_4: return "external_skills/external_skills/dragzilla_skill4";
        // DRAGZILLA_5 uses a hero_ prefixed name, unlike ranks 1 to 4.
        case DRAGZILLA_5: return "external_skills/external_skills/hero_dragzilla_skill5";

        case DEMON_TOTEM_1: return "external_skills/external_skills/demon_totem_skill1";
        case DEMON_TOTEM_2: return "external_skills/external_skills/demon_totem_skill2";
        case DEMON_TOTEM_3: return "external_skills/external_skills/demon_totem_skill3";
        case DEMON_TOTEM_4: return "external_skills/external_skills/demon_totem_skill4";
        case DEMON_TOTEM_5: return "external_skills/external_skills/demon_totem_skill5";
        case DEMON_TOTEM_6: return "external_skills/external_skills/demon_totem_skill6";

        case CYCLOPS_WIZARD_1: return "external_skills/external_skills/cyclops_wizard_skill1";
        case CYCLOPS_WIZARD_2: return "external_skills/external_skills/cyclops_wizard_skill2";
        case CYCLOPS_WIZARD_3: return "external_skills/external_skills/cyclops_wizard_skill3";
        // Cyclops wizard has four ranks; later heroes such as kraken king and doppelganger also
        // stop at 4.
        case CYCLOPS_WIZARD_4: return "external_skills/external_skills/cyclops_wizard_skill4";

        case PIRATE_1: return "external_skills/external_skills/pirate_skill1";
        case PIRATE_2: return "external_skills/external_skills/pirate_skill2";
        case PIRATE_3: return "external_skills/external_skills/pirate_skill3";
        case PIRATE_4: return "external_skills/external_skills/pirate_skill4";
        case PIRATE_5: return "external_skills/external_skills/pirate_skill5";

        case KRAKEN_KING_1: return "external_skills/external_skills/kraken_king_skill1";
        case KRAKEN_KING_2: return "external_skills/external_skills/kraken_king_skill2";
        case KRAKEN_KING_3: return "external_skills/external_skills/kraken_king_skill3";
        case KRAKEN_KING_4: return "external_skills/external_skills/kraken_king_skill4";

        case DOPPELGANGER_1: return "external_skills/external_skills/doppelganger_skill1";
        case DOPPELGANGER_2: return "external_skills/external_skills/doppelganger_skill2";
        case DOPPELGANGER_3: return "external_skills/external_skills/doppelganger_skill3";
        case DOPPELGANGER_4: return "external_skills/external_skills/doppelganger_skill4";

        case DEEP_DRAGON_1: return "external_skills/external_skills/deep_dragon_skill1";
        case DEEP_DRAGON_2: return "external_skills/external_skills/deep_dragon_skill2";
        case DEEP_DRAGON_3: return "external_skills/external_skills/deep_dragon_skill3";
        case DEEP_DRAGON_4: return "external_skills/external_skills/deep_dragon_skill4";
        case DEEP_DRAGON_5: return "external_skills/external_skills/deep_dragon_skill5";
        case DEEP_DRAGON_6: return "external_skills/external_skills/deep_dragon_skill6";

        case STOWAWAY_1: return "external_skills/external_skills/stowaway_skill1";
        case STOWAWAY_2: return "external_skills/external_skills/stowaway_skill2";
        case STOWAWAY_3: return "external_skills/external_skills/stowaway_skill3";
        case STOWAWAY_4: return "external_skills/external_skills/stowaway_skill4";

        case CURSED_STATUE_1: return "external_skills/external_skills/cursed_statue_skill1";
        case CURSED_STATUE_2: return "external_skills/external_skills/cursed_statue_skill2";
        case CURSED_STATUE_3: return "external_skills/external_skills/cursed_statue_skill3";
        case CURSED_STATUE_4: return "external_skills/external_skills/cursed_statue_skill4";

        case PLANT_SOUL_1: return "external_skills/external_skills/plant_soul_skill1";
        case PLANT_SOUL_2: return "external_skills/external_skills/plant_soul_skill2";
        case PLANT_SOUL_3: return "external_skills/external_skills/plant_soul_skill3";
        case PLANT_SOUL_4: return "external_skills/external_skills/plant_soul_skill4";

        case SPIDER_QUEEN_1: return "external_skills/external_skills/spider_queen_skill1";
        case SPIDER_QUEEN_2: return "external_skills/external_skills/spider_queen_skill2";
        case SPIDER_QUEEN_3: return "external_skills/external_skills/spider_queen_skill3";
        case SPIDER_QUEEN_4: return "external_skills/external_skills/spider_queen_skill4";

        case VULTURE_DRAGON_1: return "external_skills/external_skills/vulture_dragon_skill1";
        case VULTURE_DRAGON_2: return "external_skills/external_skills/vulture_dragon_skill2";
        case VULTURE_DRAGON_3: return "external_skills/external_skills/vulture_dragon_skill3";
        case VULTURE_DRAGON_4: return "external_skills/external_skills/vulture_dragon_skill4";
        case VULTURE_DRAGON_5: return "external_skills/external_skills/vulture_dragon_skill5";

        case BANSHEE_1: return "external_skills/external_skills/banshee_skill1";
        case BANSHEE_2: return "external_skills/external_skills/banshee_skill2";
        case BANSHEE_3: return "external_skills/external_skills/banshee_skill3";
        case BANSHEE_4: return "external_skills/external_skills/banshee_skill4";

        case RAGING_REVENANT_1: return "external_skills/external_skills/raging_revenant_skill1";
        case RAGING_REVENANT_2: return "external_skills/external_skills/raging_revenant_skill2";
        case RAGING_REVENANT_3: return "external_skills/external_skills/raging_revenant_skill3";
        case RAGING_REVENANT_4: return "external_skills/external_skills/raging_revenant_skill4";
        case RAGING_REVENANT_5: return "external_skills/external_skills/raging_revenant_skill5";

        case SILENT_SPIRIT_1: return "external_skills/external_skills/silent_spirit_skill1";
        case SILENT_SPIRIT_2: return "external_skills/external_skills/silent_spirit_skill2";
        case SILENT_SPIRIT_3: return "external_skills/external_skills/silent_spirit_skill3";
        case SILENT_SPIRIT_4: return "external_skills/external_skills/silent_spirit_skill4";

        case SPECTRAL_DRAGON_1: return "external_skills/external_skills/spectral_dragon_skill1";
        case SPECTRAL_DRAGON_2: return "external_skills/external_skills/spectral_dragon_skill2";
        case SPECTRAL_DRAGON_3: return "external_skills/external_skills/spectral_dragon_skill3";
        case SPECTRAL_DRAGON_4: return "external_skills/external_skills/spectral_dragon_skill4";

        case PLAGUE_ENTREPRENEUR_1: return "external_skills/external_skills/plague_entrepreneur_skill1";
        case PLAGUE_ENTREPRENEUR_2: return "external_skills/external_skills/plague_entrepreneur_skill2";
        case PLAGUE_ENTREPRENEUR_3: return "external_skills/external_skills/plague_entrepreneur_skill3";
        case PLAGUE_ENTREPRENEUR_4: return "external_skills/external_skills/plague_entrepreneur_skill4";

        case WEREDRAGON_1: return "external_skills/external_skills/weredragon_skill1";
        case WEREDRAGON_2: return "external_skills/external_skills/weredragon_skill2";
        case WEREDRAGON_3: return "external_skills/external_skills/weredragon_skill3";
        case WEREDRAGON_4: return "external_skills/external_skills/weredragon_skill4";
        case WEREDRAGON_5: return "external_skills/external_skills/weredragon_skill5";

        case DUNGEON_MAN_1: return "external_skills/external_skills/dungeon_man_skill1";
        case DUNGEON_MAN_2: return "external_skills/external_skills/dungeon_man_skill2";
        case DUNGEON_MAN_3: return "external_skills/external_skills/dungeon_man_skill3";
        case DUNGEON_MAN_4: return "external_skills/external_skills/dungeon_man_skill4";

        case WEE_WITCH_1: return "external_skills/external_skills/wee_witch_skill1";
        case WEE_WITCH_2: return "external_skills/external_skills/wee_witch_skill2";
        case WEE_WITCH_3: return "external_skills/external_skills/wee_witch_skill3";
        case WEE_WITCH_4: return "external_skills/external_skills/wee_witch_skill4";

        case MISTRESS_MANICURE_1: return "external_skills/external_skills/mistress_manicure_skill1";
        case MISTRESS_MANICURE_2: return "external_skills/external_skills/mistress_manicure_skill2";
        case MISTRESS_MANICURE_3: return "external_skills/external_skills/mistress_manicure_skill3";
        case MISTRESS_MANICURE_4: return "external_skills/external_skills/mistress_manicure_skill4";

        case VILE_BILE_1: return "external_skills/external_skills/vile_bile_skill1";
        case VILE_BILE_2: return "external_skills/external_skills/vile_bile_skill2";
        case VILE_BILE_3: return "external_skills/external_skills/vile_bile_skill3";
        case VILE_BILE_4: return "external_skills/external_skills/vile_bile_skill4";

        case VOID_WYVERN_1: return "external_skills/external_skills/void_wyvern_skill1";
        case VOID_WYVERN_2: return "external_skills/external_skills/void_wyvern_skill2";
        case VOID_WYVERN_3: return "external_skills/external_skills/void_wyvern_skill3";
        case VOID_WYVERN_4: return "external_skills/external_skills/void_wyvern_skill4";

        case BURNT_ONE_1: return "external_skills/external_skills/burnt_one_skill1";
        case BURNT_ONE_2: return "external_skills/external_skills/burnt_one_skill2";
        case BURNT_ONE_3: return "external_skills/external_skills/burnt_one_skill3";
        case BURNT_ONE_4: return "external_skills/external_skills/burnt_one_skill4";

        case BULWARK_ANGEL_1: return "external_skills/external_skills/bulwark_angel_skill1";
        case BULWARK_ANGEL_2: return "external_skills/external_skills/bulwark_angel_skill2";
        case BULWARK_ANGEL_3: return "external_skills/external_skills/bulwark_angel_skill3";
        case BULWARK_ANGEL_4: return "external_skills/external_skills/bulwark_angel_skill4";

        case TOMB_ANGEL_1: return "external_skills/external_skills/tomb_angel_skill1";
        case TOMB_ANGEL_2: return "external_skills/external_skills/tomb_angel_skill2";
        case TOMB_ANGEL_3: return "external_skills/external_skills/tomb_angel_skill3";
        case TOMB_ANGEL_4: return "external_skills/external_skills/tomb_angel_skill4";

        case ANGEL_DRAGON_1: return "external_skills/external_skills/angel_dragon_skill1";
        case ANGEL_DRAGON_2: return "external_skills/external_skills/angel_dragon_skill2";
        case ANGEL_DRAGON_3: return "external_skills/external_skills/angel_dragon_skill3";
        case ANGEL_DRAGON_4: return "external_skills/external_skills/angel_dragon_skill4";

        case ANGELIC_HERALD_1: return "external_skills/external_skills/angelic_herald_skill1";
        case ANGELIC_HERALD_2: return "external_skills/external_skills/angelic_herald_skill2";
        case ANGELIC_HERALD_3: return "external_skills/external_skills/angelic_herald_skill3";
        case ANGELIC_HERALD_4: return "external_skills/external_skills/angelic_herald_skill4";
        case ANGELIC_HERALD_5: return "external_skills/external_skills/angelic_herald_skill5";


        case TRIPLE_THREAT_1: return "external_skills/external_skills/triple_threat_skill1";
        case TRIPLE_THREAT_2: return "external_skills/external_skills/triple_threat_skill2";
        case TRIPLE_THREAT_3: return "external_skills/external_skills/triple_threat_skill3";
        case TRIPLE_THREAT_4: return "external_skills/external_skills/triple_threat_skill4";

        case GRAND_HUNTRESS_1: return "external_skills/external_skills/grand_huntress_skill1";
        case GRAND_HUNTRESS_2: return "external_skills/external_skills/grand_huntress_skill2";
        case GRAND_HUNTRESS_3: return "external_skills/external_skills/grand_huntress_skill3";
        case GRAND_HUNTRESS_4: return "external_skills/external_skills/grand_huntress_skill4";

        case ETERNAL_ENCHANTER_1: return "external_skills/external_skills/eternal_enchanter_skill1";
        case ETERNAL_ENCHANTER_2: return "external_skills/external_skills/eternal_enchanter_skill2";
        case ETERNAL_ENCHANTER_3: return "external_skills/external_skills/eternal_enchanter_skill3";
        case ETERNAL_ENCHANTER_4: return "external_skills/external_skills/eternal_enchanter_skill4";
        case ETERNAL_ENCHANTER_5: return "external_skills/external_skills/hero_eternal_enchanter_skill5";

        case DRAGON_SLAYER_1: return "external_skills/external_skills/dragon_slayer_skill1";
        case DRAGON_SLAYER_2: return "external_skills/external_skills/dragon_slayer_skill2";
        case DRAGON_SLAYER_3: return "external_skills/external_skills/dragon_slayer_skill3";
        case DRAGON_SLAYER_4: return "external_skills/external_skills/dragon_slayer_skill4";

        // Some heroes have hero_ in front of every art name; keys must match the atlas names
        // exactly.
        case LAST_DEFENDER_1: return "external_skills/external_skills/hero_last_defender_skill1";
        case LAST_DEFENDER_2: return "external_skills/external_skills/hero_last_defender_skill2";
        case LAST_DEFENDER_3: return "external_skills/external_skills/hero_last_defender_skill3";
        case LAST_DEFENDER_4: return "external_skills/external_skills/hero_last_defender_skill4";

        case SOJOURNER_SORCERESS_1: return "external_skills/external_skills/sojourner_sorceress_skill1";
        case SOJOURNER_SORCERESS_2: return "external_skills/external_skills/sojourner_sorceress_skill2";
        case SOJOURNER_SORCERESS_3: return "external_skills/external_skills/sojourner_sorceress_skill3";
        case SOJOURNER_SORCERESS_4: return "external_skills/external_skills/sojourner_sorceress_skill4";
        case SOJOURNER_SORCERESS_5: return "external_skills/external_skills/sojourner_sorceress_skill5";

        case KARAOKE_KING_1: return "external_skills/external_skills/karaoke_king_skill1";
        case KARAOKE_KING_2: return "external_skills/external_skills/karaoke_king_skill2";
        case KARAOKE_KING_3: return "external_skills/external_skills/karaoke_king_skill3";
        case KARAOKE_KING_4: return "external_skills/external_skills/karaoke_king_skill4";

        case SHADOW_OF_SVEN_1: return "external_skills/external_skills/shadow_of_sven_skill1";
        case SHADOW_OF_SVEN_2: return "external_skills/external_skills/shadow_of_sven_skill2";
        case SHADOW_OF_SVEN_3: return "external_skills/external_skills/shadow_of_sven_skill3";
        case SHADOW_OF_SVEN_4: return "external_skills/external_skills/shadow_of_sven_skill4";

        case SUN_SEEKER_1: return "external_skills/external_skills/hero_sun_seeker_skill1";

        // The rank in the art name is not always the enum rank. SUN_SEEKER_2 uses skill3 and
        // SUN_SEEKER_4 uses skill2, and the BLACK_WING and GREED_DRAGON entries also swap numbers.
        case SUN_SEEKER_2: return "external_skills/external_skills/hero_sun_seeker_skill3";
        case SUN_SEEKER_3: return "external_skills/external_skills/hero_sun_seeker_skill5";
        case SUN_SEEKER_4: return "external_skills/external_skills/hero_sun_seeker_skill2";

        case STEPLADDER_BROTHERS_1: return "external_skills/external_skills/hero_stepladder_brothers_skill1";

        case STEPLADDER_BROTHERS_2: return "external_skills/external_skills/hero_stepladder_brothers_skill2";
        case STEPLADDER_BROTHERS_3: return "external_skills/external_skills/hero_stepladder_brothers_skill3";
        case STEPLADDER_BROTHERS_4: return "external_skills/external_skills/hero_stepladder_brothers_skill4";

        case FORGOTTEN_DRAGON_1: return "external_skills/external_skills/hero_forgotten_dragon_skill1";

        case FORGOTTEN_DRAGON_2: return "external_skills/external_skills/hero_forgotten_dragon_skill2";
        case FORGOTTEN_DRAGON_3: return "external_skills/external_skills/hero_forgotten_dragon_skill3";
        case FORGOTTEN_DRAGON_4: return "external_skills/external_skills/hero_forgotten_dragon_skill4";

        case BLACK_WING_1: return "external_skills/external_skills/hero_black_wing_skill1";

        case BLACK_WING_2: return "external_skills/external_skills/hero_black_wing_skill4";
        case BLACK_WING_3: return "external_skills/external_skills/hero_black_wing_skill3";
        case BLACK_WING_4: return "external_skills/external_skills/hero_black_wing_skill2";

        case GREED_DRAGON_1: return "external_skills/external_skills/hero_greedy_dragon_skill1";

        case GREED_DRAGON_2: return "external_skills/external_skills/hero_greedy_dragon_skill2";
        case GREED_DRAGON_3: return "external_skills/external_skills/hero_greedy_dragon_skill4";
        case GREED_DRAGON_4: return "external_skills/external_skills/hero_greedy_dragon_skill3";

        case UNRIPE_MYTHOLOGY_1: return "external_skills/external_skills/hero_unripe_mythology_skill1";

        case UNRIPE_MYTHOLOGY_2: return "external_skills/external_skills/hero_unripe_mythology_skill2";
        case UNRIPE_MYTHOLOGY_3: return "external_skills/external_skills/hero_unripe_mythology_skill3";
        case UNRIPE_MYTHOLOGY_4: return "external_skills/external_skills/hero_unripe_mythology_skill4";

        case SADISTIC_DANCER_1: return "external_skills/external_skills/hero_sadistic_dancer_skill1";

        case SADISTIC_DANCER_2: return "external_skills/external_skills/hero_sadistic_dancer_skill2";
        case SADISTIC_DANCER_3: return "external_skills/external_skills/hero_sadistic_dancer_skill3";
        case SADISTIC_DANCER_4: return "external_skills/external_skills/hero_sadistic_dancer_skill4";

        case ANCIENT_DWARF_1: return "external_skills/external_skills/hero_ancient_dwarf_skill1";

        case ANCIENT_DWARF_2: return "external_skills/external_skills/hero_ancient_dwarf_skill2";
        case ANCIENT_DWARF_3: return "external_skills/external_skills/hero_ancient_dwarf_skill3";
        case ANCIENT_DWARF_4: return "external_skills/external_skills/hero_ancient_dwarf_skill4";

        case DIGGER_MOLE_1: return "external_skills/external_skills/digger_mole_skill1";
        case DIGGER_MOLE_2: return "external_skills/external_skills/digger_mole_skill2";
        case DIGGER_MOLE_3: return "external_skills/external_skills/digger_mole_skill3";
        case DIGGER_MOLE_4: return "external_skills/external_skills/digger_mole_skill4";

        // Some enum names differ from their art names: SNAPPER_BONE uses solid_longevity art, and
        // later WHITE_TIGRESS and ABYSS_DRAGON use white_tiger and blue_dragon art.
        case SNAPPER_BONE_1: return "external_skills/external_skills/solid_longevity_skill1";
        case SNAPPER_BONE_2: return "external_skills/external_skills/solid_longevity_skill2";
        case SNAPPER_BONE_3: return "external_skills/external_skills/solid_longevity_skill3";
        case SNAPPER_BONE_4: return "external_skills/external_skills/solid_longevity_skill4";

        case WHITE_TIGRESS_1: return "external_skills/external_skills/white_tiger_skill1";
        case WHITE_TIGRESS_2: return "external_skills/external_skills/white_tiger_skill2";
        case WHITE_TIGRESS_3: return "external_skills/external_skills/white_tiger_skill3";
        case WHITE_TIGRESS_4: return "external_skills/external_skills/white_tiger_skill4";

        case VERMILION_PRIESTESS_1: return "external_skills/external_skills/vermilion_bird_skill1";
        case VERMILION_PRIESTESS_2: return "external_skills/external_skills/vermilion_bird_skill2";
        case VERMILION_PRIESTESS_3: return "external_skills/external_skills/vermilion_bird_skill3";
        case VERMILION_PRIESTESS_4: return "external_skills/external_skills/vermilion_bird_skill4";

        case PCH_ANUBIS_DRAGON_1: return "external_skills/external_skills/anubis_dragon_skill1";
        case PCH_ANUBIS_DRAGON_2: return "external_skills/external_skills/anubis_dragon_skill2";
        case PCH_ANUBIS_DRAGON_3: return "external_skills/external_skills/anubis_dragon_skill3";
        case PCH_ANUBIS_DRAGON_4: return "external_skills/external_skills/anubis_dragon_skill4";

        case UMLAUT_THE_FIRST_1: return "external_skills/external_skills/umlaut_the_first_skill1";
        case UMLAUT_THE_FIRST_2: return "external_skills/external_skills/umlaut_the_first_skill2";
        case UMLAUT_THE_FIRST_3: return "external_skills/external_skills/umlaut_the_first_skill3";
        case UMLAUT_THE_FIRST_4: return "external_skills/external_skills/umlaut_the_first_skill4";

        case ABYSS_DRAGON_1: return "external_skills/external_skills/blue_dragon_skill1";
        case ABYSS_DRAGON_2: return "external_skills/external_skills/blue_dragon_skill2";
        case ABYSS_DRAGON_3: return "external_skills/external_skills/blue_dragon_skill3";
        case ABYSS_DRAGON_4: return "external_skills/external_skills/blue_dragon_skill4";

        case DARK_HERO_1: return "external_skills/external_skills/hero_dark_hero_skill1";
        case DARK_HERO_2: return "external_skills/external_skills/hero_dark_hero_skill2";
        case DARK_HERO_3: return "external_skills/external_skills/hero_dark_hero_skill3";
        case DARK_HERO_4: return "external_skills/external_skills/hero_dark_hero_skill4";

        case CLAW_MAN_1: return "external_skills/external_skills/hero_claw_man_skill1";
        case CLAW_MAN_2: return "external_skills/external_skills/hero_claw_man_skill2";
        case CLAW_MAN_3: return "external_skills/external_skills/hero_claw_man_skill3";
        case CLAW_MAN_4: return "external_skills/external_skills/hero_claw_man_skill4";
        default:
        }
        // Any skill without a case gets this key. getSkillIcon keeps it whenever the skin holds
        // it, because only missing keys become the placeholder.
        return "base/buttons/button_alpha60";
    }

    /**
     * The 19 items whose keys getItemIconInternal places under base/items; getItemIcon returns
     * these without loading the external items atlas. Other base keys, such as the chest rolls
     * under base/resources and the enchanting dusts, are not listed, so they still wait on that
     * atlas.
     */
    public static boolean isInternalItem(ItemType itemType) {
        switch (itemType) {
        case FINE_BRIE:
        case FOAM_FINGER:
        case STICK_ON_MOUSTACHE:
        case ENCHANTED_ELBOW_PADS:
        case PAPER_CROWN:
        case MY_FIRST_SHIELD:
        case STOLEN_SNEAKERS:
        case LOADED_DIE:
        case GOBLIN_GROG:
        case THINKING_CAP:
        case BLOODY_BAT:
        case FREE_MANS_CROWBAR:
        case LEAD_ZEPPELIN:
        case ROD_OF_BADASSERY:
        case VORPAL_BOOMERANG:
        case SPUD_GUN:
        case LIFESIPPER:
        case VAMPIRE_BUNNYEARS:
        case GENERIC_ORANGE:
            return true;
        default:
            return false;
        }
    }

    public static String getItemIcon(RPGSkin skin, ItemType itemType) {
        // Loops because shard and reel types are first converted to their full item type and then
        // looked up again. A null type, or a conversion that returns null, ends the loop at the
        // unavailable icon.
        while (itemType != null) {
            // Reset on each pass; used as the result when the atlas is missing or the skin lacks
            // the key.
            String result = "base/items/icon_question_mark";
            switch (ItemStats.getCategory(itemType)) {
            // Stones show the unit's own icon, with no costume, through getUnitIcon.
            case STONE:
                return getUnitIcon(skin, ItemStats.getUnitType(itemType), null);
            case SHARD:
                itemType = ItemStats.getFullItemType(itemType);
                break;
            case REEL:
                itemType = ItemStats.getFullReelItemType(itemType);
                break;
            default:
                // The literal equals EXTERNAL_ITEMS_ATLAS. Internal items skip the load. External
                // items return the question mark when the atlas cannot be loaded.
                if (isInternalItem(itemType) || UIHelper.loadOptionalDynamicUI("ui/external_items.atlas")) {
                    result = UIHelper.getItemIconInternal(itemType);
                    // Even with the atlas loaded, a key that the skin does not hold, such as an
                    // unmapped type's default, becomes the question mark.
                    if (!skin.hasDynamic(result, com.badlogic.gdx.graphics.g2d.TextureRegion.class))
                        result = "base/items/icon_question_mark";
                    return result;
                } else {
                    return result;
                }
            }
        }
        return "common/common/gear_unavailable";
    }

// Maps an item type to the icon asset path it uses.
	private static String getItemIconInternal(final ItemType iconType) {
		// The default is placed first, which Java allows; it runs only for types with no case.
		// Grouped cases below give an item, its REEL_ form and its SHARD_REEL_ form the same art.
		switch (iconType) {
			default:
				return "base/buttons/button_alpha60";
			// Single items without variants map one case to one key.
			case CANNON_CANOE:
				return "external_items/external_items/item_cannon_canoe";
			case BLUNT_BLADE:
				return "external_items/external_items/item_blunt_blade";
			case PIECE_OF_ACOLYTE_STATUE:
			case REEL_PIECE_OF_ACOLYTE_STATUE:
			case SHARD_REEL_PIECE_OF_ACOLYTE_STATUE:
				return "external_items/external_items/item_piece_of_acolyte_statue";
			case THE_SPEAR_BRINGS_VICTORY:
			case REEL_THE_SPEAR_BRINGS_VICTORY:
			case SHARD_REEL_THE_SPEAR_BRINGS_VICTORY:
				return "external_items/external_items/item_the_spear_brings_victory";
			case DROP_OF_MOONLIGHT:
			case REEL_DROP_OF_MOONLIGHT:
			case SHARD_REEL_DROP_OF_MOONLIGHT:
				return "external_items/external_items/item_drop_of_moonlight";
			case DRAGON_SCALE_GROVE:
			case REEL_DRAGON_SCALE_GROVE:
			case SHARD_REEL_DRAGON_SCALE_GROVE:
				return "external_items/external_items/item_dragon_scale_glove";
			case EXPLOSIVE_CANNON:
			case REEL_EXPLOSIVE_CANNON:
			case SHARD_REEL_EXPLOSIVE_CANNON:
				return "external_items/external_items/item_explosive_cannon";
			case CLOUDY_MONOCULAR_TELESCOPE:
			case REEL_CLOUDY_MONOCULAR_TELESCOPE:
			case SHARD_REEL_CLOUDY_MONOCULAR_TELESCOPE:
				return "external_items/external_items/item_cloudy_monocular_telescope";
			case BANANA_PEEL_MOUNTAIN:
			case REEL_BANANA_PEEL_MOUNTAIN:
			case SHARD_REEL_BANANA_PEEL_MOUNTAIN:
				return "external_items/external_items/item_banana_peel_mountain";
			case DRACONIAN_DISH:
			case REEL_DRACONIAN_DISH:
			case SHARD_REEL_DRACONIAN_DISH:
				return "external_items/external_items/item_draconian_dish";
			case PORTABLE_NUTRITIOUS_DIET:
			case REEL_PORTABLE_NUTRITIOUS_DIET:
			case SHARD_REEL_PORTABLE_NUTRITIOUS_DIET:
				return "external_items/external_items/item_portable_nutritious_diet";
			case ANCIENT_COIN:
			case REEL_ANCIENT_COIN:
			case SHARD_REEL_ANCIENT_COIN:
				return "external_items/external_items/item_ancient_coin";
			case ANCIENT_CODE:
				return "external_items/external_items/item_ancient_code";
			case AUTO_FLUTE:
				return "external_items/external_items/item_auto_flute";
			case RING_OF_ILL_WILL:
				return "external_items/external_items/item_ring_of_ill_will";
			case FEATHER_WEIGHT_PAULDRONS:
				return "external_items/external_items/item_feather_weight_pauldrons";
			case MUSCLE_BOUND_BOOK:
				return "external_items/external_items/item_muscle_bound_book";
			case HOT_ARMOR:
				return "external_items/external_items/item_hot_armor";
			case ADVENTURERS_STARTER_PACK:
				return "external_items/external_items/item_adventurers_starter_pack";
			case ARCANE_DOODLES:
				return "external_items/external_items/item_arcane_doodles";
			case BEARLY_THERE_BOOTS:
				return "external_items/external_items/item_bearly_there_boots";
			case ORBITAL_KITTY:
				return "external_items/external_items/item_orbital_kitty";
			case FAMILY_TREE_OF_UMLAUT:
			case REEL_FAMILY_TREE_OF_UMLAUT:
			case SHARD_REEL_FAMILY_TREE_OF_UMLAUT:
				return "external_items/external_items/item_family_tree_of_umlaut";
			case DRACONIC_FUSE:
				return "external_items/external_items/item_draconic_fuse";
			case FEATHERWEIGHT_WINGS:
				return "external_items/external_items/item_featherweight_wings";
			case FLATTERING_MIRROR:
				return "external_items/external_items/item_flattering_mirror";
			case DOUBLE_BLADED_SWORD:
				return "external_items/external_items/item_double_bladed_sword";
			case EYE_ON_THE_PRIZE:
				return "external_items/external_items/item_eye_on_the_prize";
			case BELL_OF_SILENCE:
				return "external_items/external_items/item_bell_of_silence";
			case BLACKSMITH_BREW:
				return "external_items/external_items/item_blacksmith_brew";
			case BRAIN_GUARD_9000:
				return "external_items/external_items/item_brain_guard_9000";
			case GIANTS_GROG:
				return "external_items/external_items/item_giant_s_grog";
			case HEARTY_CHEST:
				return "external_items/external_items/item_hearty_chest";
			case MIND_MAP:
				return "external_items/external_items/item_mind_map";
			case NEW_KNIGHT_IN_TOWN:
				return "external_items/external_items/item_new_knight_in_town";
			case SOUL_PUPPET:
				return "external_items/external_items/item_soul_puppet";
			case TIME_KILLER:
				return "external_items/external_items/item_time_killer";
			case TIME_SAVER:
				return "external_items/external_items/item_time_saver";
			case MY_JAM:
				return "external_items/external_items/item_my_jam";
			case CREATINE_CACTUS:
				return "external_items/external_items/item_creatine_cactus";
			case MUNDANE_MUSHROOMS:
				return "external_items/external_items/item_mundane_mushrooms";
			case CROWNING_ACHIEVEMENT:
				return "external_items/external_items/item_crowning_achievement";
			case FRIENDZONITE:
				return "external_items/external_items/item_friendzonite";
			case THE_HUSTLE:
				return "external_items/external_items/item_the_hustle";
			case FLOPPIN_FLIP_FLOPS:
				return "external_items/external_items/item_floppin_flip_flops";
			case VOLCANIC_BLADE:
				return "external_items/external_items/item_volcanic_blade";
			case ENGAGEMENT_KNUCKLES:
				return "external_items/external_items/item_engagement_knuckles";
			case MOON_LIGHT:
				return "external_items/external_items/item_moon_light";
			case GREAT_HORNED_HORN:
				return "external_items/external_items/item_great_horned_horn";
			case HEART_HEALTH_CANDY:
				return "external_items/external_items/item_heart_health_candy";
			case GROUND_GEARS:
				return "external_items/external_items/item_ground_gears";
			case CLOAK_OF_THE_OWL:
				return "external_items/external_items/item_cloak_of_the_owl";
			case DODGY_JEWELRY:
				return "external_items/external_items/item_dodgy_jewelry";
			case ALCHEMIST_STARTER_PACK:
				return "external_items/external_items/item_alchemist_starter_pack";
			case CRUDE_SHIELD:
				return "external_items/external_items/item_crude_shield";
			case DWARVEN_LIFTING_BELT:
				return "external_items/external_items/item_dwarven_lifting_belt";
			case AGED_DRAGON_MILK:
				return "external_items/external_items/item_aged_dragon_milk";
			// Art names do not always follow the enum name; for example, SHOT_IN_THE_ARM_2_ORDER
			// uses item_shot_cortisone. Check the atlas when adding a case.
			case SHOT_IN_THE_ARM_2_ORDER:
				return "external_items/external_items/item_shot_cortisone";
			case ILLUSORY_HURDLE:
				return "external_items/external_items/item_illusory_hurdle";
			case LION_LIQUEUR:
				return "external_items/external_items/item_lion_liqueur";
			case LOST_GREAVES:
				return "external_items/external_items/item_lost_greaves";
			case POISONED_DAGGER:
				return "external_items/external_items/item_poison_dagger";
			case RINGS_OF_A_FEATHER:
				return "external_items/external_items/item_rings_of_a_feather";
			case SPIDER_BOMB:
				return "external_items/external_items/item_spider_bomb";
			case VANISHING_SCROLL:
				return "external_items/external_items/item_vanishing_scroll";
			case TRIASSIC_TRINKET:
				return "external_items/external_items/item_triassic_trinket";
			case RUBY_FLIP_FLOPS:
				return "external_items/external_items/item_ruby_flip_flops";
			case PURIFICATION_ROBE:
				return "external_items/external_items/item_purification_robe";
			case DENSE_CAKE_OF_HATE:
				return "external_items/external_items/item_dense_cake_of_hate";
			case CRUDE_SNIPPERS:
				return "external_items/external_items/item_crude_snippers";
			case MAD_GODS_MUG:
				return "external_items/external_items/item_mad_gods_mug";
			case GOLDEN_SLINGSHOT:
				return "external_items/external_items/item_golden_slingshot";
			case CAT_O_NINE_TAILS:
				return "external_items/external_items/item_cat_o_nine_tails";
			// SHARD_ types that reach this method directly get their full item's key.
			case SHARD_CRUDE_SNIPPERS:
				return "external_items/external_items/item_crude_snippers";
			case SHARD_MAD_GODS_MUG:
				return "external_items/external_items/item_mad_gods_mug";
			case SHARD_GOLDEN_SLINGSHOT:
				return "external_items/external_items/item_golden_slingshot";
			case SHARD_CAT_O_NINE_TAILS:
				return "external_items/external_items/item_cat_o_nine_tails";
			case FEATHER_WEIGHT_FOIL:
				return "external_items/external_items/item_feather_weight_foil";
			case TOME_OF_NASTY_BEHAVIOR:
				return "external_items/external_items/item_tome_nasty_behavior";
			case EXCALIBURTREYNOLDS:
				return "external_items/external_items/item_excaliburtreynolds";
			case MYSTICAL_ELVEN_JUNK:
				return "external_items/external_items/item_mystical_elven_sht";
			case JAR_OF_KITTEN_TEAR:
				return "external_items/external_items/item_jar_of_kitten_tears";
			case EXOTIC_FAN:
			case REEL_EXOTIC_FAN:
			case SHARD_REEL_EXOTIC_FAN:
				return "external_items/external_items/item_exotic_fan";
			case PETER_PIPERS_PEPPER_SPRAY:
				return "external_items/external_items/item_peter_piper_s_pepper_spray";
			case HIGH_TEA:
				return "external_items/external_items/item_high_tea";
			// These cases are exactly the base/items entries listed in isInternalItem.
			// GENERIC_ORANGE maps straight to the question-mark icon.
			case FINE_BRIE:
				return "base/items/item_fine_brie";
			case FOAM_FINGER:
				return "base/items/item_foam_finger";
			case STICK_ON_MOUSTACHE:
				return "base/items/item_stick_on_moustache";
			case ENCHANTED_ELBOW_PADS:
				return "base/items/item_enchanted_elbow_pads";
			case PAPER_CROWN:
				return "base/items/item_paper_crown";
			case MY_FIRST_SHIELD:
				return "base/items/item_my_first_shield";
			case STOLEN_SNEAKERS:
				return "base/items/item_stolen_sneakers";
			case LOADED_DIE:
				return "base/items/item_loaded_die";
			case GOBLIN_GROG:
				return "base/items/item_goblin_grog";
			case THINKING_CAP:
				return "base/items/item_thinking_cap";
			case BLOODY_BAT:
				return "base/items/item_bloody_bat";
			case FREE_MANS_CROWBAR:
				return "base/items/item_free_mans_crowbar";
			case LEAD_ZEPPELIN:
				return "base/items/item_lead_zeppelin";
			case ROD_OF_BADASSERY:
				return "base/items/item_rod_of_shenanigans";
			case VORPAL_BOOMERANG:
				return "base/items/item_vorpal_boomerang";
			case SPUD_GUN:
				return "base/items/item_spudgun";
			case LIFESIPPER:
				return "base/items/item_lifesipper";
			case VAMPIRE_BUNNYEARS:
				return "base/items/item_vampire_bunnyears";
			case GENERIC_ORANGE:
				return "base/items/icon_question_mark";
			case ARCANE_SLACKS:
				return "external_items/external_items/item_arcane_slacks";
			case BIT_O_NIP:
				return "external_items/external_items/item_bit_o_nip";
			case CAPTAINS_TIGHTPANTS:
				return "external_items/external_items/item_captains_tightpants";
			case CHAPS_OF_ENDURANCE:
				return "external_items/external_items/item_chaps_of_endurance";
			case DECODER_RING_3_ORDER:
				return "external_items/external_items/item_cryptozoology";
			case GOBLIN_WHACKER:
				return "external_items/external_items/item_goblin_whacker";
			case INTIMIDATING_BEARD:
				return "external_items/external_items/item_intimidating_beard";
			case LAVISHLY_ADORNED_RAPIER:
				return "external_items/external_items/item_lavish_rapier";
			case LOAFERS_OF_ALACRITY:
				return "external_items/external_items/item_loafers_of_alacrity";
			case LUCKY_ORCS_FOOT:
				return "external_items/external_items/item_lucky_orcs_foot";
			case MACE_OF_FRIENDSHIP:
				return "external_items/external_items/item_mace_of_friendship";
			case PRETTY_SWEET_CAPE:
				return "external_items/external_items/item_pretty_sweet_cape";
			case THONG_OF_VITALITY:
				return "external_items/external_items/item_thong_of_vitality";
			case ENIDS_EXPENSIVE_ELIXIR_2_ORDER:
				return "external_items/external_items/item_unicorn_on_the_cob";
			case BESSIES_BANE:
				return "external_items/external_items/item_bessies_bane";
			case SWASH_BUCKLER:
				return "external_items/external_items/item_swash_buckler";
			case RACING_STRIPES:
				return "external_items/external_items/item_racing_stripes";
			case CHUNKY_FEMUR:
				return "external_items/external_items/item_chunky_femur";
			case FOUR_D_GLASSES:
				return "external_items/external_items/item_4d_glasses";
			case HAIR_OF_THE_DOG:
				return "external_items/external_items/item_hair_of_the_dog";
			case BOOM_BOX:
				return "external_items/external_items/item_boom_box";
			case UPHOLSTERED_THRONE:
				return "external_items/external_items/item_upholstered_throne";
			case SHOES_OF_THE_MAD_GOD:
				return "external_items/external_items/item_shoe_of_the_mad_god";
			case LOST_CONCEPT_ART:
				return "external_items/external_items/item_lost_conept_art_color";
			case LIGHTNING_GREASE:
				return "external_items/external_items/item_lightning_grease";
			case PHAT_PANTS:
				return "external_items/external_items/item_P_H_A_T_pants_color";
			case HEAL_AID:
				return "external_items/external_items/item_heal_aid_color";
			case BRAIN_PILLS:
				return "external_items/external_items/item_brain_pills";
			case FLAMEY_POOFS:
				return "external_items/external_items/item_flame_poofs";
			case TUNNEL_VISION:
				return "external_items/external_items/item_tunnel_vision_color";
			case STAY_BOARD:
				return "external_items/external_items/item_stay_board_color";
			case CAVE_DAGGER:
				return "external_items/external_items/item_cave_dagger";
			case DESERT_SMASHER:
				return "external_items/external_items/item_desert_smasher";
			case DIRTY_BASTARD_SWORD:
				return "external_items/external_items/item_old_dirty_bastard_sword";
			case THE_HOLY_PAIL:
				return "external_items/external_items/item_the_holey_pail";
			case ORNATE_CROWN_OF_THE_GM:
				return "external_items/external_items/item_ornate_crown__of_the_gm";
			case SLIGHTLY_EVIL_MAGIC_MIRROR:
				return "external_items/external_items/item_slightly_evil_magic_mirror";
			case AMULET_OF_CONCENTRATED_AWESOME:
				return "external_items/external_items/item_amulet_of_concentrated_awesome";
			case EYE_OF_THE_BEHOLDER:
				return "external_items/external_items/item_eye_of_the_beholder";
			case DIRK_OF_DISEMBOWELING:
				return "external_items/external_items/item_dirk_of_disemboweling";
			case HOLY_LANCE_OF_PLOT_ADVANCEMENT:
				return "external_items/external_items/item_holy_lance_heretic_slayer";
			case AXE_OF_GRINDING:
				return "external_items/external_items/item_axe_of_grinding";
			case EMBARASSING_CHAINMAIL_OF_IMMENSE_POWER:
				return "external_items/external_items/item_skimpy_chainmail_of_immense_power";
			case IMPRACTICAL_CHESTPLATE:
				return "external_items/external_items/item_impractical_chestplate";
			case HEART_HAT:
				return "external_items/external_items/item_heart_hat";
			// The three bonus durations each have their own art.
			case TEAM_XP_BONUS_ITEM_12_HOUR:
				return "external_items/external_items/item_xp_bonus_team_hour_12";
			case TEAM_XP_BONUS_ITEM_24_HOUR:
				return "external_items/external_items/item_xp_bonus_team_hour_24";
			case TEAM_XP_BONUS_ITEM_72_HOUR:
				return "external_items/external_items/item_xp_bonus_team_hour_72";
			case LORD_OF_RIVER:
			case REEL_LORD_OF_RIVER:
			case SHARD_REEL_LORD_OF_RIVER:
				return "external_items/external_items/item_lord_of_river";
			case SHINING_HOLY_TREE:
			case REEL_SHINING_HOLY_TREE:
			case SHARD_REEL_SHINING_HOLY_TREE:
				return "external_items/external_items/item_shining_holy_tree";
			case DEDICATED_BROZERKER:
			case REEL_DEDICATED_BROZERKER:
			case SHARD_REEL_DEDICATED_BROZERKER:
				return "external_items/external_items/health_smile";
			case DEDICATED_COSMIC_ELF:
			case REEL_DEDICATED_COSMIC_ELF:
			case SHARD_REEL_DEDICATED_COSMIC_ELF:
				return "external_items/external_items/enlightenment_earrings";
			case DEDICATED_ORC_MONK:
			case REEL_DEDICATED_ORC_MONK:
			case SHARD_REEL_DEDICATED_ORC_MONK:
				return "external_items/external_items/guiding_light";
			case DEDICATED_ROLLER_WARRIOR:
			case REEL_DEDICATED_ROLLER_WARRIOR:
			case SHARD_REEL_DEDICATED_ROLLER_WARRIOR:
				return "external_items/external_items/roller_skates_of_destruction";
			case DEDICATED_SHADOW_ASSASSIN:
			case REEL_DEDICATED_SHADOW_ASSASSIN:
			case SHARD_REEL_DEDICATED_SHADOW_ASSASSIN:
				return "external_items/external_items/corrupt_kunai";
			case SOUL_OF_DRAGONS:
				return "external_items/external_items/item_soul_of_dragons";
			case DEDICATED_DEEP_DRAGON:
			case REEL_DEDICATED_DEEP_DRAGON:
			case SHARD_REEL_DEDICATED_DEEP_DRAGON:
				return "external_items/external_items/item_amazing_fish";
			case DEDICATED_DEMON_TOTEM:
			case REEL_DEDICATED_DEMON_TOTEM:
			case SHARD_REEL_DEDICATED_DEMON_TOTEM:
				return "external_items/external_items/item_goblin_knife";
			case DEDICATED_SNAP_DRAGON:
			case REEL_DEDICATED_SNAP_DRAGON:
			case SHARD_REEL_DEDICATED_SNAP_DRAGON:
				return "external_items/external_items/item_helmet_to_train_the_head";
			case DEDICATED_NINJA_DWARF:
			case REEL_DEDICATED_NINJA_DWARF:
			case SHARD_REEL_DEDICATED_NINJA_DWARF:
				return "external_items/external_items/item_night_vision";
			case DEDICATED_UNSTABLE_UNDERSTUDY:
			case REEL_DEDICATED_UNSTABLE_UNDERSTUDY:
			case SHARD_REEL_DEDICATED_UNSTABLE_UNDERSTUDY:
				return "external_items/external_items/item_wand_of_the_magic_book";
			case GEAR_TICKET_CYAN:
				return "external_items/external_items/gear_ticket_bg_cyan";
			case GEAR_TICKET_ORANGE:
				return "external_items/external_items/gear_ticket_bg_orange";
			case GEAR_TICKET_PURPLE:
				return "external_items/external_items/gear_ticket_bg_purple";
			case HORNS_OF_WHITE_DEER:
			case REEL_HORNS_OF_WHITE_DEER:
			case SHARD_REEL_HORNS_OF_WHITE_DEER:
				return "external_items/external_items/item_horns_of_white_deer";
			case GOLD_AX_SILVER_AX:
			case REEL_GOLD_AX_SILVER_AX:
			case SHARD_REEL_GOLD_AX_SILVER_AX:
				return "external_items/external_items/item_gold_ax_silver_ax";
			case POISONED_SILVER_ACCESSORY_OF_SCORPION:
			case REEL_POISONED_SILVER_ACCESSORY_OF_SCORPION:
			case SHARD_REEL_POISONED_SILVER_ACCESSORY_OF_SCORPION:
				return "external_items/external_items/item_poisoned_silver_accessory_of_scorpion";
			case HANDY_RASP:
			case REEL_HANDY_RASP:
			case SHARD_REEL_HANDY_RASP:
				return "external_items/external_items/item_handy_rasp";
			case BLACKBERRY_JAM:
			case REEL_BLACKBERRY_JAM:
			case SHARD_REEL_BLACKBERRY_JAM:
				return "external_items/external_items/item_blackberry_jam";
			case CRYSTAL_MUSHROOM:
			case REEL_CRYSTAL_MUSHROOM:
			case SHARD_REEL_CRYSTAL_MUSHROOM:
				return "external_items/external_items/item_crystal_mushroom";
			case REMOTE_COMMUNICATION_FLOWER:
			case REEL_REMOTE_COMMUNICATION_FLOWER:
			case SHARD_REEL_REMOTE_COMMUNICATION_FLOWER:
				return "external_items/external_items/item_remote_communication_flower";
			case SHINING_LIGHT_OF_FIREFLY:
			case REEL_SHINING_LIGHT_OF_FIREFLY:
			case SHARD_REEL_SHINING_LIGHT_OF_FIREFLY:
				return "external_items/external_items/item_shining_light_of_firefly";
			case SHRIMPISH_CREATURE:
			case REEL_SHRIMPISH_CREATURE:
			case SHARD_REEL_SHRIMPISH_CREATURE:
				return "external_items/external_items/item_shrimpish_creature";
			case MAGICAL_HATRACK:
			case REEL_MAGICAL_HATRACK:
			case SHARD_REEL_MAGICAL_HATRACK:
				return "external_items/external_items/item_magical_hatrack";
			case SNAZZY_VEST:
				return "external_items/external_items/item_snazzy_vest";
			case RUBBER_VEST:
				return "external_items/external_items/item_rubber_vest";
			case BUTTER_KNIFE: 
				return "external_items/external_items/item_butter_knife";
			case SHINY_BOTTLECAP:
				return "external_items/external_items/item_bottlecap";
			case SPARKLE_PONY_KEYCHAIN:
				return "external_items/external_items/item_pony_keychain";
			case RAW_EGG:
				return "external_items/external_items/item_raw_egg";
			case SMARTY_PANTS:
				return "external_items/external_items/item_smarty_pants";
			case SOCK_FULL_O_PENNIES:
				return "external_items/external_items/item_sock_o_pennies";
			case MAGIC_EIGHT_BALL:
				return "external_items/external_items/item_magic_eight_ball";
			case PROTEIN_POWDER:
				return "external_items/external_items/item_protein_powder";
			case MELTY_CHOCOLATE_BAR:
				return "external_items/external_items/item_chocolate";
			case THE_MAD_GODS_TRIDENT:
				return "external_items/external_items/item_mad_gods_trident";
			case MUSCLE_WAX:
				return "external_items/external_items/item_muscle_wax";
			case MUSSEL_MILK:
				return "external_items/external_items/item_mussel_milk";
			case PLASTIC_VAMPIRE_TEETH:
				return "external_items/external_items/item_vampire_teeth";
			case ORB_OF_EVERLASTING_FLAVOR:
				return "external_items/external_items/item_orb_everlasting_flavor";
			case SIDE_OF_BACON:
				return "external_items/external_items/item_bacon";
			case NONSTICK_SHIELD:
				return "external_items/external_items/item_nonstick_shield";
			case SHOT_IN_THE_ARM:
				return "external_items/external_items/item_shot_arm";
			case ROBE_OF_SHARP_COMEBACKS:
				return "external_items/external_items/item_robe_sharp_comebacks";
			case THE_UGLY_STICK:
				return "external_items/external_items/item_ugly_stick";
			case ROD_OF_TASING:
				return "external_items/external_items/item_rod_of_tasing";
			case PENETRABLE_ARMOR:
				return "external_items/external_items/item_penetrable_armor";
			case PLUCKY_HEROINES_SHORTBOW:
				return "external_items/external_items/item_heroines_shortbow";
			case STAFF_OF_BOSS_FIGHTING:
				return "external_items/external_items/item_staff_boss_fighting";
			case NECRONOMICON:
				return "external_items/external_items/item_necronomicon";
			case BIG_STABBY_SPEAR:
				return "external_items/external_items/item_big_stabby_spear";
			case SNAKE_OIL:
				return "external_items/external_items/item_snake_oil";
			case DIPLOMATIC_IMMUNITY:
				return "external_items/external_items/item_diplomatic_immunity";
			case TOME_OF_FORBIDDEN_TRIVIA:
				return "external_items/external_items/item_tome_of_trivia";
			case HAMMER_OF_WICKED_BEATS:
				return "external_items/external_items/item_hammer_of_beats";
			case ENIDS_EXPENSIVE_ELIXIR:
				return "external_items/external_items/item_enids_elixir";
			case BOOTS_MADE_FOR_WALKIN:
				return "external_items/external_items/item_boots_made_for_walkin";
			case BUNNY_SLIPPERS:
				return "external_items/external_items/item_bunny_slippers";
			case GRIEVOUS_BODILY_HARM:
				return "external_items/external_items/item_grievous_bodily_harm";
			case MJOLNIRBY:
				return "external_items/external_items/item_mjolnir_pun";
			case SWORDY_MCEPICPANTS:
				return "external_items/external_items/item_gun_sword";
			case POCKET_PROTECTOR:
				return "external_items/external_items/item_pocket_protector";
			case SHOT_IN_THE_ARM_3_ORDER:
				return "external_items/external_items/item_shot_knightcodin";
			case LASER_POINTER_4_ORDER:
				return "external_items/external_items/item_laser_kitten";
			case SUPER_SPIKEY_SPEAR:
				return "external_items/external_items/item_spikey_spear";
			case ROD_OF_WITTY_PARTY_BANTER:
				return "external_items/external_items/item_rod_party_banter";
			case PHILTER_OF_PURE_TESTOSTERONE:
				return "external_items/external_items/item_pure_testosterone";
			case SHOVEL:
				return "external_items/external_items/item_shovel";
			case FRAMED_DIPLOMA:
				return "external_items/external_items/item_framed_diploma";
			case ARTIFACT_OF_UNIMAGINABLE_POWER:
				return "external_items/external_items/item_artifact_of_power";
			case SANDWICH_OF_UNSURPASSED_MEATINESS:
				return "external_items/external_items/item_meaty_sandwich";
			case HAROLDS_HOMEMADE_HALBERD:
				return "external_items/external_items/item_homemade_halberd";
			case HEAD_BANGER:
				return "external_items/external_items/item_head_banger";
			case MITHRIL_OREEAL:
				return "external_items/external_items/item_holy_hand_grenade";
			case TOME_OF_FORBIDDEN_TRIVIA_3_ORDER:
				return "external_items/external_items/item_tome_hearsay";
			case HIPPY_GLO_STICKS:
				return "external_items/external_items/item_glo_sticks";
			case LASER_POINTER_3_ORDER:
				return "external_items/external_items/item_laser_sword";
			case LASER_POINTER:
				return "external_items/external_items/item_laser_pointer";
			case LASER_POINTER_2_ORDER:
				return "external_items/external_items/item_laser_visor";
			case TOME_OF_FORBIDDEN_TRIVIA_2_ORDER:
				return "external_items/external_items/item_tome_of_eldritch";
			case KING_JEFFS_CROSSBOW:
				return "external_items/external_items/item_king_jeffs_crossbow";
			case SVENS_SWORD_OF_DOOOOOM:
				return "external_items/external_items/item_sword_doom";
			case LIFEDRINKER:
				return "external_items/external_items/item_lifedrinker";
			case GENTLEMENS_CLUB:
				return "external_items/external_items/item_gentlemens_club";
			case WAND_OF_GOLD_SPARKLES:
				return "external_items/external_items/item_wand_of_gold_sparkles";
			case HEMP_BRACELET:
				return "external_items/external_items/item_hemp_bracelet";
			case DEATH_METAL_BLADE:
				return "external_items/external_items/item_death_metal_blade";
			case FLAIL_OF_TOTAL_DEVASTATION:
				return "external_items/external_items/item_flail_of_devastation";
			case THE_POWER_OF_MEDICINE_2_ORDER: 
				return "external_items/external_items/item_power_positive_thinking";
			case THE_POWER_OF_MEDICINE_3_ORDER:
				return "external_items/external_items/item_power_friendship";
			case THE_POWER_OF_MEDICINE_4_ORDER:
				return "external_items/external_items/item_power_love";
			case TEN_FOOT_POLE:
				return "external_items/external_items/item_ten_foot_pole";
			case THE_POWER_OF_MEDICINE:
				return "external_items/external_items/item_power_of_medicine";
			case AXES_OF_DUAL_WIELDING:
				return "external_items/external_items/item_axes_dual_wielding";
			case THE_COMPENSATOR:
				return "external_items/external_items/item_compensator";
			case DIRECTORS_CUT:
				return "external_items/external_items/item_directors_cut";
			case BLISSFUL_IGNORANCE:
				return "external_items/external_items/item_blissful_ignorance";
			// Experience items are ordered by size in the enum, but each has its own art name.
			case EXP_FLASK:
				return "external_items/external_items/item_exp_flask";
			case EXP_VIAL:
				return "external_items/external_items/item_exp_vial";
			case EXP_PHILTER:
				return "external_items/external_items/item_exp_philter";
			case EXP_DECANTER:
				return "external_items/external_items/item_exp_decanter";
			case MITHRIL_ORE:
				return "external_items/external_items/item_mirthril_ore";
			case DAISY_CHAINSAW:
				return "external_items/external_items/item_daisy_chainsaw";
			case VOLCANIC_ORE:
				return "external_items/external_items/item_volcanic_ore";
			case COPPER_ORE:
				return "external_items/external_items/item_copper_ore";
			case RAID_TICKET:
				return "external_items/external_items/item_raid_ticket";
			case IRON_ORE:
				return "external_items/external_items/item_iron_ore";
			case SILVER_ORE:
				return "external_items/external_items/item_graphite_ore";
			case AND_MY_AXE:
				return "external_items/external_items/item_and_my_axe";
			case GLAIVE_OF_DISMEMBERMENT:
				return "external_items/external_items/item_glaive_of_dismemberment";
			case THE_1_RING:
				return "external_items/external_items/item_one_ring";
			case YA_VAMPIRE_SERIES:
				return "external_items/external_items/item_ya_vampire_series";
			case KINDNESS:
				return "external_items/external_items/item_kindness";
			case GLOVES_OF_CRIT:
				return "external_items/external_items/item_gloves_of_crit";
			case SACRED_CODEX:
				return "external_items/external_items/item_sacred_codex";
			case BAG_O_HAMMERS:
				return "external_items/external_items/item_bag_o_hammers";
			case ADAMANTIUM_TIARA:
				return "external_items/external_items/item_adamantium_tiara";
			case DONT_TASE_ME_BOW:
				return "external_items/external_items/item_dont_tase_me_bow";
			case DECODER_RING_2_ORDER:
				return "external_items/external_items/item_lens_of_decryption";
			case BANJO_OF_DUELING:
				return "external_items/external_items/item_banjo";
			case DECODER_RING:
				return "external_items/external_items/item_decoder_ring";
			// The enchanting dusts use keys under base/enchanting, which isInternalItem does not
			// list.
			case VOID_DUST:
				return "base/enchanting/Red";
			case SHIMMER_DUST:
				return "base/enchanting/Green";
			case PRIMAL_ESSENCE:
				return "base/enchanting/Orange";
			case DEAD_EYE:
				return "external_items/external_items/item_dead_eye";
			case DRAGON_SCALE:
				return "external_items/external_items/item_dragon_scale";
			case LOST_DISK_OF_POWER:
				return "external_items/external_items/item_disk_of_power";
			case LIGER_BALM:
				return "external_items/external_items/item_liger_balm";
			case OVERPOWERING_FRAGRANCE:
				return "external_items/external_items/item_overpowering_fragrance";
			case ANTI_MAGIC_SHIELD:
				return "external_items/external_items/item_anti_magic_shell";
			case WAR_SANDALS:
				return "external_items/external_items/item_war_sandles";
			case WIZARDY_FOR_IDIOTS:
				return "external_items/external_items/items_wizardry_for_idiots";
			case LICHE_FINGER:
				return "external_items/external_items/item_liche_finger";
			case MOTIVATIONAL_CASSETTE:
				return "external_items/external_items/item_motivational_cassette";
			case CHUGG_BOOTS:
				return "external_items/external_items/item_chugg_boots";
			case PURPLE_PILLS_OF_POTENCY:
				return "external_items/external_items/item_purple_pills_potency";
			case BLACKSTEEL_BLADE:
				return "external_items/external_items/item_blacksteel_blade";
			// Usable reset and consumable items use item_usable_ and item_campaign_ art names.
			case ALCHEMY_COST_RESET:
				return "external_items/external_items/item_usable_gold";
			case STAMINA_COST_RESET:
				return "external_items/external_items/item_usable_stamina";
			case ELITE_CHANCES_COST_RESET:
				return "external_items/external_items/item_usable_campaign";
			case STAMINA_CONSUMABLE:
				return "external_items/external_items/item_usable_60stamina";
			case DOUBLE_NORMAL_CAMPAIGN_DROPS:
				return "external_items/external_items/item_campaign_a";
			case DOUBLE_ELITE_CAMPAIGN_DROPS:
				return "external_items/external_items/item_campaign_b";
			case DOUBLE_EXPERT_CAMPAIGN_DROPS:
				return "external_items/external_items/item_campaign_c";
			case SHOP_REFRESH:
				return "external_items/external_items/item_trader";
			case VIP5_CONSUMABLE:
				return "external_items/external_items/item_vip_consumable";
			case YODELING_SWORD:
				return "external_items/external_items/item_yodeling_sword";
			case GIRDLE_OF_VICTORY:
				return "external_items/external_items/item_girdle_of_victory";
			case RATTLING_SABRE:
				return "external_items/external_items/item_rattling_sabre";
			case PURIFYING_TUNING_FORK:
				return "external_items/external_items/item_purifying_tuning_fork";
			case RING_OF_THE_SQUIRREL: 
				return "external_items/external_items/item_ring_of_squirrel";
			case POWER_OF_SCIENCE:
				return "external_items/external_items/item_the_power_of_science";
			case SELF_PRESERVER:
				return "external_items/external_items/item_self_preserver";
			case EXTREME_FAD_DIET:
				return "external_items/external_items/item_extreme_fad_diet";
			case BOWIE_KNIFE: 
				return "external_items/external_items/item_bowie_knife";
			case PHOTO_BOMB: 
				return "external_items/external_items/item_photo_bomb";
			case READIN_RAIN_BOW: 
				return "external_items/external_items/item_readin_rain_bow";
			case GLASS_CASE_OF_EMOTION: 
				return "external_items/external_items/item_glass_case_of__emotion";
			case ROLL_OF_DUCT_TAPE: 
				return "external_items/external_items/item_roll_of_duct_tape";
			case WICKED_MULLET:
				return "external_items/external_items/item_wicked_mullet";
			case UNICORN_PUKE: 
				return "external_items/external_items/item_unicorn_puke";
			case SHARD_PETER_PIPERS_PEPPER_SPRAY:
				return "external_items/external_items/item_peter_piper_s_pepper_spray";
			case SHARD_RING_OF_THE_SQUIRREL:
				return "external_items/external_items/item_ring_of_squirrel";
			case SHARD_HIGH_TEA:
				return "external_items/external_items/item_high_tea";
			case SHARD_SELF_PRESERVER:
				return "external_items/external_items/item_self_preserver";
			case SHARD_EXTREME_FAD_DIET:
				return "external_items/external_items/item_extreme_fad_diet";
			case SHARD_BOWIE_KNIFE:
				return "external_items/external_items/item_bowie_knife";
			case SHARD_PHOTO_BOMB: 
				return "external_items/external_items/item_photo_bomb";
			case SHARD_ROLL_OF_DUCT_TAPE:
				return "external_items/external_items/item_roll_of_duct_tape";
			// Runicite tiers map to art names that differ from the enum, for example
			// RUNICITE_STONE uses runicite_chunk.
			case RUNICITE_SHARD: 
				return "external_items/external_items/runicite_shard";
			case RUNICITE_STONE: 
				return "external_items/external_items/runicite_chunk";
			case RUNICITE_BLOCK: 
				return "external_items/external_items/runicite_block";
			case RUNICITE_SLAB: 
				return "external_items/external_items/runicite_slab";
			case RUNICITE_MONOLITH: 
				return "external_items/external_items/runicite_monolith";
			case CHAMPIONSHIP_BELT:
				return "external_items/external_items/item_championship_belt";
			case HEALTHY_DOSE_OF_SKEPTICISM:
				return "external_items/external_items/item_healthy_dose_of_skepticism";
			case AXE_OF_GRATUITOUS_GUITAR_SOLOS:
				return "external_items/external_items/item_axe_of_major_riffage";
			case ANCIENT_TOME_OF_OCCULT_NONSENSE:
				return "external_items/external_items/item_tome_of_occult_nonsense";
			case DRAGONS_BALLZ:
				return "external_items/external_items/item_dragon_s_ballz";
			case HELM_OF_THE_RAGING_BEAR:
				return "external_items/external_items/item_helm_of_the_raging_bear";
			case COSPLAY_SWORD:
				return "external_items/external_items/item_cosplay_sword";
			case IVY_LEAGUE_HAIRCUT:
				return "external_items/external_items/item_ivy_league_haircut";
			case DUELING_KNIVES_OF_HACKENSLASH:
				return "external_items/external_items/item_knives_of_hackenslash";
			case DEERSTALKER_HAT:
				return "external_items/external_items/item_deerstalker_hat";
			case LENSLESS_GLASSES:
				return "external_items/external_items/item__glasses_of_lenslessness";
			case UNTESTED_JETPACK: 
				return "external_items/external_items/item_untested_jetpack";
			case HELM_OF_SCREAMING_MANFACE: 
				return "external_items/external_items/item_helm_of_screaming_manface";
			case SWEATBAND_OF_TRAINING_MONTAGES: 
				return "external_items/external_items/item_sweatband_of_bewitching";
			case MONSTER_HUNTER_ARMOR: 
				return "external_items/external_items/item_monster_hunter_armor";
			case SHARD_HEALTHY_DOSE_OF_SKEPTICISM: 
				return "external_items/external_items/item_healthy_dose_of_skepticism";
			case SHARD_AXE_OF_GRATUITOUS_GUITAR_SOLOS: 
				return "external_items/external_items/item_axe_of_major_riffage";
			case SHARD_ANCIENT_TOME_OF_OCCULT_NONSENSE: 
				return "external_items/external_items/item_tome_of_occult_nonsense";
			case SHARD_HELM_OF_THE_RAGING_BEAR: 
				return "external_items/external_items/item_helm_of_the_raging_bear";
			case SHARD_COSPLAY_SWORD: 
				return "external_items/external_items/item_cosplay_sword";
			case SHARD_LENSLESS_GLASSES: 
				return "external_items/external_items/item__glasses_of_lenslessness";
			case SHARD_UNTESTED_JETPACK: 
				return "external_items/external_items/item_untested_jetpack";
			case SHARD_SWEATBAND_OF_TRAINING_MONTAGES: 
				return "external_items/external_items/item_sweatband_of_bewitching";
			// Chest rolls reuse the resource chest icons under base/resources.
			case SILVER_CHEST_ROLL_X1:
				return "base/resources/item_chest_silver";
			case GOLD_CHEST_ROLL_X1:
				return "base/resources/item_chest_gold";
			case PURPLE_CHEST_ROLL_X1:
				return "base/resources/item_chest_purple";
			case ORANGE_CHEST_ROLL_X1:
				return "base/resources/item_chest_orange";
			case SOUL_CHEST_ROLL:
				return "base/resources/item_chest_soulstone";
			case EVENT_CHEST_ROLL_X1: 
				return "base/resources/item_chest_events";
			case TAROT_DECK_OF_HYPERBOLE: 
				return "external_items/external_items/item_deck_of_the_future";
			case MACGUFFIN_FRAGMENT_45:
				return "external_items/external_items/item_macguffin_fragment";
			case GOOD_GREEN_GOO:
				return "external_items/external_items/item_good_green_goo";
			case WHITE_PICKET_SHIELD:
				return "external_items/external_items/item_white_picket_shield";
			case SICK_MULLET:
				return "external_items/external_items/item_sick_mullet";
			case GLORY_SEEKER:
				return "external_items/external_items/item_glory_seeker";
			case BUNNY_BLADE: 
				return "external_items/external_items/item_bunny_blade";
			case FINS_OF_SEA_DRAGON:
			case SHARD_REEL_FINS_OF_SEA_DRAGON:
			case REEL_FINS_OF_SEA_DRAGON:
				return "external_items/external_items/item_fins_of_sea_dragon";
			case DANCERS_BRA:
			case SHARD_REEL_DANCERS_BRA:
			case REEL_DANCERS_BRA:
				return "external_items/external_items/item_dancers_bra";
			case BOSS_BATTLE_STAGE_RESET:
				return "external_items/external_items/item_boss_battle_stage_reset";
			case ANNIVERSARY_1000TH_RESKIN:
				return "external_items/external_items/item_anniversary_1000th_reskin";
			case MAI_TAI_OF_IMMUNITY:
			case SHARD_REEL_MAI_TAI_OF_IMMUNITY:
			case REEL_MAI_TAI_OF_IMMUNITY:
				return "external_items/external_items/item_mai_tai_of_immunity";
			case RING_OF_TEMPTATION:
			case SHARD_REEL_RING_OF_TEMPTATION:
			case REEL_RING_OF_TEMPTATION:
				return "external_items/external_items/item_ring_of_temptation";
			case DEDICATED_CENTAUR_OF_ATTENTION:
			case SHARD_REEL_DEDICATED_CENTAUR_OF_ATTENTION:
			case REEL_DEDICATED_CENTAUR_OF_ATTENTION:
				return "external_items/external_items/item_ranged_inner_fighter";
			case HERMITS_PILLS:
			case REEL_HERMITS_PILLS:
			case SHARD_REEL_HERMITS_PILLS:
				return "external_items/external_items/item_hermits_pills";
			case SECRET_HAND_SCROLL:
			case REEL_SECRET_HAND_SCROLL:
			case SHARD_REEL_SECRET_HAND_SCROLL:
				return "external_items/external_items/item_secret_hand_scroll";
			case SAMURAI_SWORD: 
			case SHARD_REEL_SAMURAI_SWORD: 
			case REEL_SAMURAI_SWORD: 
				return "external_items/external_items/item_samurai_sword";
			case FAMILIAR_ENERGY_TANK: 
			case SHARD_FAMILIAR_ENERGY_TANK: 
				return "external_items/external_items/item_familiar_energy_tank";
			case WORLD_EGG:
				return "external_items/external_items/item_world_egg";
			case DOUBLE_AXE: 
			case SHARD_DOUBLE_AXE: 
				return "external_items/external_items/item_double_axe";
			case DEVILS_POT:
			case SHARD_DEVILS_POT:
				return "external_items/external_items/item_devils_pot";
			case DRAGONS_POCKET_WATCH:
			case SHARD_DRAGONS_POCKET_WATCH:
				return "external_items/external_items/item_dragons_pocket_watch";
			case STEAM_ENGINE:
			case REEL_STEAM_ENGINE:
			case SHARD_REEL_STEAM_ENGINE:
				return "external_items/external_items/item_steam_engine";
			case IRON_HELMET_OF_BIKING:
			case REEL_IRON_HELMET_OF_BIKING:
			case SHARD_REEL_IRON_HELMET_OF_BIKING:
				return "external_items/external_items/item_iron_helmet_of_biking";
			case ADVENTURERS_RIDES:
			case REEL_ADVENTURERS_RIDES:
			case SHARD_REEL_ADVENTURERS_RIDES:
				return "external_items/external_items/item_adventurers_rides";
			case DRAGON_LEATHER_TIGHTS:
			case REEL_DRAGON_LEATHER_TIGHTS:
			case SHARD_REEL_DRAGON_LEATHER_TIGHTS:
				return "external_items/external_items/item_dragon_leather_tights";
			case BONE_CRUSHING_PLIERS:
			case REEL_BONE_CRUSHING_PLIERS:
			case SHARD_REEL_BONE_CRUSHING_PLIERS:
				return "external_items/external_items/item_bone_crushing_pliers";
			case MYSTERIOUS_EGG:
			case REEL_MYSTERIOUS_EGG:
			case SHARD_REEL_MYSTERIOUS_EGG:
				return "external_items/external_items/item_mysterious_egg";
			case MAGICAL_PEST_MAST:
			case REEL_MAGICAL_PEST_MAST:
			case SHARD_REEL_MAGICAL_PEST_MAST:
				return "external_items/external_items/item_magical_pest_mask";
			case THE_SHIELD_STOPS_YOU:
			case REEL_THE_SHIELD_STOPS_YOU:
			case SHARD_REEL_THE_SHIELD_STOPS_YOU:
				return "external_items/external_items/item_the_shield_stops_you";
			case BRACELET_OF_LIGHTNING: 
			case SHARD_REEL_BRACELET_OF_LIGHTNING: 
			case REEL_BRACELET_OF_LIGHTNING: 
				return "external_items/external_items/item_bracelet_of_lightning";
			case HELMET_OF_FORESIGHT:
			case REEL_HELMET_OF_FORESIGHT:
			case SHARD_REEL_HELMET_OF_FORESIGHT:
				return "external_items/external_items/item_helmet_of_foresight";
			case DRAGONS_BLADE: 
			case SHARD_REEL_DRAGONS_BLADE: 
			case REEL_DRAGONS_BLADE: 
				return "external_items/external_items/item_dragons_blade";
			case GREAVES_OF_PLEIAS: 
			case SHARD_REEL_GREAVES_OF_PLEIAS: 
			case REEL_GREAVES_OF_PLEIAS: 
				return "external_items/external_items/item_greaves_of_pleias";
			case MANLY_FIRST_AID_KIT: 
			case SHARD_MANLY_FIRST_AID_KIT: 
				// This key starts with a capital I; atlas lookups compare names exactly.
				return "external_items/external_items/Item_manly_first_aid_kit";
			case SWORD_OF_DESPAIR: 
			case SHARD_REEL_SWORD_OF_DESPAIR: 
			case REEL_SWORD_OF_DESPAIR: 
				return "external_items/external_items/item_sword_of_despair";
			case WRAITH_BARRIER: 
			case SHARD_REEL_WRAITH_BARRIER: 
			case REEL_WRAITH_BARRIER: 
				return "external_items/external_items/item_wraith_barrier";
			case TIGER_UNDERWEAR: 
			case SHARD_REEL_TIGER_UNDERWEAR: 
			case REEL_TIGER_UNDERWEAR: 
				return "external_items/external_items/item_tiger_underwear";
			case BOOK_OF_IRMAC:
				return "external_items/external_items/item_book_of_irmac";
			case PHOENIX_TALISMAN:
				return "external_items/external_items/item_phoenix_talisman";
			case SHARD_BOOK_OF_IRMAC:
				return "external_items/external_items/item_book_of_irmac";
			case SHARD_PHOENIX_TALISMAN:
				return "external_items/external_items/item_phoenix_talisman";
			case GAUNTLET_OF_THRONE:
			case SHARD_GAUNTLET_OF_THRONE:
				return "external_items/external_items/item_gauntlet_of_throne";
			case LAZARUS_BEANS:
			case SHARD_LAZARUS_BEANS:
				return "external_items/external_items/item_lazarus_beans";
			case WILDYS_HAT:
			case SHARD_WILDYS_HAT:
				return "external_items/external_items/item_wildys_hat";
			case IRON_CLAWS:
			case SHARD_IRON_CLAWS:
				return "external_items/external_items/item_iron_clows";
			case PRICKLING_WHIP:
			case SHARD_PRICKLING_WHIP:
				return "external_items/external_items/item_prickling_whip";
			case MAGICAL_WATER_BOTTLE:
			case SHARD_MAGICAL_WATER_BOTTLE:
				return "external_items/external_items/item_magical_water_bottle";
			case MIRACLE_FURNACE_OF_BLACKSMITH:
			case REEL_MIRACLE_FURNACE_OF_BLACKSMITH:
			case SHARD_REEL_MIRACLE_FURNACE_OF_BLACKSMITH:
				return "external_items/external_items/item_miracle_furnace_of_blacksmith";
			case GOOD_SLEEPING_BED:
			case REEL_GOOD_SLEEPING_BED:
			case SHARD_REEL_GOOD_SLEEPING_BED:
				return "external_items/external_items/item_good_sleeping_bed";
			case GOURD: 
			case SHARD_REEL_GOURD: 
			case REEL_GOURD: 
				return "external_items/external_items/item_gourd";
			case MAGATAMA: 
			case SHARD_REEL_MAGATAMA: 
			case REEL_MAGATAMA: 
				return "external_items/external_items/item_magatama";
			case TIGER_SALVE: 
			case SHARD_REEL_TIGER_SALVE: 
			case REEL_TIGER_SALVE: 
				return "external_items/external_items/item_tiger_salve";
			case FEATHER_OF_PHOENIX: 
			case SHARD_REEL_FEATHER_OF_PHOENIX: 
			case REEL_FEATHER_OF_PHOENIX: 
				return "external_items/external_items/item_feather_of_phoenix";
			case KEY_TO_THE_KINGDOM:
				return "external_items/external_items/item_key_to_the_kingdom";
			case GREENISH_LANTERN:
				return "external_items/external_items/item_greenish_lantern";
			case CHAIN_WALLET:
				return "external_items/external_items/item_chain_wallet";
			case LEGENDARY_QUEST_SKIP:
				return "external_items/external_items/item_quest_skip";
			case END_CENTURY_FLAME_RADIATOR:
			case REEL_END_CENTURY_FLAME_RADIATOR:
			case SHARD_REEL_END_CENTURY_FLAME_RADIATOR:
				return "external_items/external_items/item_end_century_flame_radiator";
			case DRAGON_SAND_BOOTS: 
			case SHARD_REEL_DRAGON_SAND_BOOTS: 
			case REEL_DRAGON_SAND_BOOTS: 
				return "external_items/external_items/item_dragon_sand_boots";
			case NAVIGATION_TO_THE_PAST: 
			case SHARD_REEL_NAVIGATION_TO_THE_PAST: 
			case REEL_NAVIGATION_TO_THE_PAST: 
				return "external_items/external_items/item_navigation_to_the_past";
			case SUNBLOCK_GOGGLES: 
			case SHARD_REEL_SUNBLOCK_GOGGLES: 
			case REEL_SUNBLOCK_GOGGLES: 
				return "external_items/external_items/item_sunblock_goggles";
			case MASK_OF_THE_ANCIENT_KING: 
			case SHARD_REEL_MASK_OF_THE_ANCIENT_KING: 
			case REEL_MASK_OF_THE_ANCIENT_KING: 
				return "external_items/external_items/item_mask_of_the_ancient_king";
			case MAGICAL_CREAM: 
			case SHARD_REEL_MAGICAL_CREAM: 
			case REEL_MAGICAL_CREAM: 
				return "external_items/external_items/item_magical_cream";
			case GOLD_RUSH: 
			case SHARD_REEL_GOLD_RUSH: 
			case REEL_GOLD_RUSH: 
				return "external_items/external_items/item_gold_rush";
			case WARRIORS_HELMET: 
			case SHARD_REEL_WARRIORS_HELMET: 
			case REEL_WARRIORS_HELMET: 
				return "external_items/external_items/item_warrior_s_helmet";
			case BALANCE_OF_LIFE: 
			case SHARD_REEL_BALANCE_OF_LIFE: 
			case REEL_BALANCE_OF_LIFE: 
				return "external_items/external_items/item_balance_of_life";
			case SAND_STORM: 
			case SHARD_REEL_SAND_STORM: 
			case REEL_SAND_STORM: 
				return "external_items/external_items/item_sand_storm";
			case PYRAMID_POWER: 
			case SHARD_REEL_PYRAMID_POWER: 
			case REEL_PYRAMID_POWER: 
				return "external_items/external_items/item_pyramid_power";
			case DEDICATED_MEDUSA:
			case REEL_DEDICATED_MEDUSA:
			case SHARD_REEL_DEDICATED_MEDUSA:
				return "external_items/external_items/item_snake_wig";
			case DEDICATED_GENIE:
			case REEL_DEDICATED_GENIE:
			case SHARD_REEL_DEDICATED_GENIE:
				return "external_items/external_items/item_good_luck_dumbell";
			case DEDICATED_SATYR:
			case REEL_DEDICATED_SATYR:
			case SHARD_REEL_DEDICATED_SATYR:
				return "external_items/external_items/item_cuticle_curl";
			case DEDICATED_DRAGON_LADY:
			case REEL_DEDICATED_DRAGON_LADY:
			case SHARD_REEL_DEDICATED_DRAGON_LADY:
				return "external_items/external_items/item_dragon_sward";
			case DRAGON_BLANKIE: 
			case SHARD_DRAGON_BLANKIE: 
				return "external_items/external_items/item_dragon_blankie";
			case NAUGHTY_TAPESTRY: 
			case SHARD_NAUGHTY_TAPESTRY: 
				return "external_items/external_items/item_naughty_tapestry";
			case RING_OF_FIRE: 
			case SHARD_RING_OF_FIRE: 
				return "external_items/external_items/item_ring_of_fire";
			case SOUL_FOR_POWER_VOLUME_45:
				return "external_items/external_items/item_soul_for_power_volume_45";
			case OGRES_BATTERING_RAM:
				return "external_items/external_items/item_ogres_battering_ram";
			case COG_NITIVE_MASK:
				return "external_items/external_items/item_cog_nitive_mask";
			case ESCUTCHEON_OF_EYES:
				return "external_items/external_items/item_escutcheon_of_eyes";
			case TOME_OF_CURSED_HORTICULTURE:
				return "external_items/external_items/item_tome_of_cursed_horticulture";
			// Offerings use keys without the item_ prefix. The six slot offerings reuse the slot
			// names that getRuneSlotStone uses, such as top_left.
			case OFFERING_TREE:
				return "external_items/external_items/offering_tree";
			case OFFERING_FIRE:
				return "external_items/external_items/offering_fire";
			case OFFERING_OCEAN:
				return "external_items/external_items/offering_ocean";
			case OFFERING_ROCK:
				return "external_items/external_items/offering_rock";
			case OFFERING_MIST:
				return "external_items/external_items/offering_mist";
			case OFFERING_LIGHTNING:
				return "external_items/external_items/offering_lightning";
			case OFFERING_BLOOD:
				return "external_items/external_items/offering_blood";
			case OFFERING_RIVER:
				return "external_items/external_items/offering_river";
			case OFFERING_HAIL:
				return "external_items/external_items/offering_hail";
			case OFFERING_KEYSTONE:
				return "external_items/external_items/offering_stone_keystone";
			case OFFERING_MAJOR_1:
				return "external_items/external_items/offering_stone_top_left";
			case OFFERING_MAJOR_2:
				return "external_items/external_items/offering_stone_top_right";
			case OFFERING_MINOR_1:
				return "external_items/external_items/offering_stone_bottom_left";
			case OFFERING_MINOR_2:
				return "external_items/external_items/offering_stone_bottom_center";
			case OFFERING_MINOR_3:
				return "external_items/external_items/offering_stone_bottom_right";
			// The two shrine rolls have separate stone and crystal art.
			case SHRINE_ROLL_STONE:
				return "external_items/external_items/stone_shrine_roll";
			case SHRINE_ROLL_CRYSTAL:
				return "external_items/external_items/crystal_shrine_roll";
			case HAMMER_TIME:
				return "external_items/external_items/item_hammer_time";
			case MEATY_BUTTER:
				return "external_items/external_items/item_meaty_butter";
			case FOUNTAIN_OF_OLD_AGE:
				return "external_items/external_items/item_fountain_of_old_age";
			case ORGANIC_BOOK_OF_NATURE:
				return "external_items/external_items/item_organic_book_of_nature";
			case VOLATILE_SMOOTHIE:
				return "external_items/external_items/item_volatile_smoothie";
			case ROCKET_CLOAK:
				return "external_items/external_items/item_rocket_cloak";
			case POLITICAL_PLATFORM_SHOES:
				return "external_items/external_items/item_political_platform_shoes";
			case GLASS_CANNON:
				return "external_items/external_items/item_glass_cannon";
			case LITTLE_PRICKS:
				return "external_items/external_items/item_little_pricks";
		}
	}

    /**
     * Always returns 1, because TestDrawable holds a fixed scale of 1f.
     */
    public static float getDrawableScaling() {
        return TestDrawable.getScale();
    }

    public static String getCampaignLevelIcon(CampaignLevel level) {
        // Elite and expert levels always use the chapter's major node art. Normal levels use it
        // only when CampaignStats marks them as major; otherwise they take the icon of minor node
        // variant 0.
        if (level.getCampaignType() == CampaignType.ELITE || level.getCampaignType() == CampaignType.EXPERT || CampaignStats.isMajorLevel(level.getCampaignType(), level.getChapter(), level.getLevel()))
            return CampaignMapData.getMajorNode(level.getChapter(), level.getLevel()).assetKey;
        else
            return CampaignMapData.getMinorNode(level.getChapter(), level.getLevel(), 0).icon;

    }

    public static String getSignInVIPOverlay(int vipLevel) {
        String result = "";
        // Levels 1 to 14 each have their own overlay. The default shares the case 15 label, so 0,
        // negative levels and levels above 15 all show vip15.
        switch (vipLevel) {
            case 1:
                result = "base/signin/vip1";
                break;
            case 2:
                result = "base/signin/vip2";
                break;
            case 3:
                result = "base/signin/vip3";
                break;
            case 4:
                result = "base/signin/vip4";
                break;
            case 5:
                result = "base/signin/vip5";
                break;
            case 6:
                result = "base/signin/vip6";
                break;
            case 7:
                result = "base/signin/vip7";
                break;
            case 8:
                result = "base/signin/vip8";
                break;
            case 9:
                result = "base/signin/vip9";
                break;
            case 10:
                result = "base/signin/vip10";
                break;
            case 11:
                result = "base/signin/vip11";
                break;
            case 12:
                result = "base/signin/vip12";
                break;
            case 13:
                result = "base/signin/vip13";
                break;
            case 14:
                result = "base/signin/vip14";
                break;
            default:
            case 15:
                result = "base/signin/vip15";
                break;
        }
        return result;
    }


    public static String getLeagueIcon(ArenaTier league) {
        // The starting value is always replaced. The default shares the COPPER label, so any tier
        // without a case shows the copper trophy.
        String result = "base/arena/trophy_bronze";
        switch (league) {
            case BRONZE:
                result = "base/arena/trophy_bronze";
                break;
            case SILVER:
                result = "base/arena/trophy_silver";
                break;
            case GOLD:
                result = "base/arena/trophy_gold";
                break;
            case PLATINUM:
                result = "base/arena/trophy_platinum";
                break;
            case CHALLENGER:
                result = "base/arena/trophy_challenger";
                break;
            default:
            case COPPER:
                result = "base/arena/trophy_copper";
                break;
        }

        return result;
    }

    public static Color getLeagueColor(ArenaTier league) {
        // This starting gray is always replaced, because the switch has a default. Color(int)
        // reads a packed RGBA8888 value with alpha in the lowest byte, and FF there means opaque.
        Color color = new Color(181.0f / 255.0f, 182.0f / 255.0f, 177.0f / 255.0f, 1);
        switch (league) {
            case BRONZE:
                color = new Color(0xDF672AFF);
                break;
            case SILVER:
                color = new Color(0xB3B3B3FF);
                break;
            case GOLD:
                color = new Color(0xFEDC6DFF);
                break;
            case PLATINUM:
                color = new Color(0x11A69DFF);
                break;
            case CHALLENGER:
                color = new Color(0x6634C4FF);
                break;

            default:
            case COPPER:
                color = new Color(0x97431EFF);
                break;
        }

        return color;
    }

    public static String getPurchaseImage(String productID) {
        // An unknown product ID returns null here and gets the first package image.
        IPurchasing.Product product = IPurchasing.Product.getFromProductID(productID);
        if (product == null) {
            return "base/purchasing/diamon_package1";
        }

        String result = "";

        // Each first-purchase product shares the image of its regular counterpart. The daily
        // products share a calendar image, and any other product shows package 3.
        switch (product) {
            case DIAMONDS_1:
            case FIRST_DIAMONDS_1:
                result = "base/purchasing/diamon_package1";
                break;
            case DIAMONDS_2:
            case FIRST_DIAMONDS_2:
                result = "base/purchasing/diamond_package2";
                break;
            case DIAMONDS_3:
            case FIRST_DIAMONDS_3:
                result = "base/purchasing/diamond_package3";
                break;
            case DIAMONDS_4:
            case FIRST_DIAMONDS_4:
                result = "base/purchasing/diamond_package4";
                break;
            case DIAMONDS_5:
            case FIRST_DIAMONDS_5:
                result = "base/purchasing/diamond_package5";
                break;
            case DAILY_30:
            case DAILY_90:
            case DAILY_180:
            case DAILY_360:
                result = "base/purchasing/calendar";
                break;

            default:
                result = "base/purchasing/diamond_package3";
                break;
        }

        return result;
    }

    public static CharSequence getArenaLeagueName(ArenaTier tier, int number) {
        // A tier without a case keeps the empty string.
        CharSequence result = "";
        switch (tier) {
            case BRONZE:
                result = Strings.FIGHT_PIT_BRONZE.toString();
                break;
            case SILVER:
                result = Strings.FIGHT_PIT_SILVER.toString();
                break;
            case GOLD:
                result = Strings.FIGHT_PIT_GOLD.toString();
                break;
            case PLATINUM:
                result = Strings.FIGHT_PIT_PLATINUM.toString();
                break;
            case CHALLENGER:
                result = Strings.FIGHT_PIT_CHALLENGER.toString();
                break;
            case COPPER:
                result = Strings.FIGHT_PIT_COPPER.toString();
                break;
        }
        // A number of 0 or less gives the bare tier name, and CHALLENGER never gets a number. For
        // example, GOLD with 2 gives the gold name, a space and toRomanNumeral(2).
        if (number > 0) {
            if (tier != ArenaTier.CHALLENGER) {
                result = result + " " + DisplayStringUtil.toRomanNumeral(number);
            }
        }
        return result;
    }

    public static String getHeroRoleKey(HeroRole role) {
        // A role without a case returns null, so callers must handle a missing key.
        String roleitem = null;
        switch (role) {
            case TANK:
                roleitem = "common/common/hero_type_tank";
                break;
            case DPS:
                roleitem = "common/common/hero_type_dps";
                break;
            case SUPPORT:
                roleitem = "common/common/hero_type_support";
                break;
            case CONTROL:
                roleitem = "common/common/hero_type_control";
                break;
        }
        return roleitem;
    }

    public static void showFlyText(CharSequence text, Vector2 position) {
        // Uses the shadowed font style at size 20 and the yellow color registered in Colors.
        showFlyText(text, position, Style.Fonts.Klepto_Shadow, 20, Colors.get("yellow"));
    }

    public static void showFlyText(String text, Vector2 position) {
        // String overload with the same defaults as the CharSequence version.
        showFlyText(text, position, Style.Fonts.Klepto_Shadow, 20, Colors.get("yellow"));
    }

    public static void showFlyTextWhite(String text, Vector2 position) {
        // White variant at size 18.
        showFlyText(text, position, Style.Fonts.Klepto_Shadow, 18, Colors.get("white"));
    }

    public static void showFlyText(CharSequence text, Vector2 position, Style.Fonts font, int fontSize, Color color) {
        final Label label = Styles.createLabel(text, font, fontSize, color);
        // The label is wrapped in a table with transform turned on, so scale and alpha tweens act
        // on the whole group. It starts at scale 0 so that it pops in.
        final Table wrapper = new Table();
        wrapper.add(label);
        wrapper.setTransform(true);
        wrapper.setScale(0);

        ActionSequence:
        {
        }
        // After a 0.3 s wait, the wrapper rises dp(100) while fading to 0 and shrinking to half
        // size over 2 s.
        Timeline moveSeq = Timeline.createParallel();
        moveSeq.push(Tween.to(wrapper, ActorAccessor.Y, 2f).targetRelative(dp(100)));
        moveSeq.push(Tween.to(wrapper, ActorAccessor.ALPHA, 2f).target(0));
        moveSeq.push(Tween.to(wrapper, ActorAccessor.SCALE, 2f).target(0.5f));
        moveSeq.delay(0.3f);

        Timeline scaleSeq = Timeline.createParallel();
        // Pop-in: fades to full over 0.3 s while scaling to 1.2 in 0.2 s, then back to 1 between
        // 0.2 s and 0.4 s, so this part lasts 0.4 s.
        scaleSeq.push(Tween.to(wrapper, ActorAccessor.ALPHA, 0.3f).target(1));
        scaleSeq.push(Tween.to(wrapper, ActorAccessor.SCALE, 0.2f).target(1.2f));
        scaleSeq.push(Tween.to(wrapper, ActorAccessor.SCALE, 0.2f).delay(0.2f).target(1));

        // pop in first, then move away and fade, then drop the wrapper
        Timeline seq = Timeline.createSequence();
        // Timing: 0.4 s pop-in, a 0.3 s wait, a 2 s move, then 0.5 s before removal, 3.2 s in all.
        seq.push(scaleSeq);
        seq.push(moveSeq);
        seq.push(Tween.call(new TweenCallback() {
            @Override
            public final void onEvent(int type, BaseTween<?> source) {
                wrapper.remove();
            }

        }).delay(0.5f));

        // The timeline is queued on the app-wide tween manager. Start values are read when that
        // manager first updates the timeline, and the position is set right after this call, so
        // the relative Y move starts from it.
        RPG.app.getTweenManager().add(seq);
        wrapper.setPosition(position.x, position.y);
        // Added straight to the stage root, so it draws above actors that were added earlier.
        RPG.app.getStage().addActor(wrapper);
    }

    public static void showRewards(final RPGSkin skin, Collection<RewardDrop> rewards, Vector2 position) {
        // By default the group stays at full size for 0.45 s and then moves upward.
        showRewards(skin, rewards, position, 0.45f, FadeDirection.UP);
    }

    public static void showRewards(final RPGSkin skin, Collection<RewardDrop> rewards, Vector2 position, float delay) {
        showRewards(skin, rewards, position, delay, FadeDirection.UP);
    }

    public static void showRewards(final RPGSkin skin, Collection<RewardDrop> rewards, Vector2 position, float delay, FadeDirection direction) {
        // The collect sound plays as soon as the effect is built, not when it appears.
        RPG.app.getSoundManager().playSound(Sounds.quest_collect.getAsset());
        final Table labelWrap = new Table();
        // The star burst is added with addActor rather than as a cell, so the table does not lay
        // it out.
        ParticleEffectContainer pfx = new ParticleEffectContainer(ParticleType.StarBurst);
        pfx.setEffectScale(.6f);
        labelWrap.addActor(pfx);
        Table row = new Table();
        // Each reward joins the open row. After each add, a row with an even number of children is
        // closed and a fresh one started, so three rewards give rows of two and one.
        for (RewardDrop drop : rewards) {
            // The anonymous subclass overrides the text size and background alpha for this pop-up
            // only.
            row.add(new QuestRewardView(skin, drop) {
                @Override
                protected final int getTextSize() {
                    return 26;
                }

                @Override
                protected final float getBackgroundAlpha() {
                    return 0.5f;
                }
            }).pad(dp(3));
            // two rewards per row
            if (row.getChildren().size % 2 == 0) {
                labelWrap.add(row).expandX();
                labelWrap.row();
                row = new Table();

            }
        }
        // The last row is always added, even when it is empty because the count was even.
        labelWrap.add(row).expandX();
        labelWrap.row();
        labelWrap.setTransform(true);
        labelWrap.setScale(0);

        Timeline moveSeq = Timeline.createParallel();
        // Only the move depends on direction: dp(80) on X for LEFT (negative) and RIGHT, on Y for
        // DOWN (negative), and upward for UP or any other value.
        switch (direction) {
            case LEFT:
                moveSeq.push(Tween.to(labelWrap, ActorAccessor.X, 0.2f).ease(Linear.INOUT).targetRelative(-dp(80)));
                break;
            case RIGHT:
                moveSeq.push(Tween.to(labelWrap, ActorAccessor.X, 0.2f).ease(Linear.INOUT).targetRelative(dp(80)));
                break;
            case DOWN:
                moveSeq.push(Tween.to(labelWrap, ActorAccessor.Y, 0.2f).ease(Linear.INOUT).targetRelative(-dp(80)));
                break;
            case UP:
            default:
                moveSeq.push(Tween.to(labelWrap, ActorAccessor.Y, 0.2f).ease(Linear.INOUT).targetRelative(dp(80)));
                break;

        }
        moveSeq.push(Tween.to(labelWrap, ActorAccessor.ALPHA, 0.2f).ease(Linear.INOUT).target(0));
        moveSeq.push(Tween.to(labelWrap, ActorAccessor.SCALE, 0.2f).ease(Linear.INOUT).target(0.5f));
        // The caller's delay is how long the group holds at full size. With the default 0.45 s the
        // whole effect takes 0.35 + 0.45 + 0.2 + 0.5 = 1.5 s.
        moveSeq.delay(delay);

        Timeline scaleSeq = Timeline.createParallel();
        scaleSeq.push(Tween.to(labelWrap, ActorAccessor.ALPHA, 0.2f).target(1));
        // Pop-in lasts 0.35 s: scale to 1.1 in 0.15 s, then back to 1 between 0.15 s and 0.35 s.
        scaleSeq.push(Tween.to(labelWrap, ActorAccessor.SCALE, 0.15f).target(1.1f));
        scaleSeq.push(Tween.to(labelWrap, ActorAccessor.SCALE, 0.2f).delay(0.15f).target(1));

        Timeline seq = Timeline.createSequence();
        seq.push(scaleSeq);
        seq.push(moveSeq);
        seq.push(Tween.call(new TweenCallback() {
            @Override
            public final void onEvent(int type, BaseTween<?> source) {
                labelWrap.remove();
            }

        }).delay(0.5f));

        // Same ownership as showFlyText: the app tween manager drives the timeline, and the
        // callback removes the group from the stage.
        RPG.app.getTweenManager().add(seq);
        labelWrap.setPosition(position.x, position.y);
        RPG.app.getStage().addActor(labelWrap);
    }

    public static String getDifficultyModeIcon(GameMode mode, ModeDifficulty difficulty) {
        // Only the mode picks the icon. Mountain and challenge modes get their own art; every
        // other mode gets the loot icon.
        String altIcon = "common/common/icon_loot";
        switch (mode) {
            case THE_MOUNTAIN_CAVES:
            case THE_MOUNTAIN_SUMMIT:
                altIcon = "base/main_screen/the_summit_lit";
                break;
            case CHALLENGES_MAGIC_IMMUNE:
            case CHALLENGES_PHYSICAL_IMMUNE:
            case CHALLENGES_ONLY_DRAGONS:
                altIcon = "base/main_screen/challengers_dragon_lit";
                break;
        }

        return altIcon;
    }

    public static Color getBorderColor(GameMode mode) {
        Color color;
        // A mode the user cannot enter yet is shown in opaque gray, whatever its type.
        if (!DifficultyModeHelper.isOpen(mode, RPG.app.getYourUser())) {
            color = new Color(0.5f, 0.5f, 0.5f, 1.0f);
        } else {
            switch (mode) {
                case THE_MOUNTAIN_CAVES:
                    color = new Color(0.76078431372549f, 0.5921568627450980f, 0.32156862745098f, 0.5f);
                    break;
                case THE_MOUNTAIN_SUMMIT:
                    color = new Color(0.65098039216f, 0.30588235294f, 0.92549019607f, 0.5f);
                    break;
                case CHALLENGES_PHYSICAL_IMMUNE:
                    color = new Color(0.27058824699f, 0.58039218187f, 0.77647060156f, 0.8f);
                    break;
                case CHALLENGES_MAGIC_IMMUNE:
                    color = new Color(0.84313726f, 0.24705882370f, 0.24705882370f, 0.8f);
                    break;
                case CHALLENGES_ONLY_DRAGONS:
                    color = new Color(0.8117647171f, 0.6352941346f, 0.3058823645f, 0.8f);
                    break;
                case CRYPT:
                    // Crypt and temple return the Color registered in Colors, while the other
                    // branches build new instances.
                    color = Colors.get("soft_orange");
                    break;
                case TITAN_TEMPLE:
                    color = Colors.get("soft_orange");
                    break;
                case BOSS_PIT:
                    color = new Color(0xE87C74FF);
                    break;
                case GUILD_WAR:
                    color = new Color(0xB6DDDDFF);
                    break;
                // Any other open mode gets half-transparent white.
                default:
                    color = new Color(1.0f, 1.0f, 1.0f, 0.5f);
                    break;
            }
        }

        return color;
    }

    public static String getModeBackground(GameMode mode) {
        // Callers get null both when the challenges atlas is missing and for modes that have no
        // art.
        if (!loadOptionalDynamicUI("ui/external_challenges.atlas")) {
            return null;
        }
        switch (mode) {
        case CHALLENGES_ONLY_DRAGONS:
            return "external_challenges/external_challenges/dragons_only";
        case CHALLENGES_MAGIC_IMMUNE:
            return "external_challenges/external_challenges/magic_immune";
        case CHALLENGES_PHYSICAL_IMMUNE:
            return "external_challenges/external_challenges/phys_immunne";
        case THE_MOUNTAIN_CAVES:
            return "external_challenges/external_challenges/seek_wealth";
        case THE_MOUNTAIN_SUMMIT:
            return "external_challenges/external_challenges/seek_xp";
        default:
            return null;
        }
    }

    public static UnitType getModePreviewUnit(GameMode mode) {
        // Modes without a case preview the wildling archer.
        UnitType unit = UnitType.NPC_WILDLING_ARCHER;
        switch(mode) {
            case THE_MOUNTAIN_CAVES:
                unit = UnitType.NPC_INFERNO_SPIDER;
                break;
            case THE_MOUNTAIN_SUMMIT:
                unit = UnitType.NPC_HEALER_SPRITE;
                break;
            case CHALLENGES_ONLY_DRAGONS:
                unit = UnitType.DARK_DRACUL;
                break;
            case CHALLENGES_MAGIC_IMMUNE:
                unit = UnitType.NPC_FIRE_IMP;
                break;
            case CHALLENGES_PHYSICAL_IMMUNE:
                unit = UnitType.NPC_TROLL_BLOB;
                break;
        }
        return unit;
    }

    public static String getEmblemAsset(GuildEmblemType type) {
        // Emblems reuse item and skill art. Base items and the first three heroes' skills are
        // returned directly. External ones load the matching atlas on each call and fall back to
        // the question mark or the skill placeholder.
        switch (type) {
            case BLOODY_BAT:
                return "base/items/item_bloody_bat";
            case ENCHANTED_ELBOW_PADS:
                return "base/items/item_enchanted_elbow_pads";
            case FINE_BRIE:
                return "base/items/item_fine_brie";
            case FOAM_FINGER:
                return "base/items/item_foam_finger";
            case FREE_MANS_CROWBAR:
                return "base/items/item_free_mans_crowbar";
            case GOBLIN_GROG:
                return "base/items/item_goblin_grog";
            case LOADED_DIE:
                return "base/items/item_loaded_die";
            case MY_FIRST_SHIELD:
                return "base/items/item_my_first_shield";
            case PAPER_CROWN:
                return "base/items/item_paper_crown";
            case STICK_ON_MOUSTACHE:
                return "base/items/item_stick_on_moustache";
            case STOLEN_SNEAKERS:
                return "base/items/item_stolen_sneakers";
            case ATTACK_OF_RIDICULE:
                return "base/Skills/dragon_lady_skill3";
            case AWKWARD_SILENCE:
                return "base/Skills/centaur_of_attention_skill3";
            case BLUNT_FORCE_TRAUMA:
                return "base/Skills/centaur_of_attention_skill1";
            case FLIPPANT_MISSLE:
                return "base/Skills/dragon_lady_skill1";
            case HUNGER_PAIN:
                return "base/Skills/unstable_understudy_skill3";
            case PUNCH_OUT:
                return "base/Skills/unstable_understudy_skill1";
            case BESSIES_BANE:
                // Every external case repeats the load check; once the atlas is loaded,
                // loadDynamicUI skips the load and only checks state.
                return loadOptionalDynamicUI("ui/external_items.atlas") ? "external_items/external_items/item_bessies_bane" : "base/items/icon_question_mark";
            case BIT_O_NIP:
                return loadOptionalDynamicUI("ui/external_items.atlas") ? "external_items/external_items/item_bit_o_nip" : "base/items/icon_question_mark";
            case CHUNKY_FEMUR:
                return loadOptionalDynamicUI("ui/external_items.atlas") ? "external_items/external_items/item_chunky_femur" : "base/items/icon_question_mark";
            case GOBLIN_WHACKER:
                return loadOptionalDynamicUI("ui/external_items.atlas") ? "external_items/external_items/item_goblin_whacker" : "base/items/icon_question_mark";
            case RUBBER_VEST:
                return loadOptionalDynamicUI("ui/external_items.atlas") ? "external_items/external_items/item_rubber_vest" : "base/items/icon_question_mark";
            case SNAZZY_VEST:
                return loadOptionalDynamicUI("ui/external_items.atlas") ? "external_items/external_items/item_snazzy_vest" : "base/items/icon_question_mark";
            case SWASH_BUCKLER:
                return loadOptionalDynamicUI("ui/external_items.atlas") ? "external_items/external_items/item_swash_buckler" : "base/items/icon_question_mark";
            case LUCKY_ORCS_FOOT:
                return loadOptionalDynamicUI("ui/external_items.atlas") ? "external_items/external_items/item_lucky_orcs_foot" : "base/items/icon_question_mark";
            case AGGRAVATED_ASSAULT:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/snap_dragon_skill2" : "base/Skills/placeholder_icon";
            case AGGRESSIVE_ARMOR:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/snap_dragon_skill4" : "base/Skills/placeholder_icon";
            case ALE_JITSU:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/ninja_dwarf_skill2" : "base/Skills/placeholder_icon";
            case BEACON:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/moon_drake_skill4" : "base/Skills/placeholder_icon";
            case BLINDING_LIGHT:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/moon_drake_skill3" : "base/Skills/placeholder_icon";
            case BOCK_JITSU:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/ninja_dwarf_skill1" : "base/Skills/placeholder_icon";
            case BOMBARDMENT:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/catapult_knight_skill3" : "base/Skills/placeholder_icon";
            case BRASS_KNUCKLES:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/roller_warrior_skill3" : "base/Skills/placeholder_icon";
            case BROS_BEFORE_FOES:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/brozerker_skill2" : "base/Skills/placeholder_icon";
            case BUST_A_MOVE:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/polemaster_skill2" : "base/Skills/placeholder_icon";
            case CANNONBALLER:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/roller_warrior_skill1" : "base/Skills/placeholder_icon";
            case DANCING_DEVIL:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/dust_devil_skill1" : "base/Skills/placeholder_icon";
            case EVANGELIZE:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/faith_healer_skill3" : "base/Skills/placeholder_icon";
            case FEAR_OF_THE_GODS:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/faith_healer_skill2" : "base/Skills/placeholder_icon";
            case FREQUENCY_MODULATION:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/cosmic_elf_skill1" : "base/Skills/placeholder_icon";
            case GET_ON_UP:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/polemaster_skill4" : "base/Skills/placeholder_icon";
            case GRRL_POWER:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/roller_warrior_skill4" : "base/Skills/placeholder_icon";
            case HEART_OF_STONE:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/medusa_skill1" : "base/Skills/placeholder_icon";
            case ILLUMINATE:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/moon_drake_skill1" : "base/Skills/placeholder_icon";
            case IMPALE:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/dark_dracul_skill2" : "base/Skills/placeholder_icon";
            case PROFANE_STORM:
                return loadOptionalDynamicUI("ui/external_skills.atlas") ? "external_skills/external_skills/electroyeti_skill1" : "base/Skills/placeholder_icon";
            default:
                return "base/Skills/placeholder_icon";
        }
    }

    public static String getGuildPrivacyText(GuildNewMemberPolicy policy) {
        switch (policy) {
            case APPLICATION_ONLY:
                return Strings.POLICY_APPLICATION.toString();
            case OPEN:
                return Strings.POLICY_OPEN.toString();
            case PRIVATE:
                return Strings.POLICY_PRIVATE.toString();
            default:
                // Unknown policies give an empty string, not null.
                return "";
        }
    }

    // Convenience method: run a Runnable after dt seconds
    public static void schedule(final Runnable runnable, float dt) {
		// Wraps the runnable in a tween callback delayed by dt seconds on the app tween manager,
		// so it runs during that manager's update.
		Tween tween = Tween.call(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) { runnable.run(); }
		}).delay(dt);
        RPG.app.getTweenManager().add(tween);
    }

    // Convenience method: run a Runnable after firstDt seconds and then every
    // subDt seconds after that
    public static void schedule(final Runnable r, float firstDt, float subDt) {
        // repeat(-1, subDt) repeats with no end, waiting subDt seconds between runs after the
        // first delay of firstDt. The tween is not handed back to the caller.
        Tween tween = Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                r.run();
            }
        }).delay(firstDt).repeat(-1, subDt);
        RPG.app.getTweenManager().add(tween);
    }

    public static BaseScreen getParentScreen(Actor actor) {
        // An actor with no parent returns null, even when it is itself a screen's root.
        Group p = actor.getParent();
        if (p != null) {
            // Climbs to the top group, then compares it by identity with each screen's root.
            while (p.getParent() != null)
                p = p.getParent();
            for (BaseScreen s : RPG.app.getScreenManager().getScreens()) {
                if (s.getRoot() == p)
                    return s;
            }
        }
        return null;
    }

    public static String getChatHighlightColor(Chat chat) {
        // A staff entry in the chat's extra map overrides the room color with yellow.
        if (chat.extra.containsKey(ChatExtraType.PRIREVIK_STAFF)) {
            return "yellow";
        } else {
            return getChatHighlightColor(chat.room);
        }
    }

    public static String getChatHighlightColor(ChatRoomType type) {
        // The results are color keys. Both guild rooms share one, and any room without a case gets
        // soft_blue.
        switch (type) {
        case GUILD:
        case GUILD_WALL:
            return "soft_orange";
        case PERSONAL_MESSAGE:
            return "personal_message_purple";
        case VIP:
            return "soft_green";
        default:
            return "soft_blue";
        }
    }

    public static String getPromotionIcon() {
        return "base/arena/medal";
    }

    public static String getWarningIcon() {
        return "base/arena/alert_red";
    }

    public static String getNotLikedIcon() {
        return "base/chat/like_off";
    }

    public static String getLikedIcon() {
        return "base/chat/like_on";
    }

    public static String getArenaRankDeltaUpArrow() {
        return "base/arena/rank_up";
    }

    public static String getArenaRankDeltaDownArrow() {
        return "base/arena/rank_down";
    }

    public static String getArenaNewPow() {
        return "base/arena/new_reserved";
    }

    public static String getGuildRoleIcon(GuildRole role, boolean isMember) {
        // MEMBER gets an icon only when isMember is true; otherwise, and for any role without a
        // case, the result is null.
        switch(role) {
            case RULER:
                return "base/guild/icon_leader";
            case CHAMPION:
                return "base/guild/icon_champion";
            case OFFICER:
                return "base/guild/icon_officer";
            case VETERAN:
                return "base/guild/icon_veteran";
            case MEMBER:
                return isMember ? "base/guild/icon_guild_member" : null;
            default:
                return null;
        }
    }

    public static Color getGuildRoleColor() {
        return Colors.get("soft_blue");
    }

    public static Color getTintColor(ChestType type) {
        // Fixed tints for the chest types listed. Any other type gets the white registered in
        // Colors.
        switch (type) {
            case GOLD:
                return new Color(1.0F, 0.85490197F, 0.63529414F, 1.0F);
            case ORANGE:
                return new Color(0.9529412F, 0.6745098F, 0.011764706F, 1.0F);
            case PURPLE:
                return new Color(0.45490196F, 0.2901961F, 0.6F, 1.0F);
            case SOUL:
                return new Color(0.627451F, 0.8235294F, 1.0F, 1.0F);
            case EVENT:
                return new Color(0.30980393F, 0.58431375F, 0.2509804F, 1.0F);
            default:
                return Colors.get("white");
        }
    }

    public static ButtonColor getTeamButtonColor(int teamIndex) {
        // Cycles through three colors by index modulo 3: 0 is red, 1 orange, 2 green, so 4 gives
        // orange. Java keeps the sign of the remainder, so -1 stays -1 and lands on the default.
        switch (teamIndex % 3) {
            case 0:
                return ButtonColor.RED;
            case 1:
                return ButtonColor.ORANGE;
            default:
                return ButtonColor.GREEN;
        }
    }

    public static Color getHeroTeamGlowColor(int index) {
        // Same modulo-3 cycle as getTeamButtonColor; the third color is built as a new Color each
        // call.
        switch (index % 3) {
            case 0:
                return Colors.get("red");
            case 1:
                return Colors.get("orange");
            default:
                return new Color(0.2784314F, 1.0F, 0.5882353F, 1.0F);
        }
    }

    public static Color getHeroTeamColor(int teamIndex) {
        // Like getHeroTeamGlowColor, but the first team uses soft_red instead of red.
        switch (teamIndex % 3) {
            case 0:
                return Colors.get("soft_red");
            case 1:
                return Colors.get("orange");
            default:
                return new Color(0.2784314F, 1.0F, 0.5882353F, 1.0F);
        }
    }

// <FOR GRAND ARENA UI SCREEN>
    public static String getTrophy(ColiseumTrophyTable.TrophyState state, boolean small) {
        // Only FAILED has a small variant. Any state without a case shows the off trophy.
        switch (state) {
            case COMPLETE:
                return "base/coliseum/trophy_grand_arena";
            case CURRENT:
                return "base/coliseum/trophy_grand_arena_current";
            case FAILED:
                return small ? "base/coliseum/trophy_failed_small" : "base/coliseum/trophy_failed";
            default:
                return "base/coliseum/trophy_grand_arena_off";
        }
    }
// </FOR GRAND ARENA UI SCREEN>

    public static String getMerchantIcon(MerchantType merchantType) {
        // The guild war shop uses a common icon, and any merchant without a case gets the gold
        // icon.
        switch (merchantType) {
            case BLACK_MARKET:
                return "base/shop_icons/black_market";
            case COLISEUM:
                return "base/shop_icons/coliseum";
            case EXPEDITIONS:
                return "base/shop_icons/expedition";
            case FIGHT_PIT:
                return "base/shop_icons/fight_pit";
            case GUILD:
                return "base/shop_icons/guilds";
            case PEDDLER:
                return "base/shop_icons/peddler";
            case NORMAL:
                return "base/shop_icons/market";
            case SOULMART:
                return "base/shop_icons/soul_shop";
            case GUILD_WAR:
                return "common/common/icon_pvp_shop";
            case BAZAAR:
                return "base/shop_icons/bazaar";
            default:
                return "common/common/icon_gold";
        }
    }

    public static boolean showGoldMeter(GameMode mode) {
        // The modes listed here hide the gold meter; every other mode shows it.
        switch (mode) {
            case BOSS_BATTLE:
            case BOSS_PIT:
            case CHALLENGES_MAGIC_IMMUNE:
            case CHALLENGES_ONLY_DRAGONS:
            case CHALLENGES_PHYSICAL_IMMUNE:
            case COLISEUM:
            case FIGHT_PIT:
            case GUILD_WAR:
            case THE_MOUNTAIN_CAVES:
            case THE_MOUNTAIN_SUMMIT:
                return false;
            default:
                return true;
        }
    }

    public static boolean showLootMeter(GameMode mode) {
        // This list differs from showGoldMeter: for example, CRYPT shows the gold meter but hides
        // the loot meter.
        switch (mode) {
            case BOSS_BATTLE:
            case BOSS_PIT:
            case COLISEUM:
            case CRYPT: 
            case EXPEDITION:
            case FIGHT_PIT:
            case GUILD_WAR:
            case TITAN_TEMPLE:
                return false;
            default:
                return true;
            }
    }

    /**
     * Adds the info button glow effect to the given button until the given deck has been viewed
     * (or, without a deck, until the battle stats have been viewed).
     * <p>
     * NOTE: this does not add an event listener on the button to stop the glow if clicked.  It must be removed
     * by an external action setting the matching user flag.
     * 
     * @param button the button to glow
     * @param buttonSize the size of the button
     * @param deck the deck associated with the button
     */
    public static void addInfoButtonGlow(final Button button, final float buttonSize, final HowToPlayDeckType deck) {
        // if already viewed
        if (deck != null ? RPG.app.getYourUser().getExtra().howToPlayFlags.containsKey(deck) : RPG.app.getYourUser().hasFlag(UserFlag.VIEWED_BATTLE_STATS)) {
            // Without a deck the battle-stats flag decides; with a deck, only that deck's entry in
            // howToPlayFlags decides.
            return;
        }

        // The drawable comes from the current screen's skin, so a screen must be active when this
        // is called.
        final Image image = new Image(RPG.app.getScreenManager().getScreen().getSkin().getDrawable("base/how_to_play/info_button_glow"), Scaling.fit);

        // Each frame the glow checks user state and removes itself once the deck entry or the
        // battle-stats flag is present. Both checks run whatever deck was passed, so setting the
        // battle-stats flag also clears a deck's glow.
        final Table glowWrap = new Table() {
            @Override
            public void act(float dt) {
                super.act(dt);
                if (RPG.app.getYourUser().getExtra().howToPlayFlags.containsKey(deck)) {
                    remove();
                }
                if(RPG.app.getYourUser().hasFlag(UserFlag.VIEWED_BATTLE_STATS)) {
                    remove();
                }
            }
        };
        glowWrap.setTransform(true);
        // The origin is at the button's centre, so the scale tween grows the glow around the
        // middle.
        glowWrap.setOrigin(buttonSize / 2.0F, buttonSize / 2.0F);
        glowWrap.setFillParent(true);
        // Negative padding lets the image extend 10% of the button size beyond each edge, and 5%
        // on the left.
        glowWrap.add(image).expand().fill().pad(-buttonSize * 0.1F).padLeft(-buttonSize * 0.05F);
        // Starts invisible; the scheduled runnable makes it visible 0.2 s later, when the tweens
        // start.
        glowWrap.getColor().a = 0.0f;
        button.addActor(glowWrap);

        // The delay is 0.2 s on the app tween manager, but the glow tweens themselves go to the
        // current screen's manager.
        schedule(new Runnable() {
            // start the endlessly repeating glow tweens
            @Override
            public void run() {
                // Scale goes from its current value to 1.8 over 1.5 s and restarts, while alpha
                // falls from 1 to 0 over the same time, so each cycle is an expanding, fading
                // ring.
                Tween tween = Tween.to(glowWrap, ActorAccessor.SCALE, 1.5f).target(1.8f).ease(Linear.INOUT).repeat(-1, 0.0f);
                RPG.app.getScreenManager().getScreen().getTweenManager().add(tween);
                
                glowWrap.getColor().a = 1f;
                
                tween = Tween.to(glowWrap, ActorAccessor.ALPHA, 1.5f).target(0).ease(Linear.INOUT).repeat(-1, 0.0f);
                RPG.app.getScreenManager().getScreen().getTweenManager().add(tween);
            }
        }, 0.2F);
    }

    public static String removeColorTags(String text) {
        // Removes only the bracket characters, not the tag names: [green]5[] becomes green5. Any
        // literal bracket in the text is removed too.
        return text.replace("[", "").replace("]", "");
    }
    
    public static String getChatStickyIcon() {
        return "base/chat/pin";
    }
    
    public static String getChatRoomIcon(ChatRoomType type) {
        // Guild chat uses an icon from base/guild; any room without a case gets the question mark.
        switch (type) {
            case GUILD:
                return "base/guild/icon_mercinary";
            case GUILD_WALL:
                return "base/chat/pin";
            case GLOBAL:
                return "base/chat/icon_global_chat";
            case VIP:
                return "base/resources/vip_level";
            case HERO_WALL:
                return "common/common/icon_heroes";
            default:
                return "base/items/icon_question_mark";
        }
    }
    
    public static String getChatMOTDIcon() {
        return "base/chat/message_of_day";
    }

    public static void addRedDot(RPGSkin skin, Group actor) {
        // Default placement: top-right with no offset.
        addRedDot(skin, actor, true, 0);
    }
    
    public static Image addRedDot(RPGSkin skin, Group actor, boolean right, float xOffset) {
        Image redDot = new Image(skin.getDrawable("common/common/icon_red"), Scaling.fit);
        Table redDotHolder = new Table();
        // The holder fills the parent and ignores touches, so clicks still reach the actor
        // underneath.
        redDotHolder.setTouchable(Touchable.disabled);
        redDotHolder.setFillParent(true);
        
        if (right) {
            // pad sets all four sides, so xOffset also moves the dot down from the top edge. The
            // dot is 12 dp square.
            redDotHolder.add(redDot).size(dp(12)).expand().top().right().pad(xOffset);
        }
        else {
            redDotHolder.add(redDot).size(dp(12)).expand().top().left().pad(xOffset);
        }
        
        actor.addActor(redDotHolder);
        
        // Returns the dot image rather than the holder, so callers can hide or tint it; removing
        // the dot leaves the empty holder in place.
        return redDot;
    }
    
    public static Stack createLeftTempleDoor(RPGSkin skin) {
        Stack stack = new Stack();
        // The wall fills the stack. The door stretches over the remaining width once pw(46) is
        // held back on its right.
        stack.add(new Image(skin.getDrawable("external_temple/external_temple/wall_left"), Scaling.fill));
        
        Image door = new Image(skin.getDrawable("external_temple/external_temple/door_left"), Scaling.stretch);
        Table doorHolder = new Table();
        doorHolder.add(door).expand().fill().padRight(pw(46));
        
        stack.add(doorHolder);
        
        return stack;
    }
    
    public static Stack createRightTempleDoor(RPGSkin skin) {
        Stack stack = new Stack();
        stack.add(new Image(skin.getDrawable("external_temple/external_temple/wall_right"), Scaling.fill));
        
        Image door = new Image(skin.getDrawable("external_temple/external_temple/door_right"), Scaling.stretch);
        Table doorHolder = new Table();
        // Mirror of the left door, with the gap held back on the left.
        doorHolder.add(door).expand().fill().padLeft(pw(46));
        
        stack.add(doorHolder);
        
        return stack;
    }
    
    public static String getLevelUpImage() {
        // Three languages have their own art; every other language uses the glow image.
        switch(LanguageHelper.getPreferredLanguage()) {
        case FRENCH:
            return "base/units/levelUp_french";
        case GERMAN:
            return "base/units/levelUp_german";
        case SPANISH:
            return "base/units/levelUp_spanish";
        default:
            return "base/units/levelUp_glow";
        }
    }
    
    private static String getHeroTagIcon(HeroTag tag) {
        // Without the hero tag atlas, every tag shows the question mark.
        if (!loadOptionalDynamicUI("ui/external_hero_tags.atlas")) {
            return "base/items/icon_question_mark";
        }
        
        switch (tag) {
            case BASHING:
                return "external_hero_tags/external_hero_tags/shattering";
            case PHYSICAL:
                return "external_hero_tags/external_hero_tags/physical_damage";
            case DAMAGE_OVER_TIME:
                return "external_hero_tags/external_hero_tags/damage_over_time";
            case KNOCKBACK:
                return "external_hero_tags/external_hero_tags/pushback";
            case MELEE:
                return "external_hero_tags/external_hero_tags/melee";
            case RANGED:
                return "external_hero_tags/external_hero_tags/ranged";
            case TOXIC:
                return "external_hero_tags/external_hero_tags/toxic";
            case NECROTIC:
                return "external_hero_tags/external_hero_tags/necrotic";
            case FIRE:
                return "external_hero_tags/external_hero_tags/fire";
            case WATER:
                return "external_hero_tags/external_hero_tags/water";
            case ELECTRIC:
                return "external_hero_tags/external_hero_tags/electric";
            case SLASHING:
                return "external_hero_tags/external_hero_tags/slash";
            case PIERCING:
                return "external_hero_tags/external_hero_tags/piercing";
            case LIFE_STEAL:
                return "external_hero_tags/external_hero_tags/life_steal";
            case TASTY:
                return "external_hero_tags/external_hero_tags/tasty";
            case MAGIC:
                return "external_hero_tags/external_hero_tags/magic";
            case HEAVY:
                return "external_hero_tags/external_hero_tags/weight";
            case UNSTABLE:
                return "external_hero_tags/external_hero_tags/unstable";
            case HEALING:
                return "external_hero_tags/external_hero_tags/healing";
            case TRUE:
                return "external_hero_tags/external_hero_tags/true_damage";
            case TOTAL:
                return "external_hero_tags/external_hero_tags/total";
            case HOLY:
                return "external_hero_tags/external_hero_tags/holy";
            case REVERENT:
                return "external_hero_tags/external_hero_tags/revive";
            case HOLY_BEAST:
                return "external_hero_tags/external_hero_tags/holy_beast";
            case ENERGY:
                return "external_hero_tags/external_hero_tags/energy";
            case DRAGON:
                return "external_hero_tags/external_hero_tags/dragon";
            case MALE:
                return "external_hero_tags/external_hero_tags/male";
            case FEMALE:
                return "external_hero_tags/external_hero_tags/female";
            case PROJECTILE:
                return "external_hero_tags/external_hero_tags/ranged_skill";
            case GOOD_LOOKING:
                return "external_hero_tags/external_hero_tags/good_looking";
            case INDOORSY:
                return "external_hero_tags/external_hero_tags/indoorsy";
            case LAMB_LOVER:
                return "external_hero_tags/external_hero_tags/lamb_lover";
            case LONELY_HERO:
                return "external_hero_tags/external_hero_tags/lonely_hero";
            case MIRROR_HATER:
                return "external_hero_tags/external_hero_tags/mirror_hater";
            case LOYAL_MATEY:
                return "external_hero_tags/external_hero_tags/loyal_matey";
            case FLAMES_OF_PASSION:
                return "external_hero_tags/external_hero_tags/flames_of_passion";
            case PIOUS_HALO:
                return "external_hero_tags/external_hero_tags/pious_halo";
            case EYES_OF_ENLIGHTENMENT:
                return "external_hero_tags/external_hero_tags/eyes_of_enlightenment";
            case WILD_INTUITION:
                return "external_hero_tags/external_hero_tags/wild_intuition";
            case BOAST_OF_HEAD:
                return "external_hero_tags/external_hero_tags/boast_of_head";
            case ROAMING_THINGS_IN_THE_DARK_NIGHT:
                return "external_hero_tags/external_hero_tags/dark_night";
            case I_LOVE_THE_SEA:
                return "external_hero_tags/external_hero_tags/i_love_the_sea";
            case HARVEST_PARTY:
                return "external_hero_tags/external_hero_tags/harvest_party";
            case TEA_PARTY_WITH_WIZARDS:
                return "external_hero_tags/external_hero_tags/wizard_tea_party";
            default:
                return "base/items/icon_question_mark";
        }
    }
    
    /**
     * Packed RGBA8888 tints. The good and bad colors tint the icon for green and red tags, generic
     * tints white tags, and the frame color is applied to every tag frame.
     */
    private static final Color HERO_TAG_BAD = new Color(-468185601);
    private static final Color HERO_TAG_GOOD = new Color(233060607);
    private static final Color HERO_TAG_GENERIC = new Color(-1882139649);
    private static final Color HERO_TAG_FRAME = new Color(-1446123009);
    
    private static void addTagUI(RPGSkin skin, Stack stack, HeroTag tag, TagColor color) {
        // Defaults to the plain frame without a strike.
        addTagUI(skin, stack, tag, color, false);
    }
    
    private static void addTagUI(RPGSkin skin, Stack stack, HeroTag tag, TagColor color, boolean isStrikethrough) {
        String iconPath = getHeroTagIcon(tag);
        // The icon key is checked against the skin before getDrawable is asked for it, so a tag
        // without art falls back to the question mark.
        if (!skin.hasDynamic(iconPath, com.badlogic.gdx.graphics.g2d.TextureRegion.class)) {
            iconPath = "base/items/icon_question_mark";
        }
        
        Image icon = new Image(skin.getDrawable(iconPath));
        Image frame;
        
        if (isStrikethrough) {
            frame = new Image(skin.getDrawable("base/borders/item_frame_strikethrough"));
        } else {
            frame = new Image(skin.getDrawable("base/borders/item_frame"));
        }
        
        // The frame always gets the same tint. The icon tint depends on the TagColor, and a value
        // without a case leaves the icon untinted.
        frame.setColor(HERO_TAG_FRAME);
        
        switch (color) {
            case GREEN:
                icon.setColor(HERO_TAG_GOOD);
                break;
            case RED:
                icon.setColor(HERO_TAG_BAD);
                break;
            case WHITE:
                icon.setColor(HERO_TAG_GENERIC);
                break;
        }
        
        Table frameHolder = new Table();
        
        // Padding of -2 dp makes the frame slightly larger than the icon.
        frameHolder.add(frame).expand().fill().pad(dp(-2));
        
        // Stack order sets draw order: the icon first, then the frame on top of it.
        stack.add(icon);
        stack.add(frameHolder);
    }
    
    private static Stack createHeroTagStack(final HeroTag tag, boolean clickable) {
        Stack stack;
        if (clickable) {
            // A clickable tag uses PressableStack and opens an info window for the tag when
            // clicked; otherwise it is a plain Stack with no listener.
            stack = new PressableStack();
            stack.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                    HeroTagInfoWindow window = new HeroTagInfoWindow(tag);
                    window.show();
                }
            });
        } else {
            stack = new Stack();
        }
        
        return stack;
    }
    
    private static Stack createHeroTagStack(final HeroTag tag, boolean clickable, final UnitType bossType, final int stageId) {
        Stack stack;
        if (clickable) {
            stack = new PressableStack();
            stack.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                    // This overload also passes the boss unit and stage to the info window.
                    HeroTagInfoWindow window = new HeroTagInfoWindow(tag, bossType, stageId);
                    window.show();
                }
            });
        } else {
            stack = new Stack();
        }
        
        return stack;
    }
    
    public static Actor getHeroTagGeneric(RPGSkin skin, HeroTag tag, boolean clickable) {
        Stack stack = createHeroTagStack(tag, clickable);
        
        // Generic tags use the white tag color.
        addTagUI(skin, stack, tag, TagColor.WHITE);
        
        return stack;
    }
    
    public static Actor getHeroTagGeneric(RPGSkin skin, HeroTag tag, boolean clickable, UnitType bossType, int stageId) {
        Stack stack = createHeroTagStack(tag, clickable, bossType, stageId);
        
        addTagUI(skin, stack, tag, TagColor.WHITE);
        
        return stack;
    }
    
    public static Actor getHeroTagColored(RPGSkin skin, HeroTag tag, boolean good, boolean clickable) {
        Stack stack = createHeroTagStack(tag, clickable);
        
        // true gives the green tint, false the red.
        addTagUI(skin, stack, tag, good ? TagColor.GREEN : TagColor.RED);
        
        return stack;
    }
    
    public static Actor getHeroTagColored(RPGSkin skin, HeroTag tag, TagColor color, boolean clickable) {
        Stack stack = createHeroTagStack(tag, clickable);
        
        addTagUI(skin, stack, tag, color);
        
        return stack;
    }
    
    public static Actor getHeroTagColored(RPGSkin skin, HeroTag tag, TagColor color, boolean clickable, boolean isStrikethrough) {
        Stack stack = createHeroTagStack(tag, clickable);
        
        addTagUI(skin, stack, tag, color, isStrikethrough);
        
        return stack;
    }
    
    public static String getBossPitPoloroid(UnitType type) {
        // Any unit without a case reuses the wizard picture.
        switch (type) {
            case NPC_EVIL_WIZARD:
                return "external_boss_pit/external_boss_pit/wizard_defeated";
            case NPC_GIANT_PLANT:
                return "external_boss_pit/external_boss_pit/plant_defeated";
            case NPC_GOLD_COLOSSUS:
                return "external_boss_pit/external_boss_pit/gold_defeated";
            default:
                return "external_boss_pit/external_boss_pit/wizard_defeated";
        }
    }
    
    public static String getBossPitDefeatedImage() {
        // ENGLISH and any unlisted language share the plain defeated image.
        switch (LanguageHelper.getPreferredLanguage()) {
            case ENGLISH:
                return "external_boss_pit/external_boss_pit/defeated";
            case FRENCH:
                return "external_boss_pit/external_boss_pit/defeated_fr";
            case GERMAN:
                return "external_boss_pit/external_boss_pit/defeated_de";
            case SPANISH:
                return "external_boss_pit/external_boss_pit/defeated_es";
            default:
                return "external_boss_pit/external_boss_pit/defeated";
        }
    }

    public static com.badlogic.gdx.scenes.scene2d.utils.Drawable getCombatBackground(RPGSkin skin, EnvironmentType envType) {
        try {
            // Loads the environment's display data in full; if that fails, the chest background is
            // returned.
            DisplayData displayData = DisplayDataUtil.getEnvironmentDisplay(envType);
            
            if (!RPG.app.getAssetManager().handleLoadDisplayData(displayData, AssetLoadType.FULL)) {
                return skin.getDrawable("base/chests/chests_background");
            }
            
            // Reads the first sorted display as layered data and looks in its atlas for the region
            // named background-0,0. A null layer or a missing region drops to the fallback below.
            LayeredDisplayData layerData = (LayeredDisplayData) displayData.sortedDisplays.get(0);
            
            if (layerData != null) {
                com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region = RPG.app.getAssetManager().get(layerData.atlasPath, com.badlogic.gdx.graphics.g2d.TextureAtlas.class).findRegion("background-0,0");
                
                if (region != null) {
                    return new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(region);
                }
            }
        }
        catch (GdxRuntimeException e) {
            // Only GdxRuntimeException is caught and logged; the method then returns the same
            // chest background fallback.
            com.badlogic.gdx.Gdx.app.error("UIHelper", "Could not load background " + envType);
        }
        
        return skin.getDrawable("base/chests/chests_background");
    }
    
    /**
     * Mutable holder for one stat line: the base value, the rune and enchanting bonuses, and
     * whether the value is per-level growth. Call reset before reusing it for another stat.
     */
    public static class StatDisplayData {
        
        public boolean isGrowth;
        public float baseValue;
        public float runes;
        public float enchanting;
        
        public void reset() {
            this.isGrowth = false;
            this.baseValue = 0f;
            this.runes = 0f;
            this.enchanting = 0f;
        }
    }
    
    public static String formatStatDisplay(StatType statType, StatDisplayData statData) {
        
        // Example: a percent stat with base 0.15, enchanting 0.05 and no runes wraps the stat name
        // and 15% [green]+5%[] in BASE_STAT_DISPLAY.
        String statText = DisplayStringUtil.getStatString(statType);
        StringBuilder builder = new StringBuilder();
        
        boolean isPercent = statType.isPercentStat();
        if (statData.isGrowth) {
            // For growth stats, GROWTH_OF_STAT changes the label, and STAT_PER_LEVEL wraps each
            // number.
            statText = Strings.GROWTH_OF_STAT.format(statText);
        }
        
        builder.append(formatStatNumber(statData.baseValue, isPercent, statData.isGrowth, false));
        
        // Zero bonuses are left out, so a stat with no enchanting or runes shows only its base
        // value.
        if (statData.enchanting != 0) {
            builder.append(" [green]");
            builder.append(formatStatNumber(statData.enchanting, isPercent, statData.isGrowth, true));
        }
        
        if (statData.runes != 0) {
            builder.append(" [soft_orange]");
            builder.append(formatStatNumber(statData.runes, isPercent, statData.isGrowth, true));
        }
        
        // The trailing [] closes the last color tag; it is appended even when no tag was opened.
        return Strings.BASE_STAT_DISPLAY.format(statText, builder.append("[]"));
    }
    
    private static CharSequence formatStatNumber(float value, boolean isPercent, boolean isGrowth, boolean isBonus) {
        StringBuilder builder = new StringBuilder();
        
        if (isPercent) {
            // Percent stats are stored as fractions: 0.15f becomes about 15.0000006, which
            // formatNumber rounds and prints as 15.
            value *= 100f;
        }

        String stringNumber;
        
        if (isBonus) {
            // Bonuses always carry a sign: 5 prints as +5 and -2 as -2.
            stringNumber = formatSignedNumber(value);
        } else {
            stringNumber = formatNumber(value);
        }
        
        builder.append(isGrowth ? Strings.STAT_PER_LEVEL.format(stringNumber) : stringNumber);
        
        if (isPercent) {
            builder.append("%");
        }
        
        return builder;
    }
    
    public static boolean loadRequiredDynamicUI(String uiPath) {
        // Required content: a failure also asks the app to restart.
        return loadDynamicUI(uiPath, false);
    }
    
    public static boolean loadOptionalDynamicUI(String uiPath) {
        // Optional content: a failure only records the flag and returns false, so callers fall
        // back to placeholders.
        return loadDynamicUI(uiPath, true);
    }
    
    private static boolean loadDynamicUI(String uiPath, boolean optional) {
        boolean valid = true;
        
        // Loads only when the manager knows the path and has not loaded it yet; once the atlas is
        // loaded, later calls skip this block and only check state.
        if (RPG.app.getAssetManager().assetExists(uiPath) && !RPG.app.getAssetManager().isLoaded(uiPath)) {
            // Queues the atlas and then calls finishLoading, so the calling frame waits for the
            // load to finish.
            RPG.app.getAssetManager().load(uiPath, com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
            RPG.app.getAssetManager().finishLoading();
        }
        
        boolean exists = RPG.app.getAssetManager().assetExists(uiPath);
        boolean isLoaded = RPG.app.getAssetManager().isLoaded(uiPath);
        
        // A missing path and a failed load both count as failure.
        if (!exists || !isLoaded) {
            com.badlogic.gdx.Gdx.app.error("UIHelper", "loadDynamicUI setting MISSING_ADDITIONAL true for " + uiPath + " exists: " + exists + " isLoaded: " + isLoaded);
            
            // Both required and optional failures store missingAdditionalWorld as true in the
            // rpgPrefs preferences and flush them at once.
            Preferences prefs = com.badlogic.gdx.Gdx.app.getPreferences("rpgPrefs");
            prefs.putBoolean("missingAdditionalWorld", true);
            prefs.flush();
            
            // Only required content triggers a restart request.
            if (!optional) {
                RPG.app.setShouldRestart(true);
            }
            
            valid = false;
        }
        
        return valid;
    }
    
    public static boolean checkForRequiredWorldAdditional() {
        return checkForWorldAdditional(false);
    }
    
    public static boolean checkForOptionalWorldAdditional() {
        return checkForWorldAdditional(true);
    }

    /**
     * Despite its name, addStatsToError works as the optional switch: false asks for a restart,
     * while true only stores the preference.
     */
    private static boolean checkForWorldAdditional(boolean addStatsToError) {
        boolean result = true;

        // Relies on the asset manager's own record of whether the additional world content is
        // present.
        if (!RPG.app.getAssetManager().getHasWorldAdditional()) {
            com.badlogic.gdx.Gdx.app.error("UIHelper", "checkForWorldAddtional settings MISSING_ADDITIONAL true");
            Preferences prefs = com.badlogic.gdx.Gdx.app.getPreferences("rpgPrefs");
            prefs.putBoolean("missingAdditionalWorld", true);
            prefs.flush();

            if (!addStatsToError) {
                RPG.app.setShouldRestart(true);
            }

            result = false;
        }
        return result;
    }

    public static String getWarRewardTier(int tier) {
        String rewardImagePath;
        // The order is inverted: tier 1 shows reward_tier5 and tier 4 shows reward_tier2. Tier 5
        // and any other value, including 0, show reward_tier1.
        switch (tier) {
            case 1:
                rewardImagePath = "external_war/external_war/reward_tier5";
                break;
            case 2:
                rewardImagePath = "external_war/external_war/reward_tier4";
                break;
            case 3:
                rewardImagePath = "external_war/external_war/reward_tier3";
                break;
            case 4:
                rewardImagePath = "external_war/external_war/reward_tier2";
                break;
            case 5:
            default:
                rewardImagePath = "external_war/external_war/reward_tier1";
                break;
        }
        return rewardImagePath;
    }

    public static String getWarShield(boolean broken, boolean glowShield) {
        // glowShield selects the gold reward art and broken selects the broken variant, giving
        // four possible keys.
        if (glowShield) {
            if (broken) {
                return "external_war/external_war/reward_tier_gold_broken";
            } else {
                return "external_war/external_war/reward_tier_gold";
            }
        } else {
            if (broken) {
                return "external_war/external_war/defense_broken";
            } else {
                return "external_war/external_war/defense_held";
            }
        }
    }

    public static String getWarRankImage(int rank) {
        String rankImage = null;

        // Ranks 1 to 10 have images; any other rank returns null.
        switch (rank) {
            case 1:
                rankImage = "external_war/external_war/rank1";
                break;
            case 2:
                rankImage = "external_war/external_war/rank2";
                break;
            case 3:
                rankImage = "external_war/external_war/rank3";
                break;
            case 4:
                rankImage = "external_war/external_war/rank4";
                break;
            case 5:
                rankImage = "external_war/external_war/rank5";
                break;
            case 6:
                rankImage = "external_war/external_war/rank6";
                break;
            case 7:
                rankImage = "external_war/external_war/rank7";
                break;
            case 8:
                rankImage = "external_war/external_war/rank8";
                break;
            case 9:
                rankImage = "external_war/external_war/rank9";
                break;
            case 10:
                rankImage = "external_war/external_war/rank10";
                break;
        }

        return rankImage;
    }

    public static void replaceButtonWithSpinner(RPGSkin skin, WidgetGroup button, Table parentCell) {
        // parentCell is a Table, and all its children are removed, including the button; the
        // button is only read for its preferred height.
        parentCell.clearChildren();

        Image image = new Image(skin.getDrawable("common/common/icon_loading"));
        float padding = button.getPrefHeight();

        Table spinnerCont = new Table();
        spinnerCont.add(image).size(padding);
        spinnerCont.setTransform(true);
        // The origin is at the centre, so the spinner turns in place: a full -360 turn every 5 s,
        // repeated without end on the current screen's tween manager.
        spinnerCont.setOrigin(padding / 2f, padding / 2f);

        Tween tween = Tween.to(spinnerCont, ActorAccessor.ROTATION, 5.0f).targetRelative(-360.0f).ease(Linear.INOUT).repeat(-1, 0.0f);
        RPG.app.getScreenManager().getScreen().getTweenManager().add(tween);

        parentCell.add(spinnerCont);
    }

    public static String getUsedIcon() {
        // Three languages have their own used icon; every other language uses the default.
        switch (LanguageHelper.getPreferredLanguage()) {
            case FRENCH: return "common/common/icon_used_french";
            case GERMAN: return "common/common/icon_used_german";
            case SPANISH: return "common/common/icon_used_spanish";
            default:
                return "common/common/icon_used";
        }
    }

    public static String getRuneSlotStone(RuneEquipSlot slot) {
        // Each rune lookup needs the runes atlas; without it, every slot, glow and set shows the
        // question mark.
        if (!loadOptionalDynamicUI("ui/external_runes.atlas")) {
            return  "base/items/icon_question_mark";
        } else {
            switch (slot) {
                case KEYSTONE:
                    return "external_runes/external_runes/rune_keystone";
                case MAJOR_1:
                    return "external_runes/external_runes/rune_top_left";
                case MAJOR_2:
                    return "external_runes/external_runes/rune_top_right";
                case MINOR_1:
                    return "external_runes/external_runes/rune_bottom_left";
                case MINOR_2:
                    return "external_runes/external_runes/rune_bottom_center";
                case MINOR_3:
                    return "external_runes/external_runes/rune_bottom_right";
                default:
                    return "base/items/icon_question_mark";
            }
        }
    }

    public static String getRuneSlotGlow(RuneEquipSlot slot) {
        if (!loadOptionalDynamicUI("ui/external_runes.atlas")) {
            return "base/items/icon_question_mark";
        } else {
            switch (slot) {
                case KEYSTONE:
                    return "external_runes/external_runes/glow_keystone";
                case MAJOR_1:
                    return "external_runes/external_runes/glow_top_left";
                case MAJOR_2:
                    return "external_runes/external_runes/glow_top_right";
                case MINOR_1:
                    return "external_runes/external_runes/glow_bottom_left";
                case MINOR_2:
                    // The MINOR_2 glow key is glow_bottom, unlike the stone key
                    // rune_bottom_center.
                    return "external_runes/external_runes/glow_bottom";
                case MINOR_3:
                    return "external_runes/external_runes/glow_bottom_right";
                default:
                    return "base/items/icon_question_mark";
            }
        }
    }

    public static String getRuneSetIcon(RuneSetType set) {
        if (!loadOptionalDynamicUI("ui/external_runes.atlas")) {
            return "base/items/icon_question_mark";
        } else {
            switch (set) {
                case BLOOD:
                    return "external_runes/external_runes/symbol_blood";
                case TREE:
                    return "external_runes/external_runes/symbol_tree";
                case HAIL:
                    return "external_runes/external_runes/symbol_hail";
                case LIGHTNING:
                    return "external_runes/external_runes/symbol_lightning";
                case RIVER:
                    return "external_runes/external_runes/symbol_river";
                case OCEAN:
                    return "external_runes/external_runes/symbol_ocean";
                case MIST:
                    return "external_runes/external_runes/symbol_mist";
                case FIRE:
                    return "external_runes/external_runes/symbol_fire";
                case ROCK:
                    return "external_runes/external_runes/symbol_rock";
                // The DEFAULT set uses the all-sets symbol.
                case DEFAULT:
                    return "external_runes/external_runes/symbol_all";
                default:
                    return "base/items/icon_question_mark";
            }
        }
    }

    public static Color getRuneStoneColor(Rarity rarity) {
        Color color;
        // Reduces to the base rarity first. Anything other than the four rarities listed, such as
        // white, uses the white registered in Colors.
        switch (UnitStats.getBaseRarity(rarity)) {
            case ORANGE:
                color = new Color(0xff8800ff);
                break;
            case PURPLE:
                color = new Color(0xa061d4ff);
                break;
            case BLUE:
                color = new Color(0x3dbff0ff);
                break;
            case GREEN:
                color = new Color(0x2bb42cff);
                break;
            default:
                color = Colors.get("white");
                break;
        }
        return color;
    }

    public static Color getRuneIconColor(Rarity rarity) {
        Color color;
        // Lighter counterparts of the stone colors, for the same four rarities.
        switch (UnitStats.getBaseRarity(rarity)) {
            case ORANGE:
                color = new Color(0xffac1cff);
                break;
            case PURPLE:
                color = new Color(0xde90ffff);
                break;
            case BLUE:
                color = new Color(0x50c4f0ff);
                break;
            case GREEN:
                color = new Color(0x62e564ff);
                break;
            default:
                color = Colors.get("white");
                break;
        }
        return color;
    }

    public static String getModeDifficultyIcon(ModeDifficulty diff) {
        // Defaults to the backsplash icon.
        return getModeDifficultyIcon(diff, true);
    }

    public static String getModeDifficultyIcon(ModeDifficulty diff, boolean backsplash) {
        if (backsplash) {
            // Backsplash icons exist from ONE to THIRTYTWO. The plain set stops at TWENTY, so
            // TWENTYONE and above return null when backsplash is false.
            switch (diff) {
                case ONE:
                    return "common/common/difficulty_really_freakin_easy";
                case TWO:
                    return "common/common/difficulty_easy";
                case THREE:
                    return "common/common/difficulty_medium";
                case FOUR:
                    return "common/common/difficulty_hard";
                case FIVE:
                    return "common/common/difficulty_really_freakin_hard";
                case SIX:
                    return "common/common/difficulty_hard_as_f__k_";
                case SEVEN:
                    return "common/common/difficulty_really_m_ther_fu__in_hard";
                case EIGHT:
                    return "common/common/difficulty_dont_even_try";
                case NINE:
                    return "common/common/difficulty_wretched";
                case TEN:
                    return "common/common/difficulty_unbearable";
                case ELEVEN:
                    return "common/common/difficulty_brutal";
                case TWELVE:
                    return "common/common/difficulty_sadistic";
                case THIRTEEN:
                    return "common/common/difficulty_abysmal";
                case FOURTEEN:
                    return "common/common/difficulty_video_game_hell";
                case FIFTEEN:
                    return "common/common/difficulty_umlaut_my_______";
                case SIXTEEN:
                    return "common/common/difficulty_heart_ripping";
                case SEVENTEEN:
                    return "common/common/difficulty_soulless";
                case EIGHTEEN:
                    return "common/common/difficulty_extraorbital";
                case NINETEEN:
                    return "common/common/difficulty_inter_dimensional";
                case TWENTY:
                    return "common/common/difficulty_death_incarnate";
                case TWENTYONE:
                    return "common/common/difficulty_city_ender";
                case TWENTYTWO:
                    return "common/common/difficulty_world_ender";
                case TWENTYTHREE:
                    return "common/common/difficulty_bomb_of_bombs";
                case TWENTYFOUR:
                    return "common/common/difficulty_pea_in_a_pond";
                case TWENTYFIVE:
                    return "common/common/difficulty_pea_in_a_lake";
                case TWENTYSIX:
                    return "common/common/difficulty_pin_in_haystack";
                case TWENTYSEVEN:
                    return "common/common/difficulty_pea_in_the_sea";
                case TWENTYEIGHT:
                    return "common/common/difficulty_angry_fear";
                case TWENTYNINE:
                    return "common/common/difficulty_suicide_night";
                case THIRTY:
                    return "common/common/difficulty_freestyle_agony";
                case THIRTYONE:
                    return "common/common/difficulty_fatal_solitude";
                case THIRTYTWO:
                    return "common/common/difficulty_ghastly_scream";
            }
        } else {
            switch (diff) {
                case ONE:
                    return "common/common/difficulty_really_freakin_easy_2";
                case TWO:
                    return "common/common/difficulty_easy_2";
                case THREE:
                    return "common/common/difficulty_medium_2";
                case FOUR:
                    return "common/common/difficulty_hard_2";
                case FIVE:
                    return "common/common/difficulty_really_freakin_hard_2";
                case SIX:
                    return "common/common/difficulty_hard_as_f__k__2";
                case SEVEN:
                    return "common/common/difficulty_really_m_ther_fu__in_hard_2";
                case EIGHT:
                    return "common/common/difficulty_dont_even_try_2";
                case NINE:
                    return "common/common/difficulty_wretched_2";
                case TEN:
                    return "common/common/difficulty_unbearable_2";
                case ELEVEN:
                    return "common/common/difficulty_brutal_2";
                case TWELVE:
                    return "common/common/difficulty_sadistic_2";
                case THIRTEEN:
                    return "common/common/difficulty_abysmal_2";
                case FOURTEEN:
                    return "common/common/difficulty_video_game_hell_2";
                case FIFTEEN:
                    return "common/common/difficulty_umlaut_my________2";
                case SIXTEEN:
                    return "common/common/difficulty_heart_ripping_2";
                case SEVENTEEN:
                    return "common/common/difficulty_soulless_2";
                case EIGHTEEN:
                    return "common/common/difficulty_extraorbital_2";
                case NINETEEN:
                    return "common/common/difficulty_inter_dimensional_2";
                case TWENTY:
                    return "common/common/difficulty_death_incarnate_2";
            }
        }
        // Reached for any difficulty that has no case in the chosen set.
        return null;
    }

    /**
     * Adds a pulsating glow effect onto a group, such as a button.
     *
     * @param skin The skin to use.
     * @param b   The group to add the glow to.
     */
    public static void addButtonGlow(RPGSkin skin, Group b) {
        // The glow image fills the group through a fill-parent table, so it follows the group's
        // size.
        Image glowImage = new Image(skin.getDrawable("base/tutorial/tutorial_button_glow"));
        Table root = new Table();
        root.setFillParent(true);
        root.add(glowImage).expand().fill();
        b.addActor(root);

        // Alpha moves from 1 to 0.3 and back every second without end, using repeatYoyo on the
        // current screen's tween manager. Nothing here removes the glow.
        Tween pulseGlow = Tween.to(root, ActorAccessor.ALPHA, 1.0f).target(0.3f).repeatYoyo(-1, 0f);
        RPG.app.getScreenManager().getScreen().getTweenManager().add(pulseGlow);
    }

    /**
     * BaseDrawable subclass used here only to hold the static scale that getDrawableScaling
     * returns.
     */
    public static class TestDrawable extends com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable {
        /** Drawable scale that a patched libGDX kept on BaseDrawable; stock libGDX draws drawables at scale 1. */
        private static final float SCALE = 1f;

        public static float getScale() {
            return SCALE;
        }
    }

    /**
     * Gets the background tint for the hero fireworks; a skin's own tint takes precedence
     * over the unit's.
     */
    public static String getHeroFireworksBackgroundTint(UnitType unitType, ItemType skinType) {

        // A skin listed here decides the tint. Any other skin, or no skin at all, falls through to
        // the unit's own tint.
        if (skinType != null) {
            switch (skinType) {
                case SKIN_HYDRA_SEA_DRAGON:
                    return "blue";
                case SKIN_CRIMSON_WITCH_CROW:
                    return "soft_purple";
                case SKIN_ELECTROYETI_SASQUATCH:
                    return "orange";
                case SKIN_DARK_HORSE_ZEBRA:
                    return "gray";
                case SKIN_DARK_HORSE_MECH:
                    return "red";
                case SKIN_FAITH_HEALER_CTHULU:
                    return "soft_orange";
            }
        }

        // Units without a case use orange.
        switch (unitType) {
            case ELECTROYETI:
                return "blue";
            case MEDUSA:
                return "green";
            case SNAP_DRAGON:
                return "red";
            case DRAGON_LADY:
                return "yellow";
            case MAGIC_DRAGON:
                return "purple";
            case DARK_DRACUL:
                return "red";
            case MINOTAUR:
                return "purple";
            case AQUATIC_MAN:
                return "pink";
            case HYDRA:
                return "green";
            case FAITH_HEALER:
                return "purple";
            case GROOVY_DRUID:
                return "purple";
            case ROLLER_WARRIOR:
                return "green";
            case MOON_DRAKE:
                return "blue";
            case SAVAGE_CUTIE:
                return "purple";
            case POLEMASTER:
                return "red";
            case FROST_GIANT:
                return "blue";
            case BONE_DRAGON:
                return "soft_orange";
            case DARK_HORSE:
                return "soft_blue";
            case SPIKEY_DRAGON:
                return "yellow";
            case DRUIDINATRIX:
                return "green";
            case BARDBARIAN:
                return "red";
            case BROZERKER:
                return "blue";
            case SATYR:
                return "red";
            case STORM_DRAGON:
                return "soft_purple";
            case SKELETON_KING:
                return "white";
            case ZOMBIE_SQUIRE:
                return "red";
            case CRIMSON_WITCH:
                return "red";
            case SHADOW_ASSASSIN:
                return "blue";
        }
        return "orange";
    }

    public static float getHeroFireworksTargetScale(UnitType type) {
        // Larger heroes are drawn smaller in the fireworks, at 0.9, 0.75, 0.6 or 0.5 of full size;
        // any unit not listed uses 1.
        switch (type) {
            case DARK_HORSE:
            case MINOTAUR:
            case FROST_GIANT:
            case SKELETON_KING:
            case SATYR:
                return 0.9f;

            case STORM_DRAGON:
            case SPIKEY_DRAGON:
            case NINJA_DWARF:
                return 0.75f;

            case DUST_DEVIL:
                return 0.5f;

            case UNICORGI:
                return 0.6f;

        }
        return 1f;
    }

    // checks whether the unit type plays its victory animation in the fireworks
    public static boolean playHeroFireworksVictoryAnim(UnitType type) {
        // These four units skip the victory animation; all others play it.
        switch (type) {
            case STORM_DRAGON:
            case FROST_GIANT:
            case BARDBARIAN:
            case CENTAUR_OF_ATTENTION:
                return false;
        }
        return true;
    }
}
