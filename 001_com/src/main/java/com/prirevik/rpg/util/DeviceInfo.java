package com.prirevik.rpg.util;

/**
 * What the game knows about the device it runs on, from the platform.
 */
public interface DeviceInfo {

    /**
     * False until the platform has read the device's values.
     */
    boolean isInitialized();

    /**
     * An id of this device that stays the same from run to run.
     */
    String getDeviceID();

    /**
     * The player's e-mail address, or null.
     */
    String getEmail();

    String getPackageName();

    /**
     * The version number of the installed game.
     */
    int getFullVersion();

    int getSystemVolume();
}
