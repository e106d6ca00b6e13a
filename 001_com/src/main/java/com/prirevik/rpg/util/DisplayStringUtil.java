/*
 * Turns game enums, identifiers, numbers and timestamps into display text, mostly by building a
 * key and reading it from one of many named resource bundles through getString, which returns a
 * caller-supplied default when the key is absent. Many lookups come in two forms, one taking a
 * Locale and one reading the shared static userLocale, which setUserLocale replaces for every
 * later call. The format helpers (genericFormat, format, runeFormat, timeFormat) wrap
 * String.format and return a fallback string instead of throwing when a pattern or its arguments
 * don't match. Number, time, ordinal and Roman numeral formatting, random name building, rune
 * names, contest task text and war modifier template substitution are all built on these lookups.
 * init points the alternate bundle location at the text asset folder chosen by
 * getTextAssetsLocation.
 */
package com.prirevik.rpg.util;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.Files;
import com.prirevik.common.localization.AlternateBundles;
import com.prirevik.common.parse.CodeLocation;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.common.random.RandomHolder;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.assetupdate.CategoryUpdater;
import com.prirevik.rpg.game.data.HeroSort;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.data.campaign.CampaignStats;
import com.prirevik.rpg.game.data.item.ItemCategory;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.item.enchanting.EnchantingStats;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.data.war.GuildWarStats;
import com.prirevik.rpg.game.data.war.WarModifierSetType;
import com.prirevik.rpg.game.data.war.WarModifierType;
import com.prirevik.rpg.game.logic.ExpeditionHelper;
import com.prirevik.rpg.game.logic.GuildHelper;
import com.prirevik.rpg.game.logic.RewardHelper;
import com.prirevik.rpg.game.logic.RuneHelper;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.game.objects.IRuneBonus;
import com.prirevik.rpg.network.messages.BuildSource;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.ChatRoomType;
import com.prirevik.rpg.network.messages.ContestTaskInfo;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.GuildRole;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.network.messages.HeroTagPrefix;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.MerchantType;
import com.prirevik.rpg.network.messages.Platform;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.RuneBonusType;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.network.messages.RuneSetType;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.TutorialActType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.localization.ExternalTextHelper;
import com.prirevik.rpg.util.localization.Language;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

/**
 * Utility class primarily intended to get strings in the user's locale.
 */
public class DisplayStringUtil {

    public static final int EXPEDITION_REPEAT_COUNT = 17;
    /**
     * Receives the warnings written when init fails and when a format pattern cannot be applied to
     * its arguments.
     */
    private static final Logger LOG = Logger.getLogger(DisplayStringUtil.class.getName());

    public static final String BUNDLE_BASE = "com.prirevik.rpg.util.localization";
    /**
     * Fully qualified bundle base names; each lookup method passes one to getString, and
     * ExternalTextHelper resolves it for the requested locale.
     */
    public static final String GENERIC_BUNDLE = "com.prirevik.rpg.util.localization.generic";
    public static final String SHARDS_BUNDLE = "com.prirevik.rpg.util.localization.shards";
    public static final String TIPS_BUNDLE = "com.prirevik.rpg.util.localization.tips";
    public static final String EXPEDITION_REPEAT_BUNDLE = "com.prirevik.rpg.util.localization.expedition_repeat";
    public static final String SKILLS_BUNDLE = "com.prirevik.rpg.util.localization.skills";
    public static final String ITEM_BUNDLE = "com.prirevik.rpg.util.localization.items";
    public static final String UNIT_BUNDLE = "com.prirevik.rpg.util.localization.units";
    public static final String CAMPAIGN_BUNDLE = "com.prirevik.rpg.util.localization.campaign";
    public static final String QUEST_BUNDLE = "com.prirevik.rpg.util.localization.quests";
    public static final String TIME_BUNDLE = "com.prirevik.rpg.util.localization.time";
    public static final String PRODUCTS_BUNDLE = "com.prirevik.rpg.util.localization.products";
    public static final String CONTESTS_BUNDLE = "com.prirevik.rpg.util.localization.contests";
    public static final String NAMES_BUNDLE = "com.prirevik.rpg.util.localization.names";
    public static final String HERO_TAGS_BUNDLE = "com.prirevik.rpg.util.localization.hero_tags";
    public static final String BOSS_PIT_BUNDLE = "com.prirevik.rpg.util.localization.boss_pit";
    public static final String LANGUAGES_BUNDLE = "com.prirevik.rpg.util.localization.languages";
    public static final String WAR_MODIFIERS_BUNDLE = "com.prirevik.rpg.util.localization.war_modifiers";
    /**
     * Ends with a dot because a lowercased, underscore-free act type name is appended to form the
     * bundle name for each tutorial act.
     */
    public static final String TUTORIAL_BUNDLE_BASE = "com.prirevik.rpg.util.localization.tutorial.";
    public static final String TEMPLE_BUNDLE = "com.prirevik.rpg.util.localization.temple_buffs";
    public static final String RUNES_BUNDLE = "com.prirevik.rpg.util.localization.rune_info";
    public static final String PRIVACY_POLICY_BUNDLE = "com.prirevik.rpg.util.localization.privacy_policy";

    /**
     * Joined with a VIPFeature name to form a key in the generic bundle, e.g. VIP_FEATURE_ plus
     * the enum constant name.
     */
    public static final String VIP_FEATURE_PREFIX = "VIP_FEATURE_";
    public static final String VIP_DAILY_PREFIX = "VIP_DAILY_";

    /**
     * Shared by every overload that takes no Locale argument; starts as English and changes only
     * through setUserLocale.
     */
    private static Locale userLocale = new Locale("en");

    /**
     * Exclusive upper bound for random name indices, so keys name0 through name164 can be drawn;
     * PREFIX_NAME_COUNT does the same for prefix0 through prefix99.
     */
    private static final int NAME_COUNT = 165;
    private static final int PREFIX_NAME_COUNT = 100;

    public static FileHandle getTextAssetsLocation() {
        // Uses the global libGDX Files instance; the overload below lets a caller supply another.
        return getTextAssetsLocation(com.badlogic.gdx.Gdx.files);
    }

    public static FileHandle getTextAssetsLocation(Files handle) {
        // Code running from an external location reads text from an absolute path under the
        // resource folder; every other location reads the local Assets/text/ folder relative to
        // the application's local storage.
        if (CommonUtils.getCodeLocation() == CodeLocation.EXTERNAL) {
            return handle.absolute(CategoryUpdater.getResourceFolder() + "/Assets/text/");
        }
        return handle.local("Assets/text/");
    }

    /**
     * Sets the alternate bundle location.
     */
    public static void init(Files baseDir) throws Exception {
        // Routes alternate bundle loading to the text asset folder, so bundles can be read from
        // files rather than only from the classpath.
        try {
            CommonUtils.isOnServer();

            if (CommonUtils.isOnAndroid()) {
                // On Android a class loader is passed along with the folder; other platforms use
                // the single-argument form.
                AlternateBundles.setLocation(getTextAssetsLocation(baseDir).file(), DisplayStringUtil.class.getClassLoader());
            } else {
                AlternateBundles.setLocation(getTextAssetsLocation(baseDir).file());
            }
        } catch (Exception e) {
            LOG.log(Level.WARNING, "Failed to set alternate bundle location", e);
            // The failure is logged and then rethrown, so callers of init still see the original
            // exception.
            throw e;
        }
    }

    private static final float ONE_MILLION = 1e6f;
    private static final float ONE_THOUSAND = 1e3f;
    /**
     * Groups digits in threes and keeps at most two fraction digits, so 1234567.891 prints as
     * 1,234,567.89 under the default locale's symbols.
     */
    private static final DecimalFormat DECIMAL_FORMATTER = new DecimalFormat("###,###,###,###.##");
    /**
     * The positive subpattern adds a leading plus; the negative subpattern only supplies the minus
     * prefix and reuses the positive digit layout, so 450000 gives +450,000 and -450000 gives
     * -450,000, while zero gives +0.
     */
    private static final DecimalFormat SIGNED_DECIMAL_FORMATTER = new DecimalFormat("+###,###,###,###.##;-#");
    /**
     * Keeps up to three fraction digits, so a shortened value like 1.234567 prints as 1.235.
     */
    private static final DecimalFormat NUMBER_SHORTENER_FORMATTER = new DecimalFormat("###,###.###");
    private static final DecimalFormat SIGNED_NUMBER_SHORTENER_FORMATTER = new DecimalFormat("+###,###.###;-#");

    /**
     * Format large numbers with grouping separators. Billions and millions use the localized billion and million formats.
     */
    public static String formatNumber(int number) {
        // The value is divided as a float and compared with 1, so 2,500,000,000 becomes 2.5 and
        // goes into the localized billion pattern, and 1,500,000 becomes 1.5 for the million
        // pattern; negative numbers never pass either test and are printed in full.
        if (number / 1e9f >= 1.0f) {
            return Strings.BILLION_NUMBER.format(DECIMAL_FORMATTER.format(number / 1e9f));
        } else if (number / ONE_MILLION >= 1.0f) {
            return Strings.MILLION_NUMBER.format(DECIMAL_FORMATTER.format(number / ONE_MILLION));
        }

        return DECIMAL_FORMATTER.format(number);
    }

    public static String formatNumber(float number) {
        // Same thresholds as the int overload; a float such as 999999.5 stays below one million
        // and is printed with up to two decimals.
        if (number / 1e9f >= 1.0f) {
            return Strings.BILLION_NUMBER.format(DECIMAL_FORMATTER.format(number / 1e9f));
        } else if (number / ONE_MILLION >= 1.0f) {
            return Strings.MILLION_NUMBER.format(DECIMAL_FORMATTER.format(number / ONE_MILLION));
        }

        return DECIMAL_FORMATTER.format(number);
    }

