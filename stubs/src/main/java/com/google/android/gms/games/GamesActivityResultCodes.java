package com.google.android.gms.games;

/*
 * Stand-in for Google Play games' activity result codes (com.google.android.gms.games.GamesActivityResultCodes;
 * not served by any registry).
 */
public final class GamesActivityResultCodes {
    public static final int RESULT_RECONNECT_REQUIRED = 10001;
}
