package com.prirevik.common.localization;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Loads a text bundle from the {@link AlternateBundles} folder when it has it, else from the program's classpath.
 */
public final class BundleLoader {

    public static ResourceBundle getBundle(String bundleName, Locale locale) {
        ClassLoader alternate = AlternateBundles.loader;
        if (alternate != null) {
            try {
                return ResourceBundle.getBundle(bundleName, locale, alternate);
            } catch (MissingResourceException e) {
                // not in the folder: the packaged one
            }
        }
        return ResourceBundle.getBundle(bundleName, locale);
    }

    /** Forgets the bundles read so far, so that the next look-up reads newly downloaded text. */
    public static void clearCache() {
        ResourceBundle.clearCache();
        if (AlternateBundles.loader != null) {
            ResourceBundle.clearCache(AlternateBundles.loader);
        }
    }
}
