package com.chartboost.sdk;

import android.app.Activity;

/*
 * Stand-in for the Chartboost ad SDK (com.chartboost.sdk.Chartboost, not served by any registry): a plain
 * stand-in that starts no ad service and shows no ads.
 */
public final class Chartboost {

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
