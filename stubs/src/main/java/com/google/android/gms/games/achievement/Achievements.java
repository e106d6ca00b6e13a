package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/*
 * Stand-in for Google Play games' achievements API (com.google.android.gms.games.achievement.Achievements; not
 * served by any registry): a plain stand-in for a device without Play services; an unlock goes nowhere, and the
 * achievements screen is asked for by its intent action.
 */
public class Achievements {

    public Intent getAchievementsIntent(GoogleApiClient apiClient) {
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
    }

    public void unlock(GoogleApiClient apiClient, String id) {
    }
}
