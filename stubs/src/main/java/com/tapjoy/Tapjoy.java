package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

/*
 * Stand-in for the Tapjoy SDK (com.tapjoy.Tapjoy, not served by any registry): a plain ad stand-in with no
 * Tapjoy service to reach, so connecting fails and no action is reported anywhere.
 */
public final class Tapjoy {

    public static void setDebugEnabled(boolean enable) {
    }

    public static boolean connect(Context context, String sdkKey, Hashtable<String, ?> flags,
            TJConnectListener listener) {
        if (listener != null) {
            listener.onConnectFailure();
        }
        return false;
    }

    public static void setUserID(String userId) {
    }

    public static void actionComplete(String actionId) {
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }
}
