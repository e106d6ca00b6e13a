/*
 * Sets up the MobileAppTracker instance for an activity and offers calls that record named events,
 * events with revenue and currency, referral sources and sessions. The constructor initialises the
 * tracker and then starts a background thread that sets the device identifier, so a measure call
 * made right after construction may run before that identifier is set.
 */
package com.prirevik.secondary;

import android.app.Activity;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.mobileapptracker.MATEvent;
import com.mobileapptracker.MobileAppTracker;

import java.io.IOException;

public class MATWrapper {
    /**
     * Assigned only in init; every measure call goes through it.
     */
    private MobileAppTracker mobileAppTracker;
    private Activity activity;

    public MATWrapper(Activity activity, String MATAdId, String MATConversionkey) {
        this.activity = activity;
        init(MATAdId, MATConversionkey);
    }

    public void measureAction(String action) {
        mobileAppTracker.measureEvent(action);
    }

    public void measureAction(String action, double revenue, String currencyCode) {
        // An action "purchase" with 0.99 and "USD" is recorded as one event carrying that amount.
        MATEvent sharedEvent = new MATEvent(action).withRevenue(revenue).withCurrencyCode(currencyCode);
        mobileAppTracker.measureEvent(sharedEvent);
    }

    public void setReferralSource() {
        mobileAppTracker.setReferralSources(activity);
    }

    public void measureSession() {
        mobileAppTracker.measureSession();
    }

    private void init(final String MATAdId, final String MATConversionkey) {
        // Initialisation must come before getInstance and populateMATData, which both use the
        // tracker it sets up.
        MobileAppTracker.init(activity.getApplicationContext(), MATAdId, MATConversionkey);
        mobileAppTracker = MobileAppTracker.getInstance();
        populateMATData();
    }

    // Looks up the Google advertising id off the main thread; falls back to the Android id.
    private void populateMATData() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());
                    // The limit-ad-tracking flag goes with the id, so the tracker also gets the
                    // user's opt-out setting.
                    mobileAppTracker.setGoogleAdvertisingId(adInfo.getId(),adInfo.isLimitAdTrackingEnabled());
                } catch (IOException e) {
                    // Every failure path, including a null lookup result, ends in the same Android
                    // id setter.
                    mobileAppTracker.setAndroidId(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
                } catch (GooglePlayServicesNotAvailableException e) {
                    mobileAppTracker.setAndroidId(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
                } catch (GooglePlayServicesRepairableException e) {
                    mobileAppTracker.setAndroidId(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
                } catch (NullPointerException e) {
                    mobileAppTracker.setAndroidId(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
                }
            }
        });
        thread.start();
    }
}
