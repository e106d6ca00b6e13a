package com.prirevik.rpg.util;

import a.a.d_2;
import a.a.a.g;

import com.badlogic.gdx.graphics.c_2;
import com.badlogic.gdx.m;
import com.badlogic.gdx.scenes.scene2d.e_2;
import com.badlogic.gdx.scenes.scene2d.ui.j;
import com.badlogic.gdx.scenes.scene2d.ui.o;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.network.messages.RuneSetType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.RPGSkin;

public class UIHelper {
    /**
     * Returns false only when the world-additional assets are missing. In that case it logs, and
     * saves "missingAdditionalWorld" = true under "rpgPrefs" so the flag lasts past this session.
     */
    private static boolean checkForWorldAdditional(boolean addStatsToError) {
        boolean result = true;

        if (!RPG.app.getAssetManager().getHasWorldAdditional()) {
            com.badlogic.gdx.utils.b.a_2.a.error("UIHelper", "checkForWorldAddtional settings MISSING_ADDITIONAL true");
            m prefs = com.badlogic.gdx.utils.b.a_2.a.getPreferences("rpgPrefs");
            prefs.a("missingAdditionalWorld", true);
            prefs.a();

            // A restart is requested only when addStatsToError is false. When it is true, the
            // caller gets the false result and the app keeps running.
            if (!addStatsToError) {
                RPG.app.setShouldRestart(true);
            }

            result = false;
        }
        return result;
    }

    public static class StatDisplayData {
        public boolean isGrowth;
        public float baseValue;
        public float runes;
        public float enchanting;

        public void reset() {
            isGrowth = false;
            baseValue = 0f;
            runes = 0f;
            enchanting = 0f;
        }
    }