    /**
     * Format large numbers like 450,000 as +450,000 or -450,000. Billions and millions use the localized billion and million formats.
     */
    public static String formatSignedNumber(int number) {
        // Same billion and million thresholds as formatNumber but with the signed formatter, so
        // 3,000,000 becomes the million pattern applied to +3; negative values skip both branches
        // and are printed in full with a minus sign.
        if (number / 1e9f >= 1.0f) {
            return Strings.BILLION_NUMBER.format(SIGNED_DECIMAL_FORMATTER.format(number / 1e9f));
        } else if (number / ONE_MILLION >= 1.0f) {
            return Strings.MILLION_NUMBER.format(SIGNED_DECIMAL_FORMATTER.format(number / ONE_MILLION));
        }

        return SIGNED_DECIMAL_FORMATTER.format(number);
    }

    public static String formatSignedNumber(float number) {
        // Float twin of the int version; fractional input keeps up to two decimals after the sign,
        // e.g. 12.345 gives +12.35 under half-even rounding.
        if (number / 1e9f >= 1.0f) {
            return Strings.BILLION_NUMBER.format(SIGNED_DECIMAL_FORMATTER.format(number / 1e9f));
        } else if (number / ONE_MILLION >= 1.0f) {
            return Strings.MILLION_NUMBER.format(SIGNED_DECIMAL_FORMATTER.format(number / ONE_MILLION));
        }

        return SIGNED_DECIMAL_FORMATTER.format(number);
    }

    public static String shortenNumber(int number) {
        // Compares the int with float thresholds: 1,234,567 becomes 1.235 plus the million suffix,
        // 2,500 becomes 2.5 plus the thousand suffix, and 999 or any negative value falls through
        // to formatNumber.
        if (number >= ONE_MILLION) {
            return NUMBER_SHORTENER_FORMATTER.format(number / ONE_MILLION) + Strings.MILLION_SUFFIX;
        } else if (number >= ONE_THOUSAND) {
            return NUMBER_SHORTENER_FORMATTER.format(number / ONE_THOUSAND) + Strings.THOUSAND_SUFFIX;
        } else {
            return formatNumber(number);
        }
    }

    public static String shortenSignedNumber(int number) {
        // Same cutoffs as shortenNumber with a leading sign, so 2,500 gives +2.5 plus the thousand
        // suffix; values under 1,000, including negatives, go through formatSignedNumber.
        if (number >= ONE_MILLION) {
            return SIGNED_NUMBER_SHORTENER_FORMATTER.format(number / ONE_MILLION) + Strings.MILLION_SUFFIX;
        } else if (number >= ONE_THOUSAND) {
            return SIGNED_NUMBER_SHORTENER_FORMATTER.format(number / ONE_THOUSAND) + Strings.THOUSAND_SUFFIX;
        } else {
            return formatSignedNumber(number);
        }
    }

    public static String getGenericString(String key, Locale locale) {
        // Uses the key itself as the default, so a missing generic entry shows its raw key.
        return getString(GENERIC_BUNDLE, key, locale, key);
    }

    public static String genericFormat(String key, Locale locale, Object... args) {
        String val = null;
        try {
            // Look up the string
            String format = getGenericString(key, locale);

            // A missing key leaves the key as the pattern, so formatting still succeeds and the
            // raw key is shown with any placeholders it contains.
            val = String.format(format, args);
        } catch (Exception e) {
            // This usually means the format string is bad or the argument(s) is not valid
            LOG.log(Level.WARNING, "Bad format string: Key: " + key + " locale: " + locale + " args: " + Arrays.toString(args), e);
            // On a bad pattern the arguments alone are shown, e.g. args 5 and 3 give [5, 3].
            val = Arrays.toString(args);
        }
        return val;
    }

    public static String format(String format, Object... args) {
        String formatString = format;
        try {
            // Unlike genericFormat, the pattern is supplied by the caller rather than looked up.
            formatString = String.format(format, args);
        } catch (Exception e) {
            // This usually means the format string is bad or the argument(s) is not valid
            LOG.log(Level.WARNING, "Bad format string: " + format + " args: " + Arrays.toString(args), e);
            // The fallback keeps both the pattern and the arguments, e.g. pattern Level %d with
            // argument abc gives Level %d:[abc].
            formatString = format + ":" + Arrays.toString(args);
        }
        return formatString;
    }

    public static String getTipString(int tipIndex) {
        return getTipString(tipIndex, userLocale);
    }

    public static String getTipString(int tipIndex, Locale locale) {
        // Tips are keyed TIP_ followed by the index; a missing tip yields an empty string rather
        // than the key.
        return getString(TIPS_BUNDLE, "TIP_" + tipIndex, locale, "");
    }

    public static String getExpeditionRepeatString(int successCount) {
        return getExpeditionRepeatString(successCount, userLocale);
    }

    public static String getExpeditionRepeatString(int successCount, Locale locale) {
        String val;
        // Entry 9 is formatted with the current hour
        while (successCount == 9) {
            try {
                // The h a pattern yields the hour and AM/PM marker in the device default locale,
                // e.g. 3 PM, which is substituted into entry 9.
                SimpleDateFormat df = new SimpleDateFormat("h a", Locale.getDefault());
                String formattedExpeditionTime = df.format(new Date());

                // If the lookup or the substitution throws, the catch sets successCount to 0,
                // which ends the loop and makes the final lookup read entry 0 instead.
                val = String.format(getString(EXPEDITION_REPEAT_BUNDLE, "EXPEDITION_REPEAT_" + successCount, locale, ""), formattedExpeditionTime);
                return val;

            } catch (Exception e) {
                // This usually means the format string is bad or the argument(s) is not valid
                LOG.log(Level.WARNING, "Bad expedition format string: Key: locale: " + locale, e);
                // Fall back to the first entry
                successCount = 0;
            }
        }
        // Counts other than 9 are read without substitution, and a missing entry yields an empty
        // string.
        val = getString(EXPEDITION_REPEAT_BUNDLE, "EXPEDITION_REPEAT_" + successCount, locale, "");
        return val;
    }

    public static String getExpeditionString(int index, ExpeditionHelper.ExpeditionStringType stringType) {
        // The identifier comes from the string type for the given index and is looked up in the
        // generic bundle with the key as fallback.
        return getGenericString(stringType.getIdentifier(index), userLocale);
    }

    public static String getExpeditionStringFormatted(int index, ExpeditionHelper.ExpeditionStringType stringType, Object... args) {
        // Looks up the same identifier as getExpeditionString but substitutes the arguments
        // through genericFormat.
        return genericFormat(stringType.getIdentifier(index), userLocale, args);
    }

    public static String getSkillString(SkillType skillType) {
        return getSkillString(skillType, userLocale);
    }

    public static String getSkillString(SkillType skillType, Locale locale) {
        // Keyed by the enum constant name, while the fallback uses toString, which may differ if
        // the enum overrides it.
        return getString(SKILLS_BUNDLE, skillType.name(), locale, skillType.toString());
    }

    public static String getSkillDescriptionString(SkillType skillType) {
        return getSkillDescriptionString(skillType, userLocale);
    }

    public static String getSkillDescriptionString(SkillType skillType, Locale locale) {
        // The description key is the skill name plus _DESCRIPTION; a missing description falls
        // back to the skill's toString rather than to an empty string.
        return getString(SKILLS_BUNDLE, skillType.name() + "_DESCRIPTION", locale, skillType.toString());
    }

    public static String[] getSkillExtraString(SkillType skillType) {
        // Splits the extra text on the bar character; commons-lang split drops empty tokens, so
        // adjacent bars give no empty entries and a missing entry gives an empty array.
        return StringUtils.split(getSkillExtraString(skillType, userLocale), "|");
    }

    public static String getSkillExtraString(SkillType skillType, Locale locale) {
        // A missing extra entry yields an empty string, which the splitting overload turns into an
        // empty array.
        return getString(SKILLS_BUNDLE, skillType.name() + "_EXTRA", locale, "");
    }

    public static String getSkillDeltaString(SkillType skillType) {
        return getSkillDeltaString(skillType, userLocale);
    }

    public static String getSkillDeltaString(SkillType skillType, Locale locale) {
        // Both the key and the fallback are the skill name plus _DELTA, so a missing entry shows
        // the raw key.
        String key = skillType.name() + "_DELTA";
        String def = key;
        return getString(SKILLS_BUNDLE, key, locale, def);
    }

    public static String getItemString(ItemType itemType) {
        // Delegates to the Locale overload with the current user locale.
        return getItemString(itemType, userLocale);
    }

    public static String getItemString(ItemType itemType, Locale locale) {
        // For hero items, return the unit type string
        if (ItemStats.getCategory(itemType) == ItemCategory.HERO) {
            // Hero items are named after their unit type through the single-argument
            // getUnitString, which reads userLocale whatever locale was passed here.
            UnitType unitType = ItemStats.getUnitType(itemType);
            return getUnitString(unitType);
        }
        // Non-hero items are keyed by the enum constant name in the item bundle.
        return getString(ITEM_BUNDLE, itemType.name(), locale, itemType.toString());
    }

    public static String getItemDescriptionString(ItemType itemType) {
        return getItemDescriptionString(itemType, userLocale);
    }

