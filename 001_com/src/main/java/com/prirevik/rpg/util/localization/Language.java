package com.prirevik.rpg.util.localization;

/**
 * A language supported by the game
 */
public enum Language {

    /** English. */
    ENGLISH("en", false),


    /** German. */
    GERMAN("de", true),


    /** French. */
    FRENCH("fr", true),


    /** Spanish. */
    SPANISH("es", true),


    /** Russian. */
    RUSSIAN("ru", true),


    /** Korean. */
    KOREAN("ko", true),


    /** Japanese. */
    JAPANESE("ja", true),


    /** Chinese (simplified). */
    SIMPCHINESE("cn", true),


    /** Chinese (traditional). */
    TRADCHINESE("tw", true),


    /** Indonesian. */
    INDONESIAN("in", true),


    /** Italian. */
    ITALIAN("it", true),


    /** Turkish. */
    TURKISH("tr", true),


    /** Danish. */
    DANISH("da", true),


    /** Swedish. */
    SWEDISH("sv", true),


    /** Norwegian. */
    NORWEGIAN("nb", true),


    /** Dutch. */
    DUTCH("nl", true),


    /** Brazilian. */
    BRAZILIAN("br", true);

    /**
     * This is cached once because values() returns a new array on every call. Callers share this
     * array, so writing to it changes results for everyone.
     */
    private static Language[] values = values();

    private String code;
    private boolean inBeta;


    /**
     * Gets a cached array of all values. Do not modify this array!
     * 
     * @return the list of values of the enum
     */
    public static Language[] valuesCached() {
        return values;
    }

    /**
     * @param aCode The language code for this language.
     * @param inBeta Whether this translation is in beta.
     */
    Language(String aCode, boolean inBeta) {
        // The code is the two-letter key that getLanguage matches against. Codes must stay unique
        // and at most two characters, or an entry can never be matched.
        code = aCode;
        this.inBeta = inBeta;
    }

    public final String getCode() {
        return code;
    }

    public final boolean isInBeta() {
        return inBeta;
    }

    /**
     * Returns whether the given language is a CJKR language, and should use a
     * CJKR font.
     *
     * NOTE: Despite the method name, this also includes Russian.
     *
     * @param language Language to check.
     * @return True if the language is CJKR or Russian., false otherwise.
     */
    public static boolean isCJKRFont(Language language) {
        // This compares by identity, which is valid because enum constants are singletons.
        return language == KOREAN ||
               language == SIMPCHINESE ||
               language == TRADCHINESE ||
               language == JAPANESE ||
               language == RUSSIAN;
    }

    /**
     * Returns the language whose code matches the first two characters of the
     * given code, or English if none does.
     */
    public static Language getLanguage(String langCode) {
        // Only the first two characters are compared. For example, "de_AT" becomes "de" and maps
        // to GERMAN. A null langCode throws NullPointerException.
        if (langCode.length() > 2) {
            langCode = langCode.substring(0, 2);
        }
        for (Language language : valuesCached()) {
            // The match is case-sensitive, so "DE" does not match and falls through to English.
            if (language.code.equals(langCode)) {
                return language;
            }
        }
        // Unknown or empty codes default to English rather than returning null.
        return Language.ENGLISH;
    }

    /**
     * This trims to the same two-character form that getLanguage uses, without checking that the
     * result is a supported code. For example, "pt_BR" becomes "pt".
     */
    public static String getNormalizedLanguage(String langCode) {
        // Only the first two characters are kept
        if (langCode.length() > 2) {
            langCode = langCode.substring(0, 2);
        }
        return langCode;
    }
}
