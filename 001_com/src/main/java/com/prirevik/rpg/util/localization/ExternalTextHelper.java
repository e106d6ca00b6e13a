package com.prirevik.rpg.util.localization;

import com.prirevik.common.localization.BundleLoader;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.RPG;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This is a bundle lookup that accounts for Android builds whose package name differs from the
 * game's base package.
 */
public class ExternalTextHelper {
    /**
     * Fetches the bundle with the given name.
     * 
     * On Android, the app's package name in the bundle name is first replaced
     * by the game's base package, falling back to the original name.
     */
    public static ResourceBundle getBundle(String bundleName, Locale loc) {
        if (CommonUtils.isOnAndroid()) {
            // Every occurrence of the device's package name in the bundle name is rewritten. If
            // the names are equal, the name is unchanged and the same bundle is loaded.
            String targetResource = bundleName.replace(RPG.app.getDeviceInfo().getPackageName(), "com.prirevik.rpg");
            try {
                // The rewritten name is tried first. The original name is tried only if it throws
                // MissingResourceException, and that second failure propagates to the caller.
                return BundleLoader.getBundle(targetResource, loc);
            } catch (MissingResourceException e) {
                return BundleLoader.getBundle(bundleName, loc);
            }
        }
        // Non-Android platforms load the name exactly as given.
        return BundleLoader.getBundle(bundleName, loc);
    }
}
