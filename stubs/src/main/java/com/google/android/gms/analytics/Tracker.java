package com.google.android.gms.analytics;

import java.util.Map;

/*
 * Stand-in for a Google Analytics tracker (com.google.android.gms.analytics.Tracker; an aar only): a plain
 * analytics stand-in that keeps the screen name and sends no hit anywhere.
 */
public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
    }
}
