package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/*
 * Stand-in for the Facebook SDK 3.x activity helper (com.facebook.UiLifecycleHelper; the SDK is an aar only): a
 * plain stand-in; with no Facebook app there is no login activity whose result or state it would keep.
 */
public class UiLifecycleHelper {
    private final AppEventsLogger appEventsLogger = new AppEventsLogger();

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public AppEventsLogger getAppEventsLogger() {
        return appEventsLogger;
    }
}
