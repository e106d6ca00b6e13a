/*
 * Fans game events and purchases out to several SDKs: MobileAppTracker, Facebook app events,
 * Apsalar, Google Analytics and Tapjoy. It also drives a ChartBoost wrapper loaded by reflection
 * from a secondary dex. Every tracking path is gated by TRACK, which is true only for release
 * builds. The protected lifecycle methods pass activity start, resume, pause, stop and destroy
 * through to ChartBoost, Tapjoy, Facebook and MAT. Tapjoy use depends on initOfferWall, whose
 * connect callback sets tapjoyConnected; displayOfferwall and trackEvent check it first.
 */
package com.prirevik.dragonsoul.android;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import com.apsalar.sdk.Apsalar;
import com.facebook.AppEventsLogger;
import com.facebook.internal.Utility;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.mobileapptracker.MATEvent;
import com.mobileapptracker.MobileAppTracker;
import com.prirevik.common.util.EnumUtils;
import com.prirevik.common.util.LogUtil;
import com.prirevik.dragonsoul.R;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.BuildType;
import com.prirevik.rpg.IAnalytics;
import com.prirevik.rpg.IOfferwall;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.network.messages.PPEEvent;
import com.prirevik.rpg.ui.resources.Strings;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;
import com.tapjoy.TapjoyConnectFlag;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Currency;

import org.acra.ACRA;

public class AnalyticsTracker implements IAnalytics, IOfferwall {

    private static final String TAPJOY_SDK_KEY = "YOUR_TAPJOY_SDK_KEY";
    private static final String CHARTBOOST_ID = "YOUR_CHARTBOOST_APP_ID";
    private static final String CHARTBOOST_SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";

    private static final String TAG = AnalyticsTracker.class.getName();
    private static final String TAPJOY_PLACEMENT = "Offerwall";

    /**
     * Read once at class load. When false, the constructor leaves chartBoostClass,
     * chartBoostWrapper and mobileAppTracker null, and every method using them is gated by the
     * same flag.
     */
    private static boolean TRACK = BuildOptions.BUILD_TYPE == BuildType.RELEASE;

    private Tracker googleAnalyticsTracker;
    /**
     * Both stay null if loading or constructing the wrapper fails. Each lifecycle call then throws
     * NullPointerException inside its try, and the catch logs and reports it instead of crashing.
     */
    private Class<?> chartBoostClass;
    private Object chartBoostWrapper;

    AndroidLauncher activity;
    MobileAppTracker mobileAppTracker;
    private AppEventsLogger appEventsLogger;
    private SecondaryDexUtil dexUtil;

    /**
     * Written from the Tapjoy connect callback and read in displayOfferwall and trackEvent;
     * volatile makes that write visible to other threads.
     */
    volatile boolean tapjoyConnected = false;

    public AnalyticsTracker(final AndroidLauncher activity, final AppEventsLogger appEventsLogger) {
        this.activity = activity;
        this.appEventsLogger = appEventsLogger;
        this.dexUtil = new SecondaryDexUtil(activity);

        if (TRACK) {

            // Set up ChartBoost.
            try {
                // Load the wrapper class from the secondary dex.
                chartBoostClass = dexUtil.loadClass(
                        "com.prirevik.secondary.ChartBoostWrapper");
                // Construct the wrapper:
                chartBoostWrapper = chartBoostClass.getConstructor(
                        Activity.class, String.class, String.class)
                    .newInstance(activity, CHARTBOOST_ID, CHARTBOOST_SIGNATURE);
            } catch (Exception ex) {
                Log.e(TAG, "error", ex);
                ACRA.getErrorReporter().handleSilentException(ex);
            }

            // MAT must be initialized before getInstance and before populateMATData, whose
            // background thread uses mobileAppTracker.
            MobileAppTracker.init(activity.getApplicationContext(), "YOUR_MAT_ADVERTISER_ID", "YOUR_MAT_CONVERSION_KEY");
            mobileAppTracker = MobileAppTracker.getInstance();
            populateMATData();

            Apsalar.setFBAppId(Utility.getMetadataApplicationId(activity));
            Apsalar.startSession(activity, "YOUR_APSALAR_API_KEY", "YOUR_APSALAR_SECRET");
        }
    }

