/*
 * Turns a ClientErrorCode or a ClientErrorCodeException into display text for a Language or a
 * Locale. Each lookup loads the errors bundle through ExternalTextHelper and reads the key equal
 * to the enum constant's name. The exception overloads first get that text, then pass it to
 * String.format with the exception's int or string extra when ClientErrorCode marks the code as
 * taking one.
 */
package com.prirevik.rpg.util.localization;

import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.util.DisplayStringUtil;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Converts server-generated errors to user-consumable messages.
 */
public abstract class ErrorMessageConverter {

    static final String BUNDLE_NAME = "com.prirevik.rpg.util.localization.errors";

    public static String getErrorString(Language lang, ClientErrorCode error) {
        ResourceBundle bundle = ExternalTextHelper.getBundle(BUNDLE_NAME, DisplayStringUtil.getLocale(lang));
        try {
            // A missing key yields the bare constant name, since ClientErrorCode does not override
            // toString, matching what the Locale overload returns.
            return bundle.getString(error.name());
        } catch (MissingResourceException e) {
            return error.toString();
        }
    }

    /**
     * This applies integer formatting, then string formatting for codes listed in
     * supportsFormattingForString.
     */
    public static String getErrorString(Language lang, ClientErrorCodeException error) {
        String errorString = getErrorString(lang, error.getErrorCode());
        if (ClientErrorCode.supportsFormatting(error.getErrorCode())) {
            // Locale.US keeps number formatting the same in every message language. No code is in
            // both formatting lists, so at most one format call runs.
            errorString = String.format(Locale.US, errorString, error.getIntExtra());
        }
        if (ClientErrorCode.supportsFormattingForString(error.getErrorCode())) {
            errorString = String.format(Locale.US, errorString, error.getStringExtra());
        }
        return errorString;
    }

    public static String getErrorString(Locale lang, ClientErrorCode error) {
        ResourceBundle bundle = ExternalTextHelper.getBundle(BUNDLE_NAME, lang);
        try {
            return bundle.getString(error.name());
        } catch (MissingResourceException e) {
            return error.name();
        }
    }

    public static String getErrorString(Locale lang, ClientErrorCodeException error) {
        String errorString = getErrorString(lang, error.getErrorCode());
        if (ClientErrorCode.supportsFormatting(error.getErrorCode())) {
            errorString = String.format(Locale.US, errorString, error.getIntExtra());
        }
        if (ClientErrorCode.supportsFormattingForString(error.getErrorCode())) {
            errorString = String.format(Locale.US, errorString, error.getStringExtra());
        }
        return errorString;
    }
}
