package com.prirevik.rpg.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.prirevik.rpg.util.DeviceInfo;

import java.util.UUID;

/**
 * The desktop machine: its device id is made once and kept in the preferences, so that the server
 * finds the same player on the next run.
 */
public class DesktopDeviceInfo implements DeviceInfo {

    private static final String PREF_DEVICE_ID = "desktopDeviceID";

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public String getDeviceID() {
        Preferences prefs = Gdx.app.getPreferences("rpgPrefs");
        String id = prefs.getString(PREF_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.putString(PREF_DEVICE_ID, id);
            prefs.flush();
        }
        return id;
    }

    @Override
    public String getEmail() {
        return null;
    }

    @Override
    public String getPackageName() {
        return "com.prirevik.rpg";
    }

    @Override
    public int getFullVersion() {
        return 1;
    }

    @Override
    public int getSystemVolume() {
        return 1;
    }
}