    public static String getItemDescriptionString(ItemType itemType, Locale locale) {
        // Checks run in a fixed order: any item granting experience gets the EXP description even
        // if it also counts as enchanting or runicite material; only items matching none of the
        // three read a bundle description.
        int expGiven = (int) ItemStats.getStat(itemType, StatType.EXP_GIVEN);
        if (expGiven > 0) {
            return genericFormat("EXP_ITEM_DESCRIPTION", locale, expGiven);
        } else if (EnchantingStats.isPrimaryEnchantingItem(itemType)) {
            // Enchant points are truncated to an int before formatting, so 12.9 shows as 12.
            return genericFormat("DUST_ITEM_DESCRIPTION", locale, (int) ItemStats.getStat(itemType, StatType.ENCHANT_POINTS));
        } else if (RuneStats.isRuniciteItem(itemType)) {
            return genericFormat("RUNICITE_ITEM_DESCRIPTION", locale, (int) ItemStats.getStat(itemType, StatType.VEND_VALUE));
        }

        // Fallback when the bundle has no description
        String defaultDesc = itemType.toString() + " description";

        // The fallback is the item's toString followed by the word description.
        return getString(ITEM_BUNDLE, itemType.name() + "_DESCRIPTION", locale, defaultDesc);
    }

    public static String getStatString(ItemType itemType, StatType statType) {
        // A null item type skips the XP special case and reads the ordinary stat name.
        if (itemType != null && ItemStats.isEXPItem(itemType)) {
            // Exp items show the localized XP word for strength.
            if (statType == StatType.STRENGTH) {
                return Strings.XP.toString();
            }
        }
        return getStatString(statType, userLocale);
    }

    public static String getStatString(StatType statType) {
        // Stat names live in the item bundle under STAT_ plus the stat name, with toString as the
        // fallback.
        return getString(ITEM_BUNDLE, "STAT_" + statType.name(), userLocale, statType.toString());
    }

    public static String getStatString(StatType statType, Locale locale) {
        return getString(ITEM_BUNDLE, "STAT_" + statType.name(), locale, statType.toString());
    }

    public static String getStatGrowthString(StatType statType) {
        return getStatGrowthString(statType, userLocale);
    }

    public static String getStatGrowthString(StatType statType, Locale locale) {
        // The stat name is read first and then inserted into the GROWTH pattern from the rune
        // bundle; if that pattern is malformed, format returns the pattern, a colon and the stat
        // name in brackets.
        String statName = getStatString(statType, locale);
        String formatString = getString(RUNES_BUNDLE, "GROWTH", userLocale, "GROWTH");

        return format(formatString, statName);
    }

    public static String getUnitString(UnitType unitType) {
        return getUnitString(unitType, userLocale);
    }

    public static String getUnitString(UnitType unitType, Locale locale) {
        // Unit names are keyed by the enum constant name in the unit bundle.
        return getString(UNIT_BUNDLE, unitType.name(), locale, unitType.toString());
    }

    public static String getUnitShortString(UnitType unitType) {
        return getUnitShortString(unitType, userLocale);
    }

    public static String getUnitShortString(UnitType unitType, Locale locale) {
        // The short form adds _SHORT to the key but falls back to the full toString, not to a
        // shortened text.
        return getString(UNIT_BUNDLE, unitType.name() + "_SHORT", locale, unitType.toString());
    }

    public static String getUnitDescriptionString(UnitType unitType) {
        return getUnitDescriptionString(unitType, userLocale);
    }

    public static String getUnitDescriptionString(UnitType unitType, Locale locale) {
        // The fallback is the unit's toString plus the word description.
        String value = getString(UNIT_BUNDLE, unitType.name() + "_DESCRIPTION", locale, unitType.toString() + " description");

        // "|" used to mark hero description variations which change by day.
        int i = value.indexOf('|');
        if (i != -1) {
            // Splitting on an escaped bar yields the variants; String.split drops trailing empty
            // strings, so a value ending in a bar has one fewer variant.
            String[] arr = value.split("\\|");
            Calendar calendar = Calendar.getInstance();
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); with three variants, Wednesday (4)
            // gives 4 % 3 = 1 and picks the second variant, so the choice changes with the device
            // calendar day.
            int day = calendar.get(Calendar.DAY_OF_WEEK) % arr.length;
            value = arr[day];
        }

