package com.prirevik.rpg.prefs;

/**
 * Keys of values kept in the "rpgPrefs" preferences by the platform side.
 */
public enum PrefKey {
    INSTALL_REFERRER,
    REFERRAL_CODE,
    REGISTRATION
}
