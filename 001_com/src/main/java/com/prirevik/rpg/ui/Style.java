/*
 * Defines the shared text styling vocabulary: string keys for named colors, the font families with
 * their shadow variants, and the font name strings those families map to. init() registers a color
 * under each key in libGDX's global Colors map. The accessor methods in color, and any other code
 * that calls Colors.get with these keys, depend on init() having run first. Styles builds labels,
 * buttons and text fields from these names.
 */
package com.prirevik.rpg.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;

public final class Style {

	/**
	 * Each constant is the lookup key for one color, not the color itself. The accessor methods
	 * read libGDX's global Colors map each time they are called, so they return whatever init()
	 * stored under the key.
	 */
	public static final class color {
		/**
		 * The key strings match the field names, except tutorial_gold, whose key is "tut_gold".
		 * Markup text and Colors.get calls must use the string value, not the field name.
		 */
		public static final String white = "white", black = "black", soft_blue = "soft_blue", soft_purple = "soft_purple", soft_orange = "soft_orange",
				soft_red = "soft_red", quest = "quest", item = "item", gem = "gem", pink = "pink", bright_blue = "bright_blue", war_progress_blue = "war_progress_blue",
				bright_green = "bright_green", red = "red", attack_health_red = "attack_health_red", green = "green", attack_health_green = "attack_health_green",
				blue = "blue", purple = "purple", yellow = "yellow", yellow_pow = "yellow_pow", orange = "orange", cyan = "cyan", vip = "vip", gray = "gray",
				light_gray = "light_gray", gray_blue = "gray_blue", med_blue = "med_blue", progress_battle_green = "progress_battle_green", progress_soul_stones = "progress_soul_stones",
				progress_experience = "progress_experience", progress_vip = "progress_vip", main_dim = "main_dim", main_lit = "main_lit", campaign_heading_gold = "campaign_heading_gold",
				tutorial_gold = "tut_gold", brown = "brown", coliseum_brown = "coliseum_brown", coliseum_platinum = "coliseum_platinum", soft_green = "soft_green",
				personal_message_purple = "personal_message_purple", gear_red = "gear_red";

		public static final Color white() {
			return Colors.get(white);
		}

		public static final Color black() {
			return Colors.get(black);
		}

		public static final Color blue() {
			return Colors.get(blue);
		}

		public static final Color green() {
			return Colors.get(green);
		}

		public static final Color bright_blue() {
			return Colors.get(bright_blue);
		}

		public static final Color vip() {
			return Colors.get(vip);
		}

		public static final Color bright_green() {
			return Colors.get(bright_green);
		}

		public static final Color gray_blue() {
			return Colors.get(gray_blue);
		}

	}

	/**
	 * Pairs a font name with a shadow flag. Style factories resolve the actual font via
	 * LanguageHelper, but still read isShadow from the constant the caller passed in.
	 */
	public enum Fonts {
		
		/**
		 * The shadow variants reuse the plain font name and differ only in the flag, which the
		 * style builders turn into Label.FontStyle.SHADOW. The language fonts below exist only
		 * without shadow.
		 */
		Klepto(font.Klepto, false), Klepto_Shadow(font.Klepto, true),
		Swanse(font.Swanse, false), Swanse_Shadow(font.Swanse, true),
		ChineseFont(font.ChineseFont, false), JapaneseFont(font.JapaneseFont, false), 
		KoreanFont(font.KoreanFont, false), RussianFont(font.RussianFont, false);
		
		private boolean isShadow;
		private String fontName;
		
		private Fonts(String fontName, boolean isShadow) {
			this.isShadow = isShadow;
			this.fontName = fontName;
		}
		
		public final boolean isShadow() {
			return this.isShadow;
		}
		
		public final String getFontName() {
			return this.fontName;
		}
		
	}

	/**
	 * Raw font name strings that Fonts constants carry and that getFontName() hands to the label,
	 * button and text field style constructors.
	 */
	public static final class font {
		public static final String Klepto = "Klepto", 
				Swanse = "Swanse",
				ChineseFont = "Chinese", 
				JapaneseFont = "Japanese",
				KoreanFont = "Korean",
				RussianFont = "Russian";
	}

