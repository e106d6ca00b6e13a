package com.google.android.gms.analytics;

import java.util.Map;

/*
 * Stand-in for a Google Analytics tracker (com.google.android.gms.analytics.Tracker; an aar only): a plain
 * analytics stand-in that sends no hit anywhere.
 */
public class Tracker {
    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }
}
