package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievements;

/*
 * Stand-in for Google Play games' entry point (com.google.android.gms.games.Games; not served by any registry).
 */
public final class Games {
    public static final Achievements Achievements = new Achievements();
}
