package com.apsalar.sdk;

import android.content.Context;

/*
 * Stand-in for the Apsalar analytics SDK (com.apsalar.sdk.Apsalar, not served by any registry): a plain analytics
 * stand-in that sends nothing anywhere.
 */
public final class Apsalar {

    public static void setFBAppId(String facebookAppId) {
    }

    public static void startSession(Context context, String apiKey, String secret) {
    }

    public static void event(String eventName) {
    }

    public static void event(String eventName, Object... args) {
    }
}