        return value;
    }

    public static String getUnitShortDescriptionString(UnitType unitType) {
        return getUnitShortDescriptionString(unitType, userLocale);
    }

    public static String getUnitShortDescriptionString(UnitType unitType, Locale locale) {
        // Uses _SHORT_DESCRIPTION with the same toString-plus-description fallback as the full
        // description.
        return getString(UNIT_BUNDLE, unitType.name() + "_SHORT_DESCRIPTION", locale, unitType.toString() + " description");
    }

    public static String getChapterString(int chapter) {
        return getChapterString(chapter, userLocale);
    }

    public static String getChapterString(int chapter, Locale locale) {
        // Chapter titles are keyed CHAPTER_ plus the number as passed; a missing title yields an
        // empty string.
        return getString(CAMPAIGN_BUNDLE, "CHAPTER_" + chapter, locale, "");
    }

    public static String getCampaignLevelString(CampaignType campaignType, int chapter, int level) {
        return getCampaignLevelString(campaignType, chapter, level, userLocale);
    }

    public static String getCampaignLevelString(CampaignType campaignType, int chapter, int level, Locale locale) {
        // The level key comes from CampaignStats and doubles as the fallback, so a missing level
        // name shows its key.
        return getString(CAMPAIGN_BUNDLE, CampaignStats.getKeyForLevel(campaignType, chapter, level), locale, CampaignStats.getKeyForLevel(campaignType, chapter, level));
    }

    public static String getCampaignLevelDesc(CampaignType campaignType, int chapter, int level) {
        return getCampaignLevelDesc(campaignType, chapter, level, userLocale);
    }

    public static String getCampaignLevelDesc(CampaignType campaignType, int chapter, int level, Locale locale) {
        // A missing description falls back to the level name, which itself falls back to the key.
        return getString(CAMPAIGN_BUNDLE, CampaignStats.getKeyForLevel(campaignType, chapter, level) + "_DESCRIPTION", locale,
                getCampaignLevelString(campaignType, chapter, level, locale));
    }

    public static String getCampaignChapterString(CampaignType campaignType, int chapter) {
        // Chapters are counted from zero here but shown from one, so chapter 0 is formatted with 1
        // in the campaign type's chapter-name pattern.
        return genericFormat(campaignType.name() + "_CAMPAIGN_CHAPTER_NAME", userLocale, chapter + 1);
    }

    public static String getCampaignChapterPlusString(CampaignType campaignType, int chapter) {
        // Uses the _PLUS variant of the chapter-name key with the same one-based chapter number.
        return genericFormat(campaignType.name() + "_CAMPAIGN_CHAPTER_NAME_PLUS", userLocale, chapter + 1);
    }

    public static String getQuestTitleString(String questDisplayID) {
        return getQuestTitleString(questDisplayID, userLocale);
    }

    public static String getQuestTitleString(String questDisplayID, Locale locale) {
        // The quest display ID is both key and fallback.
        return getString(QUEST_BUNDLE, questDisplayID, locale, questDisplayID);
    }

    public static String getQuestDescString(String questDisplayID) {
        return getQuestDescString(questDisplayID, userLocale);
    }

    public static String getQuestDescString(String questDisplayID, Locale locale) {
        // A missing description falls back to the bare quest ID, not to the _DESC key.
        return getString(QUEST_BUNDLE, questDisplayID + "_DESC", locale, questDisplayID);
    }

    public static String getQuestButtonString(String questDisplayID) {
        return getQuestButtonString(questDisplayID, userLocale);
    }

    public static String getQuestButtonString(String questDisplayID, Locale locale) {
        // An underscore is used as a marker default so a missing quest-specific button can be told
        // apart from a real entry.
        String def = "_";
        String buttonText = getString(QUEST_BUNDLE, questDisplayID + "_BUTTON", locale, def);
        // Load default if a specific quest button doesn't exist
        if (buttonText.equals(def)) {
            // Quests without their own button text share DEFAULT_BUTTON, and Go is used if that is
            // missing too; an entry whose text is exactly an underscore is treated as missing.
            buttonText = getString(QUEST_BUNDLE, "DEFAULT_BUTTON", locale, "Go");
        }
        return buttonText;
    }

    private static String getTimeString(TimeType timeType, Locale locale) {
        // Time unit patterns are keyed by the TimeType's toString, which is also the fallback
        // pattern.
        return getString(TIME_BUNDLE, timeType.toString(), locale, timeType.toString());
    }

    private static String timeFormat(TimeType timeType, Object... args) {
        return timeFormat(timeType, userLocale, args);
    }

    /**
     * Used by convertTime and convertYear to render each unit with its localized pattern.
     */
    private static String timeFormat(TimeType timeType, Locale locale, Object... args) {
        String val = null;
        try {
            // A malformed pattern is caught and replaced by the bracketed argument list, e.g. [5],
            // with no log entry, unlike genericFormat.
            val = String.format(getTimeString(timeType, locale), args);
        } catch (Exception e) {
            // Usually means the format string is invalid
            val = Arrays.toString(args);
        }
        return val;
    }

    /**
     * The central lookup that every keyed accessor in this class ends in.
     */
    public static String getString(String bundleName, String key, Locale locale, String def) {
        String text = def;
        // Bundle resolution, including any locale fallback chain, is left to ExternalTextHelper.
        ResourceBundle bundle = ExternalTextHelper.getBundle(bundleName, locale);
        try {
            // Found strings are interned, so repeated lookups of the same text share one String
            // instance.
            text = bundle.getString(key).intern();
        } catch (MissingResourceException mre) {
            // Keep default string.
        }
        return text;
    }

    public static Locale getLocale(Language language) {
        // Builds a language-only locale from the language code.
        return new Locale(language.getCode());
    }

    public static Locale getLocale(Language language, Platform platform) {
        // The platform enum name is placed in the country field, so bundle lookups can resolve a
        // platform-specific variant before the plain language.
        return new Locale(language.getCode(), platform.name());
    }

    public static Language getUserLanguage() {
        // Maps the user locale's language code back to a Language through Language.getLanguage.
        return Language.getLanguage(userLocale.getLanguage());
    }

    public static void setUserLocale(Locale locale) {
        // Replaces the locale used by every overload without a Locale argument from the next call
        // on.
        userLocale = locale;
    }

    public static Locale getuserLocale() {
        return userLocale;
    }

    public static String convertTime(long ms, int maxUnits) {
        // Passing null for the zero string makes non-positive durations render as zero seconds.
        return convertTime(ms, maxUnits, null);
    }

    /**
     * Convert the time remaining until a time in milliseconds to a simple time string leaving out some precision and using year format
     *
     * @param nonServerTime specifying the time in milliseconds
     * @param maxUnits      maximum # of units to display
     * @return the time string, e.g.  "14y 5d 13h 34m 2s"
     */
    public static String convertYear(long nonServerTime, int maxUnits, CharSequence zeroString) {
        // Works like convertTime, but the time is an absolute target converted against the current
        // server time and a year unit comes before days.
        StringBuilder buffer = new StringBuilder();
        // The device clock is converted to server time before the difference is taken, so targets
        // expressed in server time compare correctly.
        long localServerTime = TimeUtil.convertToServerTime(System.currentTimeMillis());
        // The millisecond difference is rounded to whole seconds into an int; Math.round on a
        // float saturates at Integer.MAX_VALUE for targets roughly 68 years or more ahead.
        int s = Math.round((nonServerTime - localServerTime) / 1000f);
        int units = 0;

        if (s > 0) {

            long days = TimeUnit.DAYS.convert(s, TimeUnit.SECONDS);

            // Years use a flat 365-day length with no leap days; e.g. 400 days and 3 hours away
            // gives 1y, then 35 days, then 3 hours.
            if (days >= 365) /* instead of days > 0, this is to start at year range */ {
                long d = days / 365;

                buffer.append(d);
                buffer.append("y ");
                // The whole years are removed from the remaining seconds so the day count below
                // covers only the leftover days.
                s -= TimeUnit.SECONDS.convert(d * 365, TimeUnit.DAYS);

                units++;
            }
            // Checked even when no year was written, so a maxUnits of 0 or less returns an empty
            // string for any future target.
            if (units >= maxUnits) {
                return buffer.toString();
            }

            // Days, hours and minutes follow the same steps as convertTime; a zero unit is skipped
            // and does not count toward maxUnits.
            long d = TimeUnit.DAYS.convert(s, TimeUnit.SECONDS);
            if (d > 0) {
                buffer.append(timeFormat(TimeType.DAYS, d)).append(' ');
                s -= TimeUnit.SECONDS.convert(d, TimeUnit.DAYS);

                units++;
            }
            if (units >= maxUnits) {
                return buffer.toString();
            }

            d = TimeUnit.HOURS.convert(s, TimeUnit.SECONDS);
            if (d > 0) {
                buffer.append(timeFormat(TimeType.HOURS, d)).append(' ');
                s -= TimeUnit.SECONDS.convert(d, TimeUnit.HOURS);

                units++;
            }
            if (units >= maxUnits) {
                return buffer.toString();
            }
            d = TimeUnit.MINUTES.convert(s, TimeUnit.SECONDS);
            if (d > 0) {
                buffer.append(timeFormat(TimeType.MINUTES, d)).append(' ');
                s -= TimeUnit.SECONDS.convert(d, TimeUnit.MINUTES);

                units++;
            }
            if (units >= maxUnits) {
                return buffer.toString();
            }
            // Seconds are the last unit and are never counted, so they appear only when fewer than
            // maxUnits larger units were written.
            if (s > 0) {
                buffer.append(timeFormat(TimeType.SECONDS, s));
            }
        } else {
            // A target that is now or already past prints the caller's zero text, or zero seconds
            // through the time bundle when none is given.
            if (zeroString != null) {
                buffer.append(zeroString);
            } else {
                buffer.append(timeFormat(TimeType.SECONDS, 0));
            }
        }

        return buffer.toString();
    }

    /**
     * Convert time in milliseconds to a simple time string leaving out some precision
     *
     * @param ms specifying the time in milliseconds
     * @param maxUnits maximum # of units to display
     * @return the time string, e.g.  "14d 13h 34m"
     */
    public static String convertTime(long ms, int maxUnits, CharSequence zeroString) {
        // Each written unit except seconds is followed by a space, so results can end in a
        // trailing space that callers may trim.
        StringBuilder buffer = new StringBuilder();
        // Rounding to whole seconds means 499 ms becomes 0 and takes the zero branch, while 500 ms
        // rounds to 1 second.
        int s = Math.round(ms / 1000f);
        int units = 0;

        if (s > 0) {
            // Example: 90,061,000 ms is 90,061 s, giving 1 day with 3,661 s left, then 1 hour with
            // 61 s left, then 1 minute and 1 second; with maxUnits 2 only the day and hour are
            // written.
            long d = TimeUnit.DAYS.convert(s, TimeUnit.SECONDS);
            if (d > 0) {
                buffer.append(timeFormat(TimeType.DAYS, d)).append(' ');
                s -= TimeUnit.SECONDS.convert(d, TimeUnit.DAYS);

                units++;
            }
            // Each unit adds to the count only when non-zero, so 1 day, 0 hours and 5 minutes with
            // maxUnits 2 shows days and minutes.
            if (units >= maxUnits) {
                return buffer.toString();
            }

            d = TimeUnit.HOURS.convert(s, TimeUnit.SECONDS);
            if (d > 0) {
                buffer.append(timeFormat(TimeType.HOURS, d)).append(' ');
                s -= TimeUnit.SECONDS.convert(d, TimeUnit.HOURS);

                units++;
            }
            if (units >= maxUnits) {
                return buffer.toString();
            }
            d = TimeUnit.MINUTES.convert(s, TimeUnit.SECONDS);
            if (d > 0) {
                buffer.append(timeFormat(TimeType.MINUTES, d)).append(' ');
                s -= TimeUnit.SECONDS.convert(d, TimeUnit.MINUTES);

                units++;
            }
            if (units >= maxUnits) {
                return buffer.toString();
            }
            // Leftover seconds are written without a trailing space and are not counted toward
            // maxUnits.
            if (s > 0) {
                buffer.append(timeFormat(TimeType.SECONDS, s));
            }
        } else {
            // Zero or negative durations print the caller's zero text, or zero seconds through the
            // time bundle when none is given.
            if (zeroString != null) {
                buffer.append(zeroString);
            } else {
                buffer.append(timeFormat(TimeType.SECONDS, 0));
            }
        }

        return buffer.toString();
    }

    public static String getTimezoneDisplayString(long millisOffset) {
        StringBuilder strBuilder = new StringBuilder();

        // The sign is written first and the offset made positive, so the hour and minute
        // arithmetic below works on a non-negative value; zero gets a plus sign.
        if (millisOffset < 0) {
            strBuilder.append('-');
            millisOffset = -millisOffset;
        } else {
            strBuilder.append('+');
        }

        // Whole hours come first and the remainder gives minutes, e.g. -19,800,000 ms gives -5:30
        // and 3,900,000 ms gives +1:05.
        long hours = (millisOffset / TimeUtil.MILLIS_PER_HOUR);
        long minutes = (millisOffset - (hours * TimeUtil.MILLIS_PER_HOUR)) / TimeUtil.MILLIS_PER_MINUTE;

        strBuilder.append(hours);
        strBuilder.append(':');
        // Pads single-digit minutes to two digits; hours are never padded.
        if (minutes < 10) {
            strBuilder.append('0');
        }
        strBuilder.append(minutes);

        return strBuilder.toString();
    }

    public static String getRelativeTimeSince(long time) {
        // Converts the device clock to server time, then shows the elapsed time with only its
        // largest unit in the TIME_AGO pattern; a time in the future gives a non-positive
        // difference and shows zero seconds.
        long now = TimeUtil.convertToServerTime(System.currentTimeMillis());

        // Ago, e.g. 5s ago
        return genericFormat("TIME_AGO", userLocale, convertTime(now - time, 1));
    }

    public static String getRelativeTimeSince(long startTime, String secondDisplay, int secondThreshold) {
        long difference = TimeUtil.serverTimeNow() - startTime;

        // The threshold is in milliseconds and compares the absolute difference, so times slightly
        // ahead of server time also show the caller's text.
        if (Math.abs(difference) < secondThreshold) {
            return secondDisplay;
        }

        // Ago, e.g. 5s ago
        return genericFormat("TIME_AGO", userLocale, convertTime(difference, 1));
    }

    public static String getRelativeTimeSince(long startTime, long lastUpdateTime) {
        long now = TimeUtil.convertToServerTime(System.currentTimeMillis());
        // Takes the smaller of the two elapsed times, i.e. the time since whichever timestamp is
        // more recent.
        long difference = now - startTime;
        // Use the larger of the two times
        difference = Math.min(difference, now - lastUpdateTime);

        // Ago, e.g. 5s ago
        return genericFormat("TIME_AGO", userLocale, convertTime(difference, 1));
    }

    public static String convertTime(long ms) {
        // Allows all four units: days, hours, minutes and seconds.
        return convertTime(ms, 4);
    }

    public static String getRankString(int rank) {
        return getRankString(rank, userLocale);
    }

    public static String getRankString(int rank, Locale locale) {
        /**
         * English gets ordinal suffixes, other locales get the bare number.
         */
        String returnVal;

        // English or an empty language code gets an ordinal suffix; every other language gets the
        // bare number.
        if (!locale.getLanguage().equals("en")
                && !locale.getLanguage().isEmpty()
                ) { // Non-English locales
            returnVal = String.valueOf(rank);
        } else {
            /**
             * First, just obtain the last 2 digits for
             * "th" versus "st, "nd, rd" handling
             */
            int ones = rank % 100;
            // The last two digits decide the teen case first, so 11, 12, 13 and 111 all take th,
            // while 21 and 121 fall through to st.
            if (ones >= 10 && ones <= 19) {
                // if we have a "teen" suffix the postfix is "th"
                returnVal = rank + "th";
            } else { // any other postfix is defined by the single digit
                // A negative rank gives a negative remainder, hits the default case and takes th,
                // e.g. -1 gives -1th; 0 also gives 0th.
                switch (ones % 10) {
                    case 1: // one takes "st"
                        returnVal = rank + "st";
                        break;
                    case 2: // two takes "nd"
                        returnVal = rank + "nd";
                        break;
                    case 3: // three takes "rd"
                        returnVal = rank + "rd";
                        break;
                    // zero-nine take "th"
                    default:
                        returnVal = rank + "th";
                }
            }
        }

        return returnVal;
    }

    /**
     * Ordered map from value to symbol, including subtractive pairs such as 900 and 4, so floorKey
     * always finds the largest symbol that fits.
     */
    private static final TreeMap<Integer, String> ROMAN_NUMERALS = new TreeMap<Integer, String>();

    static {
        //Creating map of Roman numerals
        ROMAN_NUMERALS.put(1000, "M");
        // The subtractive pairs let the greedy recursion below produce forms like CM and IV
        // without special cases.
        ROMAN_NUMERALS.put(900, "CM");
        ROMAN_NUMERALS.put(500, "D");
        ROMAN_NUMERALS.put(400, "CD");
        ROMAN_NUMERALS.put(100, "C");
        ROMAN_NUMERALS.put(90, "XC");
        ROMAN_NUMERALS.put(50, "L");
        ROMAN_NUMERALS.put(40, "XL");
        ROMAN_NUMERALS.put(10, "X");
        ROMAN_NUMERALS.put(9, "IX");
        ROMAN_NUMERALS.put(5, "V");
        ROMAN_NUMERALS.put(4, "IV");
        ROMAN_NUMERALS.put(1, "I");
    }

    public static String toRomanNumeral(int number) {
        String res;
        if (number == 0) {
            res = "";
        } else {
            // Picks the largest value not above the number and recurses on the rest, e.g. 1994
            // gives M, CM, XC, IV, i.e. MCMXCIV; a negative number has no floor key, so unboxing
            // the null result throws a NullPointerException.
            int l = ROMAN_NUMERALS.floorKey(number);
            res = (number == l) ? ROMAN_NUMERALS.get(number) : ROMAN_NUMERALS.get(l) + toRomanNumeral(number - l);
        }
        return res;
    }

    public static String getProductString(String keyString) {
        // Product text uses the user locale with the product key itself as the fallback.
        return getString(PRODUCTS_BUNDLE, keyString, userLocale, keyString);
    }

    public static String getNamePrefixString(int prefixNum, Locale locale) {
        // A missing prefix yields an empty string, which getRandomName treats as unusable and
        // replaces with another index.
        return getString(NAMES_BUNDLE, "prefix" + prefixNum, locale, "");
    }

    public static String getNameString(int nameNum, Locale locale) {
        return getString(NAMES_BUNDLE, "name" + nameNum, locale, "");
    }

    public static String getRandomName(boolean usePrefix) {
        return getRandomName(usePrefix, userLocale);
    }

    /**
     * Draws a prefix and name from the names bundle and accepts only results of at most 16
     * characters.
     */
    public static String getRandomName(boolean usePrefix, Locale locale) {
        String s = "";
        int tries = 0;

        // These languages use the English name lists
        if(locale.getLanguage().equals("ja")
                || locale.getLanguage().equals("ko")
                || locale.getLanguage().equals("cn")
                || locale.getLanguage().equals("tw")
                ){
            // Listed language codes are switched to English so their names come from the English
            // lists.
            locale = Locale.ENGLISH;
        }

        Random rand = RandomHolder.getInstance();
        // The first prefix index is drawn once and reused as the first candidate on every retry;
        // only an empty prefix triggers a new random index.
        int prefixNum = rand.nextInt(PREFIX_NAME_COUNT);
        while (tries < 100) { // retry loop
            // Prefixes are tried only during the first 50 of the 100 retries, so repeated overlong
            // combinations end up as bare names.
            if (usePrefix && tries < 50) {
                int prefixAttempt = prefixNum; // new prefix attempt
                for (int i = 0; i < 100; ++i) {
                    String prefix = getNamePrefixString(prefixAttempt, locale);
                    if (prefix.length() > 0) {
                        s = prefix + " ";
                        break;
                    }
                    prefixAttempt = rand.nextInt(PREFIX_NAME_COUNT); // new attempt
                }
            }
            int nameNum = rand.nextInt(NAME_COUNT);
            // Up to 100 random indices are tried until a non-empty name is found; if all are empty
            // the result may be just the prefix and a space.
            for (int i = 0; i < 100; ++i) {
                String name = getNameString(nameNum, locale);
                if (name.length() > 0) {
                    s += name;
                    break;
                }
                nameNum = rand.nextInt(NAME_COUNT); // new attempt
            }
            // Results of 16 characters or fewer are accepted; longer ones are cleared and the
            // whole attempt starts over.
            if (s.length() <= 16) {
                break;
            } else {
                tries++;
                s = ""; // too long, start over
            }
        }
        // Timeout returns the first name
        if (s.isEmpty()) { // timed out
            // After 100 rejected attempts the string is empty, so entry name1 is returned whatever
            // its length.
            s = getNameString(1, locale);
        }
        return s;
    }

    public static void checkRandomNames() {
        // Pairs all 100 prefixes with all 165 names, 16,500 combinations, and prints each one that
        // StringCleaner changes under English rules.
        for (int prefix = 0; prefix < PREFIX_NAME_COUNT; ++prefix) {
            for (int i = 0; i < NAME_COUNT; ++i) {
                String name = getNamePrefixString(prefix, userLocale) + " " + getNameString(i, userLocale);
                if (!StringCleaner.cleanText(name, "en").equals(name)) {
                    System.out.println("Censored name: " + name);
                }
            }
        }
    }

    public static String getMerchantString(MerchantType merchantType) {
        // Merchant names are generic keys formed from the merchant type name and _TRADER.
        return getGenericString(merchantType.name() + "_TRADER", userLocale);
    }

    public static String getVIPFeatureString(VIPFeature feature, int playerVIPLevel) {
        // The player's VIP level is the single argument substituted into the feature pattern.
        return genericFormat(VIP_FEATURE_PREFIX + feature.name(), userLocale, playerVIPLevel);
    }

    public static String getVIPDailyString(VIPFeature feature, int playerVIPLevel) {
        return genericFormat(VIP_DAILY_PREFIX + feature.name(), userLocale, playerVIPLevel);
    }

    public static String getResourceString(ResourceType resourceType) {
        // Resource names are generic keys RESOURCE_ plus the resource type name.
        return getGenericString("RESOURCE_" + resourceType.name(), userLocale);
    }

    public static String getRawTutorialNarratorText(TutorialActType actType, int actStep, String key) {
        // The act step is put in the country field of the locale, so each step can resolve its own
        // bundle variant for the user's language.
        Locale desiredLoc = new Locale(userLocale.getLanguage(), Integer.toString(actStep));
        // Lowercasing with Locale.US avoids locale-specific case rules, such as the Turkish
        // dotless i, when forming the bundle name.
        String specificKey = actType.name().toLowerCase(Locale.US).replace("_", "");
        return getString(TUTORIAL_BUNDLE_BASE + specificKey, key, desiredLoc, "");
    }

    public static String getRawDataForTutorialNarratorText(TutorialActType actType, int actStep, String key) {
        Locale desiredLoc = new Locale(userLocale.getLanguage(), Integer.toString(actStep));
        // Reads the companion data bundle, named like the text bundle with data appended.
        String specificKey = actType.name().toLowerCase(Locale.US).replace("_", "") + "data";
        return getString(TUTORIAL_BUNDLE_BASE + specificKey, key, desiredLoc, "");
    }

    public static String getTutorialNarratorText(TutorialActType actType, int actStep, String key) {
        Locale desiredLoc = new Locale(userLocale.getLanguage(), Integer.toString(actStep));
        String specificKey = actType.name().toLowerCase(Locale.US).replace("_", "");
        // The fallback spells out act, step and key so a missing narrator line is visible as text.
        String defaultString = actType.toString() + "_" + actStep + "_STEP_" + key;
        return getString(TUTORIAL_BUNDLE_BASE + specificKey, key, desiredLoc, defaultString);
    }

    public static String getRawTutorialNarratorTextWithUserLocale(TutorialActType actType, String key) {
        // Use the user's locale without the act step variant.
        Locale desiredLoc = getuserLocale();
        String specificKey = actType.name().toLowerCase(Locale.US).replace("_", "");
        return getString(TUTORIAL_BUNDLE_BASE + specificKey, key, desiredLoc, "");
    }

    public static String getTutorialNarratorTextWithUserLocale(TutorialActType actType, String key) {
        // Use the user's locale without the act step variant.
        return getRawTutorialNarratorTextWithUserLocale(actType, key);
    }

    public static String getUnlockableString(Unlockable unlock) {
        // Unlockable, game mode and difficulty labels below are all generic keys with the key
        // itself as fallback.
        return getGenericString("UNLOCKABLE_" + unlock.name(), userLocale);
    }

    public static String getGameModeDisplay(GameMode gameMode) {
        return getGenericString("GAME_MODE_" + gameMode.name(), userLocale);
    }

    public static String getGameModeDescription(GameMode gameMode) {
        return getGenericString("GAME_MODE_DESCRIPTION_" + gameMode.name(), userLocale);
    }

    public static String getGameModeDescriptionLong(GameMode gameMode) {
        // The long description key appends _LONG after the mode name.
        return getGenericString("GAME_MODE_DESCRIPTION_" + gameMode.name() + "_LONG", userLocale);
    }

    public static String getModeDifficultyString(ModeDifficulty difficulty) {
        return getGenericString("MODE_DIFFICULTY_" + difficulty.name(), userLocale);

    }

    public static String getChatRoomTitle(ChatRoomType roomType) {
        // Known room types map to fixed UI strings; any other type, including world chat, shows
        // the world channel title.
        switch (roomType) {
            case GUILD:
                return Strings.GUILD.toString();
            case VIP:
                return Strings.VIP.toString();
            case GUILD_WALL:
                return Strings.GUILD_WALL.toString();
            case PERSONAL_MESSAGE:
                return Strings.PERSONAL_MESSAGE.toString();
            default:
                return Strings.WORLD_CHANNEL.toString();
        }
    }

    public static String getGuildRole(GuildRole role) {
        // Guild role names are generic keys GUILD_ plus the role name.
        return getGenericString("GUILD_" + role.name(), userLocale);
    }

    public static String getGuildRoleCanString(GuildRole role) {
        // Each listed role maps to its permission-list heading; a role outside these five falls
        // through to an empty string.
        switch (role) {
            case MEMBER:
                return Strings.GUILD_MEMBERS_CAN.toString();
            case VETERAN:
                return Strings.GUILD_VETERANS_CAN.toString();
            case OFFICER:
                return Strings.GUILD_OFFICERS_CAN.toString();
            case CHAMPION:
                return Strings.GUILD_CHAMPIONS_CAN.toString();
            case RULER:
                return Strings.GUILD_LEADERS_CAN.toString();
        }
        return "";
    }

    public static String getGuildPermissionInfo(GuildHelper.GuildPermission permission, GuildRole role) {
        // Claiming leadership shows the inactivity time required for the given role instead of a
        // fixed text.
        if (permission == GuildHelper.GuildPermission.CLAIM_LEADER) {
            long inactiveTime = GuildHelper.getClaimLeaderInactiveTime(role);
            // convertTime leaves a trailing space after each non-second unit, so the result is
            // trimmed before substitution.
            return Strings.GUILD_PERMISSION_CLAIM_LEADER.format(convertTime(inactiveTime).trim());
        }
        // Every other permission is a generic key GUILD_PERMISSION_ plus its name.
        return getGenericString("GUILD_PERMISSION_" + permission.name(), userLocale);
    }

    public static String getShardNameWithNumber(int shardId) {
        // For example, shard 12 with name N gives N (12).
        return getShortShardName(shardId) + " (" + shardId + ")";
    }

    public static String getShardNameLong(int shardId) {
        // Passes the shard number and its short name to the server row pattern in that order.
        return Strings.SERVER_ROW_FORMAT.format(shardId, getShortShardName(shardId));
    }

    private static String getShortShardName(int shardId) {
        // Shard names are keyed by the shard number as a decimal string.
        String shardNo = Integer.toString(shardId);

        // Shards without an entry share the generic server label.
        String defaultVal = Strings.SERVER.toString();
        // Look up the string
        return getString(SHARDS_BUNDLE, shardNo, userLocale, defaultVal);
    }

    public static String getTempleBuffString(UnitType unitType) {
        // The fallback names the properties file and key, so a missing buff entry is visible on
        // screen.
        return getString(TEMPLE_BUNDLE, unitType.name() + "_BUFF", userLocale, "temple_buffs.properties -> " + unitType.name() + "_BUFF");
    }

    public static String getTempleFlavorString(UnitType unitType, long buildTime) {
        Random random = new Random();
        // A local generator is seeded with the build time, so the same build time always
        // selects the same flavour text. The shared RandomHolder generator is left untouched.
        random.setSeed(buildTime);
        // nextInt(6) gives an index from 0 to 5, so each unit needs keys _FLAVOR_0 through
        // _FLAVOR_5.
        int index = random.nextInt(6);
        return getString(TEMPLE_BUNDLE, unitType.name() + "_FLAVOR_" + index, userLocale, "temple_buffs.properties -> " + unitType.name() + "_FLAVOR");
    }

    public static String getHeroTagName(HeroTag tag) {
        // Hero tag names, prefixes and descriptions use the enum names as keys and as fallbacks.
        return getString(HERO_TAGS_BUNDLE, tag.name(), userLocale, tag.name());
    }

    public static String getHeroTagPrefix(HeroTagPrefix prefix) {
        return getString(HERO_TAGS_BUNDLE, "PREFIX_" + prefix.name(), userLocale, prefix.name());
    }

    public static String getHeroTagDescription(HeroTag tag) {
        return getString(HERO_TAGS_BUNDLE, tag.name() + "_DESC", userLocale, tag.name() + "_DESC");
    }

    public static String getBossPitTip(UnitType bossType, int stageNo, HeroTag tag) {
        // For example, boss B, stage 2 and tag T give the key B_2_T, which also serves as the
        // fallback.
        String key = bossType.name() + "_" + stageNo + "_" + tag.name();
        return getString(BOSS_PIT_BUNDLE, key, userLocale, key);
    }

    public static String getBossPitStageDescription(UnitType bossType, int stage) {
        // Stage descriptions add _DESC to the boss and stage; the completed form below adds
        // _DESC_COMPLETE.
        String key = bossType.name() + "_" + stage + "_DESC";
        return getString(BOSS_PIT_BUNDLE, key, userLocale, key);
    }

    public static String getBossPitStageCompleteDescription(UnitType bossType, int stage) {
        String key = bossType.name() + "_" + stage + "_DESC_COMPLETE";
        return getString(BOSS_PIT_BUNDLE, key, userLocale, key);
    }

    public static String getItemUseNotifString(ItemType itemType) {
        // A missing use notification yields an empty string.
        return getString(ITEM_BUNDLE, itemType.name() + "_USE_NOTIF", userLocale, "");
    }

    public static String getBossPitTagline(UnitType bossType) {
        // The tagline key, boss name plus _TAGLINE, doubles as its fallback.
        String key = bossType.name() + "_TAGLINE";
        return getString(BOSS_PIT_BUNDLE, key, userLocale, key);
    }

    public static String getRarityName(Rarity rarity) {
        String returnVal;
        // The base colour chooses the name and the offset comes from the full rarity, so a rarity
        // with a purple base and offset 3 reads as the purple name followed by +3; a base outside
        // these seven gives an empty string.
        switch (UnitStats.getBaseRarity(rarity)) {
            case WHITE:
                returnVal = Strings.WHITE_RARITY_NAME + getRarityOffsetString(rarity);
                break;
            case BLUE:
                returnVal = Strings.BLUE_RARITY_NAME + getRarityOffsetString(rarity);
                break;
            case GREEN:
                returnVal = Strings.GREEN_RARITY_NAME + getRarityOffsetString(rarity);
                break;
            case PURPLE:
                returnVal = Strings.PURPLE_RARITY_NAME + getRarityOffsetString(rarity);
                break;
            case ORANGE:
                returnVal = Strings.ORANGE_RARITY_NAME + getRarityOffsetString(rarity);
                break;
            case CYAN:
                returnVal = Strings.CYAN_RARITY_NAME + getRarityOffsetString(rarity);
                break;
            case RED:
                returnVal = Strings.RED_RARITY_NAME + getRarityOffsetString(rarity);
                break;
            default:
                returnVal = "";
        }
        return returnVal;
    }

    public static String getRarityOffsetString(Rarity rarity) {
        int offset = getRarityOffset(rarity);
        // Offset 0 adds nothing, so base rarities show only the colour name.
        return (offset == 0 ? "" : "+" + offset);
    }

    public static int getRarityOffset(Rarity rarity) {
        int offset;
        // Only the listed tiers carry an offset; any other value, including the plain colours,
        // counts as 0.
        switch (rarity) {
            case GREEN_1:
            case BLUE_1:
            case PURPLE_1:
            case ORANGE_1:
            case CYAN_1:
                offset = 1;
                break;
            case BLUE_2:
            case PURPLE_2:
            case ORANGE_2:
            case CYAN_2:
                offset = 2;
                break;
            case PURPLE_3:
            case ORANGE_3:
            case CYAN_3:
                offset = 3;
                break;
            case PURPLE_4:
            case ORANGE_4:
            case CYAN_4:
                offset = 4;
                break;
            case ORANGE_5:
                offset = 5;
                break;
            case ORANGE_6:
                offset = 6;
                break;
            case ORANGE_7:
                offset = 7;
                break;
            case ORANGE_8:
                offset = 8;
                break;
            default:
                offset = 0;
                break;
        }

        return offset;
    }

    public static String getRewardString(RewardDrop drop) {

        String val = "";

        // Items are named through getItemString, resources through getResourceString, and any
        // other drop gives an empty string.
        if (RewardHelper.isItem(drop)) {
            val = DisplayStringUtil.getItemString(drop.itemType);
        } else if (RewardHelper.isResource(drop)) {
            val = DisplayStringUtil.getResourceString(drop.resourceType);
        }

        return val;
    }

    public static String getRuneSetName(RuneSetType runeSetType) {
        // Set names are keyed SET_ plus the set type, with the key as fallback.
        String keyString = "SET_" + runeSetType.name();
        String defaultString = keyString;
        return getString(RUNES_BUNDLE, keyString, userLocale, defaultString);
    }

    public static String runeFormat(String key, Object... args) {
        String formatString;
        String variableString;
        String fullString;

        try {
            variableString = key;
            // A missing rune key is used as its own pattern, so formatting still proceeds.
            formatString = getString(RUNES_BUNDLE, key, userLocale, variableString);

            fullString = String.format(formatString, args);
        } catch (Exception e) {
            // This usually means the format string is bad or the argument(s) is not valid
            LOG.log(Level.WARNING, "Bad rune format string: Key: " + key + " locale: " + userLocale + " args: " + Arrays.toString(args), e);
            // On a format failure the arguments alone are shown, without the key.
            fullString = Arrays.toString(args);
        }
        return fullString;
    }

    public static String getRuneName(IRune rune) {
        String heroName = "";
        String slotName = "";
        String setName;
        String keystoneName;
        String standardName;
        String secondaryString = "";
        String fullName;

        // Only keystone runes restricted to a hero get the hero's short name; other runes leave
        // that part empty.
        if (rune.getSlot() == RuneEquipSlot.KEYSTONE && rune.getHeroRestriction() != UnitType.DEFAULT) {
            heroName = getUnitShortString(rune.getHeroRestriction());
        }
        // Major and minor slots each add their slot word; a slot that is neither leaves it empty.
        if (RuneHelper.isMajorRune(rune.getSlot())) {
            slotName = getString(RUNES_BUNDLE, "RUNE_SLOT_MAJOR", userLocale, "RUNE_SLOT_MAJOR");
        } else if (RuneHelper.isMinorRune(rune.getSlot())) {
            slotName = getString(RUNES_BUNDLE, "RUNE_SLOT_MINOR", userLocale, "RUNE_SLOT_MINOR");
        }
        setName = getRuneSetName(rune.getRuneSetType());
        keystoneName = "";
        // Only keystone runes get the keystone word.
        if (rune.getSlot() == RuneEquipSlot.KEYSTONE) {
            keystoneName = getString(RUNES_BUNDLE, "RUNE_NAME_KEYSTONE", userLocale, "RUNE_NAME_KEYSTONE");
        }
        standardName = getString(RUNES_BUNDLE, "RUNE_NAME", userLocale, "RUNE_NAME");

        IRuneBonus secondaryBonus = rune.getSecondaryBonus();
        // A secondary bonus adds its stat name through the secondary-bonus pattern; runes without
        // one leave that part empty.
        if (secondaryBonus != null) {
            StatType secondaryStatType = secondaryBonus.getStatType();
            String statName = getString(RUNES_BUNDLE, "STAT_" + secondaryStatType, userLocale, "STAT_" + secondaryStatType);
            secondaryString = runeFormat("RUNE_SECONDARY_BONUS_FORMAT", statName);
        }

        // The seven parts are passed in a fixed order: hero, slot, set, keystone, generic name,
        // secondary stat, level; levels above zero are shown signed, e.g. +3.
        fullName = runeFormat("RUNE_NAME_FORMAT",
                heroName,
                slotName,
                setName,
                keystoneName,
                standardName,
                secondaryString,
                (rune.getLevel() > 0 ? UIHelper.formatSignedNumber(rune.getLevel()) : ""));

        // Empty parts leave runs of spaces in the formatted name; these are collapsed to single
        // spaces and the ends trimmed.
        while (fullName.contains("  ")) {
            fullName = fullName.replace("  ", " ");
        }
        fullName = removeWhitespace(fullName);

        return fullName;
    }

    public static String removeWhitespace(String str) {
        // Each pass turns double spaces into single ones, so four spaces take two passes to become
        // one; tabs and other whitespace inside the text are left as they are.
        while (str.contains("  ")) {
            str = str.replace("  ", " ");
        }
        // trim removes leading and trailing characters up to U+0020, including tabs and line
        // breaks.
        return str.trim();
    }

    public static String getRuneSetStat(RuneSetType runeSetType) {
        // The single-line and three-line forms pass a piece count of 0; the two-line forms pass
        // the caller's count.
        return getRuneSetStat("RUNE_SET_INFO", runeSetType, 0);
    }

    public static String getRuneSetStatTwoLineA(RuneSetType runeSetType, int pieceCount) {
        return getRuneSetStat("RUNE_SET_INFO_2_LINE_A", runeSetType, pieceCount);
    }

    public static String getRuneSetStatTwoLineB(RuneSetType runeSetType, int pieceCount) {
        return getRuneSetStat("RUNE_SET_INFO_2_LINE_B", runeSetType, pieceCount);
    }

    public static String getRuneSetStatThreeLine(RuneSetType runeSetType) {
        return getRuneSetStat("RUNE_SET_INFO_3_LINES", runeSetType, 0);
    }

    private static String getRuneSetStat(String key, RuneSetType runeSetType, int pieceCount) {
        int setSize = RuneStats.getSetSize(runeSetType);
        StatType statType = RuneStats.getRuneSetEffect(runeSetType);
        float magnitude = RuneStats.getSetMagnitude(runeSetType);
        String statTypeName = DisplayStringUtil.getStatString(statType, userLocale);

        String magnitudeString;
        // The magnitude is shown as a percentage when either the stat is a percent stat or the set
        // bonus function is PERCENT, e.g. 0.15 becomes +15%; otherwise it is shown signed as is.
        if (!statType.isPercentStat() && RuneStats.getSetBonusFunction(runeSetType) != RuneStats.BonusFunction.PERCENT) {
            magnitudeString = UIHelper.formatSignedNumber(magnitude);
        } else {
            magnitudeString = UIHelper.formatSignedNumber(magnitude * 100f) + "%";
        }

        // Arguments are passed as set name, set size, stat name, magnitude and piece count, and
        // each pattern picks the ones it uses.
        String line = runeFormat(key, getRuneSetName(runeSetType), setSize, statTypeName, magnitudeString, pieceCount);

        // Remove double spaces.
        return removeWhitespace(line);
    }

    public static String getRuneBonusFullString(IRune rune, IRuneBonus bonus) {
        String bonusLine;
        String statString;

        // Primary and secondary bonuses have their own keys; any other bonus type uses the
        // third-degree key.
        String bonusPoint = bonus.getBonusType() == RuneBonusType.PRIMARY ? "RUNE_STAT_FIRST_DEGREE" :
                bonus.getBonusType() == RuneBonusType.SECONDARY ? "RUNE_STAT_SECOND_DEGREE" :
                        "RUNE_STAT_THIRD_DEGREE";

        StatType statType = bonus.getStatType();
        // Growth stats are named through the GROWTH pattern; other stats use their plain name.
        if (RuneStats.isGrowth(bonus.getStatType()))
            statString = DisplayStringUtil.getStatGrowthString(statType, userLocale);
        else
            statString = DisplayStringUtil.getStatString(statType, userLocale);

        bonusLine = runeFormat(bonusPoint, statString, getRuneBonusValue(rune, bonus));
        bonusLine = removeWhitespace(bonusLine);

        return bonusLine;
    }

    public static String getRuneBonusValue(IRune rune, IRuneBonus bonus) {
        String runeString;
        // The value is computed from both rune and bonus; percent stats are multiplied by 100,
        // e.g. 0.08 becomes +8%.
        float runeBonusVal = RuneStats.getBonusValue(rune, bonus);

        if (bonus.getStatType().isPercentStat()) {
            runeString = UIHelper.formatSignedNumber(runeBonusVal * 100f) + "%";
        } else {
            runeString = UIHelper.formatSignedNumber(runeBonusVal);
        }

        return runeString;
    }

    public static String getContestTask(ContestTaskInfo itemType) {
        // The key is the task type prefixed with TASK_DESC_, with _SINGULAR added when exactly one
        // is needed.
        String baseKey = "TASK_DESC_" + itemType.type.name();

        if (itemType.countNeeded == 1) {
            baseKey += "_SINGULAR";
        }

        String retVal = DisplayStringUtil.getString(CONTESTS_BUNDLE, baseKey, userLocale, baseKey);
        // The count is always the first format argument; the second depends on the task type.
        String countString = UIHelper.formatNumber(itemType.countNeeded);

        switch (itemType.type) {
            case RESOURCE_EARN:
            case RESOURCE_BURN:
                // Task data names a resource type; unreadable data maps to the DEFAULT resource,
                // whose name is still looked up and shown.
                retVal = DisplayStringUtil.format(retVal, countString, getResourceString(CommonUtils.tryValueOf(ResourceType.class, itemType.taskData, ResourceType.DEFAULT)));
                break;

            case RARITY_CRAFTED:
            case RARITY_EARN_FULL_ITEM:
            case RARITY_EARN_SHARD:
            case RARITY_GEAR_ENCHANTED:
            case RARITY_GEAR_EQUIP:
                // Unreadable or DEFAULT rarity data shows the any-rarity text instead of a rarity
                // name.
                Rarity rarity = CommonUtils.tryValueOf(Rarity.class, itemType.taskData, Rarity.DEFAULT);
                retVal = DisplayStringUtil.format(retVal, countString, (rarity == Rarity.DEFAULT ? Strings.ANY_RARITY : DisplayStringUtil.getRarityName(rarity)));
                break;

            case ITEM_CRAFTED:
            case ITEM_BURN:
            case ITEM_EARN_FULL_ITEM:
            case ITEM_EARN_SHARD:
            case ITEM_GEAR_ENCHANTED:
            case ITEM_GEAR_EQUIP:
                // Unreadable or DEFAULT item data shows the any-item text instead of an item name.
                ItemType item = CommonUtils.tryValueOf(ItemType.class, itemType.taskData, ItemType.DEFAULT);
                retVal = DisplayStringUtil.format(retVal, countString, (item == ItemType.DEFAULT ? Strings.ANY_ITEM : DisplayStringUtil.getItemString(item)));
                break;

            case BATTLE_WON:
            case EXPEDITION_NORM_BATTLE_WON:
            case EXPEDITION_HARD_BATTLE_WON:
                UnitType unit = CommonUtils.tryValueOf(UnitType.class, itemType.taskData, UnitType.DEFAULT);
                // Without a hero the base pattern gets an empty second argument; with a hero a
                // separate _WITH_HERO key (plus _SINGULAR for a count of one) is looked up and
                // formatted with the unit name.
                if (unit == UnitType.DEFAULT) {
                    retVal = DisplayStringUtil.format(retVal, countString, "");
                } else {
                    baseKey = "TASK_DESC_" + itemType.type.name() + "_WITH_HERO";

                    if (itemType.countNeeded == 1) {
                        baseKey += "_SINGULAR";
                    }

                    retVal = DisplayStringUtil.format(DisplayStringUtil.getString(CONTESTS_BUNDLE, baseKey, userLocale, baseKey), countString, DisplayStringUtil.getUnitString(unit));
                }
                break;

            case WAR_POWER_DEFEATED_ABOVE_OWN:
            case FIGHT_PIT_POWER_DEFEATED_ABOVE_OWN:
            case COLISEUM_POWER_DEFEATED_ABOVE_OWN:
            case BATTLE_POWER_DEFEATED_ABOVE_OWN:
                // Task data is parsed as an integer, with unparseable data treated as 0; a
                // non-zero value switches to the _FUDGE key and is passed as the second argument.
                int fudge = ParseUtil.parseIntOr(itemType.taskData, 0);
                if (fudge == 0) {
                    retVal = DisplayStringUtil.format(retVal, countString, "");
                } else {
                    baseKey = "TASK_DESC_" + itemType.type.name() + "_FUDGE";
                    retVal = DisplayStringUtil.format(DisplayStringUtil.getString(CONTESTS_BUNDLE, baseKey, userLocale, baseKey), countString, Integer.toString(fudge));
                }
                break;

            case ENCHANTING_STARS_EARNED:
            case HERO_EVOLVED:
            case HERO_LEVELS_GAINED:
            case HERO_PROMOTED:
            case HERO_SKILLS_LEVELED:
                // Hero-related tasks name a specific unit when the data parses to one and show the
                // generic hero word otherwise.
                UnitType heroType = CommonUtils.tryValueOf(UnitType.class, itemType.taskData, UnitType.DEFAULT);
                retVal = DisplayStringUtil.format(retVal, countString, (heroType == UnitType.DEFAULT ? Strings.HERO : getUnitString(heroType)));
                break;


            default:
                // Task types not listed above get the count and an empty second argument.
                retVal = DisplayStringUtil.format(retVal, countString, "");
        }

        return retVal;
    }

    public static String getLanguageName(Language language) {
        String keyString = language.name();
        String defaultString = language.name();
        // Language names are read in the user's locale, with the enum name as fallback.
        return getString(LANGUAGES_BUNDLE, keyString, userLocale, defaultString);
    }

    public static String getHeroSortString(HeroSort heroSort) {
        // Each sort option maps to a fixed UI string; an unlisted option shows its enum name.
        switch (heroSort) {
            case LEVEL:
                return Strings.LEVEL_NO_COLON.toString();
            case NAME:
                return Strings.NAME.toString();
            case POWER:
                return Strings.POWER.toString();
            case RARITY:
                return Strings.RARITY.toString();
            case STARS:
                return Strings.FUSION_STARS.toString();
            case ROLE:
                return Strings.ROLE.toString();
            default:
                return heroSort.name();
        }
    }

    public static String getWarModifierName(WarModifierType warModifierType) {
        // War modifier names use the enum name as both key and fallback.
        return getString(WAR_MODIFIERS_BUNDLE, warModifierType.name(), userLocale, warModifierType.name());
    }

    public static String getWarModifierDescription(WarModifierType warModifierType) {
        // The _DESC key doubles as fallback; the text then has its angle-bracket placeholders
        // replaced with the modifier's effect.
        String defaultString = warModifierType.name() + "_DESC";
        return replaceWarModTokens(getString(WAR_MODIFIERS_BUNDLE, defaultString, userLocale, defaultString), warModifierType);
    }

    private static String replaceWarModTokens(String src, WarModifierType warModifierType) {
        // At the end of this function, the result will go in builder.
        StringBuilder builder = new StringBuilder();
        // Split src where a token, either < or > is found, the tokens are kept
        StringTokenizer tokenizer = new StringTokenizer(src, "<>", true);
        // If we're currently in a template < >, the current token is what's between.
        boolean inTemplate = false;
        // If we encounter an error, log it and continue.
        while (tokenizer.hasMoreTokens()) {
            // Delimiters are returned as their own tokens, so for example Deal <40%> more yields
            // Deal , <, 40%, >,  more.
            String current = tokenizer.nextToken();

            // Template delimiters only switch the state.
            if (current.equals("<")) {
                // A second opening bracket is logged and ignored; the state simply stays inside
                // the template.
                if (inTemplate) {
                    LOG.warning("The war mod string '" + src + "' contains two '<' without a closing '>' inbetwen.");
                }
                inTemplate = true;
                continue;
            }
            if (current.equals(">")) {
                // A stray closing bracket is logged and dropped; brackets never appear in the
                // output.
                if (!inTemplate) {
                    LOG.warning("The war mod string '" + src + "' contains a '>' without an opening '<' before it.");
                }
                inTemplate = false;
                continue;
            }

            if (inTemplate) {
                // The current token is between a < and a > and should be replaced with an effect
                // parameter.
                try {
                    // Text after an unclosed opening bracket is still treated as a placeholder,
                    // since the state stays inside the template until the end.
                    String replacement = parseWarModParam(current, warModifierType);
                    builder.append(replacement);
                } catch (Exception e) {
                    LOG.log(Level.WARNING, "The war mod string '" + src + "' contains a '<" + current + ">' that I had problems understanding. ", e);
                    // Then at least put the raw token back
                    builder.append(current);
                }
            } else {
                // The current token is not between a < and a > and should be written out as-is.
                builder.append(current);
            }
        }

        return builder.toString();
    }

    private static String parseWarModParam(String src, WarModifierType warModifierType) {
        // Should the effect be shown as a negative value?
        boolean negative = src.startsWith("-");
        // A leading minus only flips the sign of the displayed amount.
        if (negative)
            src = src.substring(1);
        // A trailing percent sign makes the amount display as a percentage of the effect fraction.
        boolean percent = src.endsWith("%");
        if (percent)
            src = src.substring(0, src.length() - 1);
        boolean perThousand = src.endsWith("/1000");
        if (perThousand) {
            src.substring(0, src.length() - 5);
        }

        // The number written inside the brackets is never read; the amount always comes from the
        // modifier's configured effect, and the text only selects sign, scale and display form.
        float effect = GuildWarStats.getWarModifier(warModifierType).getEffectAmount();
        // A /1000 form divides the effect by 1000 before display.
        if (perThousand) {
            effect /= 1000f;
        }
        if (negative) {
            effect = -effect;
        }

        int sig = 0;
        StringBuilder builder = new StringBuilder();
        // With zero decimals, Formatter rounds half up, so an effect of 0.125 prints as 13% and
        // 0.4 as 40%.
        if (percent) {
            // The effect amount is a fraction, so 40% is effectAmount = 0.40.
            builder.append(String.format("%." + sig + "f%%", 100f * effect));
        } else {
            // Non-percent amounts go through UIHelper.formatNumber.
            builder.append(UIHelper.formatNumber(effect));
        }

        // Surround with [green]
        builder.insert(0, "[green]");
        // The value is wrapped in colour markup tags, [green] before and [] after, so it renders
        // green.
        builder.append("[]");

        return builder.toString();
    }

    public static String getWarModifierSetName(WarModifierSetType type) {
        // Set names use SET_ plus the set type as key and the bare type name as fallback.
        return getString(WAR_MODIFIERS_BUNDLE, "SET_" + type.name(), userLocale, type.name());
    }

    public static String getWarModifierSetDescription(WarModifierSetType type) {
        // Set descriptions add _DESC to the key; the fallback is the type name plus _DESC.
        return getString(WAR_MODIFIERS_BUNDLE, "SET_" + type.name() + "_DESC", userLocale, type.name() + "_DESC");
    }

    /**
     * Get the current privacy policy version.
     */
    public static int getPrivacyPolicyVersion(BuildSource buildSource) {
        // The version is read as text and parsed; a missing entry gives 1, and a non-numeric entry
        // throws NumberFormatException.
        return Integer.parseInt(getString(PRIVACY_POLICY_BUNDLE, buildSource.name() + "_VERSION", userLocale, "1"));
    }

    /**
     * Get the privacy policy body.
     */
    public static String getPrivacyPolicyBody(BuildSource buildSource) {
        // The body is keyed by build source name plus _BODY, which is also the fallback.
        return getString(PRIVACY_POLICY_BUNDLE, buildSource.name() + "_BODY", userLocale, buildSource.name() + "_BODY");
    }
}