    /**
     * The mapping is inverted: tier 1 gives the reward_tier5 image and tier 4 gives reward_tier2.
     * Tier 5, and any value outside 1..4 (0, negative, over 5), falls to reward_tier1.
     */
    public static String getWarRewardTier(int tier) {
        String rewardImagePath;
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

    /**
     * glowShield picks the gold reward art over the plain defense art. broken then picks the
     * broken or intact variant of that art.
     */
    public static String getWarShield(boolean broken, boolean glowShield) {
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

    /**
     * Only ranks 1..10 have an image. Any other rank returns null, so callers must handle a
     * missing image.
     */
    public static String getWarRankImage(int rank) {
        String rankImage = null;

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

    /**
     * The spinner takes the button's place. Every child of parentCell is cleared, not just the
     * button, and the spinner is the only thing added back.
     */
    public static void replaceButtonWithSpinner(RPGSkin skin, o button, j parentCell) {
        parentCell.clearChildren();

        com.badlogic.gdx.scenes.scene2d.ui.e_2 image = new com.badlogic.gdx.scenes.scene2d.ui.e_2(skin.getDrawable("common/common/icon_loading"));
        // The button's preferred height is still read after it has been removed. The spinner keeps
        // the height the button had, so the row does not jump.
        float padding = button.getPrefHeight();

        j spinnerCont = new j();
        spinnerCont.add(image).a(padding);
        // Transform must be on, and the origin set to the centre, so the spin turns about the
        // middle rather than the bottom-left corner.
        spinnerCont.setTransform(true);
        spinnerCont.setOrigin(padding / 2f, padding / 2f);

        d_2 tween = d_2.a(spinnerCont, 1, 5.0f).e(-360.0f).a(g.a).a(-1, 0.0f);
        // The tween is registered with whichever screen is current when this runs.
        RPG.app.getScreenManager().getScreen().getTweenManager().a(tween);

        parentCell.add(spinnerCont);
    }

    /**
     * Only French, German and Spanish have their own "used" art. Every other preferred language
     * gets the default icon.
     */
    public static String getUsedIcon() {
        switch (LanguageHelper.getPreferredLanguage()) {
            case FRENCH: return "common/common/icon_used_french";
            case GERMAN: return "common/common/icon_used_german";
            case SPANISH: return "common/common/icon_used_spanish";
            default:
                return "common/common/icon_used";
        }
    }

    /**
     * Rune art is in an optional atlas. If it cannot be loaded, the question-mark icon is returned
     * instead of a path that would not resolve. A null slot throws from the switch.
     */
    public static String getRuneSlotStone(RuneEquipSlot slot) {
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
                    // The stone image for MINOR_2 is "bottom_center", but the matching glow is
                    // "glow_bottom". Names do not follow one pattern across the two methods.
                    return "external_runes/external_runes/rune_bottom_center";
                case MINOR_3:
                    return "external_runes/external_runes/rune_bottom_right";
                default:
                    return "base/items/icon_question_mark";
            }
        }
    }

    /**
     * Same atlas rule as getRuneSlotStone: without the optional atlas, every slot gets the
     * question mark.
     */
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
                    return "external_runes/external_runes/glow_bottom";
                case MINOR_3:
                    return "external_runes/external_runes/glow_bottom_right";
                default:
                    return "base/items/icon_question_mark";
            }
        }
    }

    /**
     * DEFAULT maps to the "all" symbol. Only a set not listed here gets the question mark, which
     * also happens when the atlas is missing.
     */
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
                case DEFAULT:
                    return "external_runes/external_runes/symbol_all";
                default:
                    return "base/items/icon_question_mark";
            }
        }
    }

    /**
     * Color is chosen from the base rarity, so every sub-tier of one rarity shares a stone color.
     * Listed rarities return a new color object on each call. Any other rarity uses the named
     * "white" color.
     */
    public static com.badlogic.gdx.graphics.b_2 getRuneStoneColor(Rarity rarity) {
        com.badlogic.gdx.graphics.b_2 color;
        switch (UnitStats.getBaseRarity(rarity)) {
            case ORANGE:
                color = new com.badlogic.gdx.graphics.b_2(0xff8800ff);
                break;
            case PURPLE:
                color = new com.badlogic.gdx.graphics.b_2(0xa061d4ff);
                break;
            case BLUE:
                color = new com.badlogic.gdx.graphics.b_2(0x3dbff0ff);
                break;
            case GREEN:
                color = new com.badlogic.gdx.graphics.b_2(0x2bb42cff);
                break;
            default:
                color = c_2.a("white");
                break;
        }
        return color;
    }

    /**
     * Uses the same rarity buckets as getRuneStoneColor but lighter values, for the icon drawn
     * over the stone.
     */
    public static com.badlogic.gdx.graphics.b_2 getRuneIconColor(Rarity rarity) {
        com.badlogic.gdx.graphics.b_2 color;
        switch (UnitStats.getBaseRarity(rarity)) {
            case ORANGE:
                color = new com.badlogic.gdx.graphics.b_2(0xffac1cff);
                break;
            case PURPLE:
                color = new com.badlogic.gdx.graphics.b_2(0xde90ffff);
                break;
            case BLUE:
                color = new com.badlogic.gdx.graphics.b_2(0x50c4f0ff);
                break;
            case GREEN:
                color = new com.badlogic.gdx.graphics.b_2(0x62e564ff);
                break;
            default:
                color = c_2.a("white");
                break;
        }
        return color;
    }

    /**
     * Defaults to the backsplash variant.
     */
    public static String getModeDifficultyIcon(ModeDifficulty diff) {
        return getModeDifficultyIcon(diff, true);
    }

    /**
     * Backsplash art exists for ONE..THIRTYTWO, but the non-backsplash "_2" art only for
     * ONE..TWENTY. Any other level returns null. A null diff throws from the switch.
     */
    public static String getModeDifficultyIcon(ModeDifficulty diff, boolean backsplash) {
        if (backsplash) {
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
        // Reached for any level with no art in the chosen variant.
        return null;
    }

    /**
     * Adds a pulsating glow effect onto a group, such as a button.
     *
     * @param skin The skin to use.
     * @param b   The group to add the glow to.
     */
    public static void addButtonGlow(RPGSkin skin, e_2 b) {
        com.badlogic.gdx.scenes.scene2d.ui.e_2 glowImage = new com.badlogic.gdx.scenes.scene2d.ui.e_2(skin.getDrawable("base/tutorial/tutorial_button_glow"));
        j root = new j();
        // Fill-parent makes the glow cover the whole group it is added to, whatever size that
        // group has.
        root.setFillParent(true);
        root.add(glowImage).j().b();
        b.addActor(root);

        // The pulse is registered on the current screen's tween manager, so it is tied to that
        // screen.
        d_2 pulseGlow = d_2.a(root, 3, 1.0f).d(0.3f).b(-1, 0f);
        RPG.app.getScreenManager().getScreen().getTweenManager().a(pulseGlow);
    }

    /**
     * Exposes SCALE, inherited from the superclass, through a static getter.
     */
    public static class TestDrawable extends com.badlogic.gdx.scenes.scene2d.b.b_2 {
        public static float getScale() {
            return SCALE;
        }
    }

    /**
     * Gets the background tint for the hero fireworks; a skin's own tint takes precedence
     * over the unit's.
     */
    public static String getHeroFireworksBackgroundTint(UnitType unitType, ItemType skinType) {

        // A skin's tint is used only for the skins listed here. Any other skin, and a null skin,
        // falls through to the unit's tint.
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

        // Reached when the skin gave no tint. A null unitType throws here.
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
        // Units not listed get orange, the same as the SKIN_ELECTROYETI_SASQUATCH skin.
        return "orange";
    }

    /**
     * Larger units are scaled down so they fit the fireworks view. Units not listed keep full
     * scale, 1.
     */
    public static float getHeroFireworksTargetScale(UnitType type) {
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
