package com.mobileapptracker;

import android.app.Activity;
import android.content.Context;

/*
 * Stand-in for the MobileAppTracker attribution SDK (com.mobileapptracker.MobileAppTracker, not served by any
 * registry): a plain stand-in that keeps its one instance and sends nothing anywhere.
 */
public class MobileAppTracker {
    private static MobileAppTracker instance;

    public static MobileAppTracker init(Context context, String advertiserId, String conversionKey) {
        instance = new MobileAppTracker();
        return instance;
    }

    public static MobileAppTracker getInstance() {
        return instance;
    }

    public void measureEvent(String eventName) {
    }

    public void measureEvent(MATEvent event) {
    }

    public void measureSession() {
    }

    public void setReferralSources(Activity activity) {
    }

    public void setGoogleAdvertisingId(String advertisingId, boolean limitAdTrackingEnabled) {
    }

    public void setAndroidId(String androidId) {
    }
}
