/*
 * Ties the Chartboost SDK to one activity: the constructor starts it with the app credentials and
 * reports creation, then each method forwards the matching lifecycle event with that same
 * activity.
 */
package com.prirevik.secondary;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;

public class ChartBoostWrapper {
    private Activity activity;

    public ChartBoostWrapper(Activity activity, String appID, String appSignature) {
        this.activity = activity;
        Chartboost.startWithAppId(activity, appID, appSignature);
        Chartboost.onCreate(activity);
    }


    public void onDestroy() {
        Chartboost.onDestroy(activity);
    }

    public void onStart() {
        Chartboost.onStart(activity);
    }

    public void onStop() {
        Chartboost.onStop(activity);
    }

    public void onResume() {
        Chartboost.onResume(activity);
    }

    public void onPause() {
        Chartboost.onPause(activity);
    }
}