    private void populateMATData() {
        // The advertising id lookup blocks, so it runs on its own thread. The tracker gets the
        // advertising id with its limit-tracking flag. On any listed failure, including a null
        // result, it gets ANDROID_ID instead.
        new Thread(new Runnable() {
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());
                    mobileAppTracker.setGoogleAdvertisingId(adInfo.getId(), adInfo.isLimitAdTrackingEnabled());
                } catch (IOException | GooglePlayServicesNotAvailableException
                        | GooglePlayServicesRepairableException | NullPointerException e) {
                    // Fall back to ANDROID_ID:
                    String deviceId = Settings.Secure.getString(
                            activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                    mobileAppTracker.setAndroidId(deviceId);
                }
            }
        }).start();
    }

    public void displayOfferwall() {
        // Until a successful Tapjoy connect, only a notice is shown and no placement is requested.
        if (tapjoyConnected) {
            RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.OFFER_WALL_OPENED.toString());
            TJPlacementListener listener = new TJPlacementListener() {
                @Override
                public void onContentDismiss(TJPlacement placement) {
                }

                @Override
                public void onRequestFailure(TJPlacement placement, TJError error) {
                }

                @Override
                public void onRequestSuccess(TJPlacement placement) {
                }

                @Override
                public void onContentShow(TJPlacement placement) {
                }

                @Override
                public void onContentReady(TJPlacement placement) {
                    // Content is shown as soon as it has loaded; every other callback ignores its
                    // event.
                    placement.showContent();
                }

                @Override
                public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
                }

                @Override
                public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId,
                                            int quantity) {
                }
            };
            TJPlacement offerwall = new TJPlacement(activity, TAPJOY_PLACEMENT, listener);
            offerwall.requestContent();
        } else {
            RPG.app.getScreenManager().getScreen().showInfoNotif("Could not connect to TapJoy");
        }
    }

    @Override
    public void trackEvent(String s) {
        if (TRACK) {
            mobileAppTracker.measureEvent(s);
            // Facebook gets its standard tutorial-completion name for "TutorialFinished" and every
            // other name unchanged, while MAT and Apsalar always get the raw name.
            if ("TutorialFinished".equals(s)) {
                appEventsLogger.logEvent("fb_mobile_tutorial_completion");
            } else {
                appEventsLogger.logEvent(s);
            }
            Apsalar.event(s);
            if (this.tapjoyConnected) {
                // Tapjoy is told only when the name converts to a PPEEvent and the game maps that
                // event to a non-null action id; a name with no matching event is skipped.
                PPEEvent tapjoyAction = EnumUtils.tryValueOf(PPEEvent.class, s, null);
                if (tapjoyAction != null) {
                    String currencyId = RPG.app.getTapjoyActionId(tapjoyAction);
                    if (currencyId != null) {
                        Tapjoy.actionComplete(currencyId);
                    }
                }
            }
        }
    }

    /**
     * synchronized, so concurrent callers create at most one tracker, which every later hit
     * reuses.
     */
    public synchronized Tracker getDefaultGoogleAnalyticsTracker() {
        if (googleAnalyticsTracker == null) {
            googleAnalyticsTracker = GoogleAnalytics.getInstance(activity).newTracker(getGoogleAnalyticsAppID());
        }
        return googleAnalyticsTracker;
    }

    public String getGoogleAnalyticsAppID() {
        return activity.getResources().getString(R.string.ga_trackingId);
    }

    public void initOfferWall(final String userId) {

        // Debug logging is enabled only for developer builds. The connect is attempted in every
        // build, regardless of TRACK.
        if (BuildOptions.BUILD_TYPE == BuildType.DEVELOPER) {
            Tapjoy.setDebugEnabled(true);
        }

        Tapjoy.connect(activity, TAPJOY_SDK_KEY, TapjoyConnectFlag.CONNECT_FLAG_DEFAULTS, new TJConnectListener() {

            @Override
            public void onConnectFailure() {
                Log.e(LogUtil.getTag(), "Tapjoy Connect Failed");
                tapjoyConnected = false;
            }

            @Override
            public void onConnectSuccess() {
                Log.d(LogUtil.getTag(), "Tapjoy Connect Succeeded");
                tapjoyConnected = true;
                // The user id is attached only after a successful connect. A failure clears the
                // flag, so the offer wall stays unavailable.
                Tapjoy.setUserID(userId);
            }

        });
    }

    protected void onDestroy() {

        if (TRACK) {
            try {
                // Each lifecycle method is looked up by name on the loaded class. A failure is
                // logged and sent to ACRA as a silent report and does not stop the activity.
                chartBoostClass.getMethod("onDestroy").invoke(chartBoostWrapper);
            } catch (Exception ex) {
                Log.e(TAG, "error", ex);
                ACRA.getErrorReporter().handleSilentException(ex);
            }
        }
    }

    public void onLogin(long userID) {
        if (TRACK) {
            // The numeric user id is attached to the Apsalar "login" event as "user_id".
            Apsalar.event("login", "user_id", userID);
        }
    }

    protected void onPause() {

        if (TRACK) {
            try {
                chartBoostClass.getMethod("onPause").invoke(chartBoostWrapper);
            } catch (Exception ex) {
                Log.e(TAG, "error", ex);
                ACRA.getErrorReporter().handleSilentException(ex);
            }
        }
    }

    protected void onResume() {

        if (TRACK) {
            // Every resume records Facebook activation, MAT referral sources and a MAT session
            // before ChartBoost's resume runs.
            AppEventsLogger.activateApp(activity);
            mobileAppTracker.setReferralSources(activity);
            mobileAppTracker.measureSession();

            try {
                chartBoostClass.getMethod("onResume").invoke(chartBoostWrapper);
            } catch (Exception ex) {
                Log.e(TAG, "error", ex);
                ACRA.getErrorReporter().handleSilentException(ex);
            }
        }
    }

    protected void onStart() {

        if (TRACK) {
            try {
                chartBoostClass.getMethod("onStart").invoke(chartBoostWrapper);
            } catch (Exception ex) {
                Log.e(TAG, "error", ex);
                ACRA.getErrorReporter().handleSilentException(ex);
            }
            // Tapjoy's start and stop hooks run after ChartBoost's, so a ChartBoost failure does
            // not skip them.
            Tapjoy.onActivityStart(activity);
        }
    }

    protected void onStop() {

        if (TRACK) {
            try {
                chartBoostClass.getMethod("onStop").invoke(chartBoostWrapper);
            } catch (Exception ex) {
                Log.e(TAG, "error", ex);
                ACRA.getErrorReporter().handleSilentException(ex);
            }
            Tapjoy.onActivityStop(activity);
        }
    }

    public void trackEvent(String category, String action, String label) {

        if (TRACK) {
            // Only category and action go into the event hit.
            getDefaultGoogleAnalyticsTracker()
                    .send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
        }
    }

    @Override
    public void trackPurchase(String productName, int quantity, double totalRevenue, String currencyCode) {

        if (TRACK) {
            // totalRevenue is sent as given to MAT, Facebook and Apsalar, and quantity reaches
            // none of them. An unknown currency code makes Currency.getInstance throw
            // IllegalArgumentException after the MAT event was already sent, and Apsalar is then
            // skipped.
            MATEvent purchaseEvent = new MATEvent(productName).withRevenue(totalRevenue).withCurrencyCode(currencyCode);
            mobileAppTracker.measureEvent(purchaseEvent);

            // Log purchase with Facebook
            appEventsLogger.logPurchase(BigDecimal.valueOf(totalRevenue), Currency.getInstance(currencyCode));

            Apsalar.event("purchase", "price", totalRevenue);
        }
    }

    public void trackScreen(String screenName) {

        if (TRACK) {
            // Screen "Shop" is sent as "<package name>/Shop". The name is set on the shared
            // tracker before the screen-view hit, so that hit carries it.
            getDefaultGoogleAnalyticsTracker().setScreenName(activity.getPackageName() + "/" + screenName);
            getDefaultGoogleAnalyticsTracker().send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
}