    /**
     * Fills the global Colors map; any lookup of these keys before this call finds nothing
     * registered. Calling it again replaces each entry with a new Color instance.
     */
    public static void init() {
        // The int constructor reads packed RGBA8888. The trailing FF byte is full alpha, so every
        // color here except gear_red is written as fully opaque hex.
        Colors.put(color.white, new Color(0xFF_FF_FF_FF));
        Colors.put(color.black, new Color(0x00_00_00_FF));
        Colors.put(color.soft_blue, new Color(0x81_D1_E9_FF));
        Colors.put(color.soft_purple, new Color(0xD6_9E_F4_FF));
        Colors.put(color.soft_orange, new Color(0xF3_BC_6D_FF));
        Colors.put(color.soft_red, new Color(0xE7_5A_4F_FF));
        Colors.put(color.quest, new Color(0x00_D4_FF_FF));
        Colors.put(color.item, new Color(0x00_FF_26_FF));
        Colors.put(color.gem, new Color(0x00_BA_FF_FF));
        Colors.put(color.pink, new Color(0xFF_69_B4_FF));
        // Uses the same value as quest. The two keys are separate entries, so changing one leaves
        // the other unchanged.
        Colors.put(color.bright_blue, new Color(0x00_D4_FF_FF));
        Colors.put(color.war_progress_blue, new Color(0x23_F2_F3_FF));
        Colors.put(color.bright_green, new Color(0x00_FF_30_FF));
        Colors.put(color.red, new Color(0xFF_00_00_FF));
        Colors.put(color.attack_health_red, new Color(0xF6_51_52_FF));
        Colors.put(color.green, new Color(0x0F_F0_11_FF));
        Colors.put(color.attack_health_green, new Color(0xCD_EE_52_FF));
        Colors.put(color.blue, new Color(0x11_84_BC_FF));
        Colors.put(color.purple, new Color(0x96_4F_D1_FF));
        Colors.put(color.yellow, new Color(0xFF_FF_00_FF));
        Colors.put(color.yellow_pow, new Color(0xEF_D4_2F_FF));
        Colors.put(color.orange, new Color(0xFF_88_00_FF));
        Colors.put(color.cyan, new Color(0x00_CC_FF_FF));
        // Same packed value as soft_orange and campaign_heading_gold.
        Colors.put(color.vip, new Color(0xF3_BC_6D_FF));
        Colors.put(color.gray, new Color(0x88_88_88_FF));
        Colors.put(color.light_gray, new Color(0xBF_BF_BF_FF));
        Colors.put(color.gray_blue, new Color(0x8B_B5_D1_FF));
        Colors.put(color.med_blue, new Color(0x85_D7_EF_FF));
        Colors.put(color.progress_battle_green, new Color(0x1C_FF_41_FF));
        Colors.put(color.progress_soul_stones, new Color(0x41_9D_FD_FF));
        Colors.put(color.progress_experience, new Color(0xF1_09_FF_FF));
        Colors.put(color.progress_vip, new Color(0xFF_BF_09_FF));
        Colors.put(color.main_dim, new Color(0x70_6E_69_FF));
        Colors.put(color.main_lit, new Color(0xFF_C9_40_FF));
        Colors.put(color.campaign_heading_gold, new Color(0xF3_BC_6D_FF));
        Colors.put(color.tutorial_gold, new Color(0xFF_CC_01_FF));
        Colors.put(color.brown, new Color(0x2F_19_0B_FF));
        Colors.put(color.coliseum_brown, new Color(0x35_1B_0F_FF));
        Colors.put(color.coliseum_platinum, new Color(0x11_A6_9D_FF));
        Colors.put(color.soft_green, new Color(0x95_F1_90_FF));
        Colors.put(color.personal_message_purple, new Color(0xF4_BE_EF_FF));
        // Uses the float constructor, where components run from 0 to 1: red at 0.8, no green or
        // blue, full alpha.
        Colors.put(color.gear_red, new Color(0.8f, 0f, 0f, 1f));
    }
}
