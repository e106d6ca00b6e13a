package com.prirevik.rpg.util;

import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.util.localization.Language;

import java.text.Collator;

/**
 * The player's language and the fonts and sorting that go with it.
 */
public class LanguageHelper {

    public static Language getPreferredLanguage() {
        return DisplayStringUtil.getUserLanguage();
    }

    /**
     * Chinese, Japanese, Korean and Russian are drawn with their own font in place of the given
     * Latin font. Otherwise the given font stays unless the text (may be null) holds characters of
     * one of those scripts, which then pick that script's font.
     */
    public static Style.Fonts modifyFontForLanguage(CharSequence text, Style.Fonts font) {
        Style.Fonts languageFont = getFont(getPreferredLanguage());
        if (languageFont != null) {
            return languageFont;
        }
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                Style.Fonts scriptFont = getFont(Character.UnicodeBlock.of(text.charAt(i)));
                if (scriptFont != null) {
                    return scriptFont;
                }
            }
        }
        return font;
    }

    private static Style.Fonts getFont(Language language) {
        switch (language) {
            case SIMPCHINESE:
            case TRADCHINESE:
                return Style.Fonts.ChineseFont;
            case JAPANESE:
                return Style.Fonts.JapaneseFont;
            case KOREAN:
                return Style.Fonts.KoreanFont;
            case RUSSIAN:
                return Style.Fonts.RussianFont;
            default:
                return null;
        }
    }

    private static Style.Fonts getFont(Character.UnicodeBlock block) {
        if (block == Character.UnicodeBlock.HIRAGANA || block == Character.UnicodeBlock.KATAKANA) {
            return Style.Fonts.JapaneseFont;
        }
        if (block == Character.UnicodeBlock.HANGUL_SYLLABLES || block == Character.UnicodeBlock.HANGUL_JAMO) {
            return Style.Fonts.KoreanFont;
        }
        if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
            return Style.Fonts.ChineseFont;
        }
        if (block == Character.UnicodeBlock.CYRILLIC) {
            return Style.Fonts.RussianFont;
        }
        return null;
    }

    public static boolean isIdeographic(char c) {
        return Character.isIdeographic(c);
    }

    /** Compares text the way the player's language sorts it. */
    public static Collator getCollator() {
        return Collator.getInstance(DisplayStringUtil.getLocale(getPreferredLanguage()));
    }
}
