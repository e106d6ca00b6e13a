package com.prirevik.dragonsoul.android;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gcm.GCMRegistrar;
import com.prirevik.dragonsoul.R;
import com.prirevik.rpg.INative;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.android.PushNotificationManager;
import com.prirevik.rpg.android.purchasing.AmazonInAppPurchase;
import com.prirevik.rpg.android.purchasing.GoogleInAppPurchase;
import com.prirevik.rpg.android.social.AndroidFacebookNetwork;
import com.prirevik.rpg.android.social.AndroidGooglePlusNetwork;
import com.prirevik.rpg.network.messages.BuildSource;
import com.prirevik.rpg.purchasing.IPurchasing;
import com.prirevik.rpg.social.SocialNetworkManager;

import java.util.TimeZone;

import org.acra.ACRA;

/**
 * The start of the game on Android: creates the Android side (device info, analytics, store, social
 * networks, notifications, crash reports) and the game, hands them over, and passes the activity's
 * life on to the social networks and the store. A tap on a notification opens it with the
 * notification's type.
 */
public class AndroidLauncher extends AndroidApplication implements INative {

    /**
     * The sender id GCM registers against (as GCMIntentService).
     */
    private static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * The store app of Amazon: the game installed from it buys through Amazon.
     */
    private static final String AMAZON_INSTALLER = "com.amazon.venezia";

    private RPGMain game;
    private BuildSource source;
    private AndroidDeviceInfo deviceInfo;
    private AnalyticsTracker analyticsTracker;
    private IPurchasing purchasing;
    private GoogleInAppPurchase googlePurchasing;
    private AndroidFacebookNetwork facebookNetwork;
    private AndroidGooglePlusNetwork googlePlusNetwork;
    private PushNotificationManager pushNotificationManager;
    private ErrorSender errorSender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Crash reports and silent exceptions go to the game server once the game is connected.
        ACRA.init(getApplication(), ACRA.getNewDefaultConfig(getApplication()));
        errorSender = new ErrorSender();
        ACRA.getErrorReporter().setReportSender(errorSender);

        deviceInfo = new AndroidDeviceInfo(this);
        facebookNetwork = new AndroidFacebookNetwork(this, savedInstanceState);
        googlePlusNetwork = new AndroidGooglePlusNetwork(this);
        analyticsTracker = new AnalyticsTracker(this, facebookNetwork.getAppEventsLogger());
        if (AMAZON_INSTALLER.equals(getPackageManager().getInstallerPackageName(getPackageName()))) {
            source = BuildSource.AMAZON;
            purchasing = new AmazonInAppPurchase(this, analyticsTracker);
        } else {
            source = BuildSource.GOOGLE;
            googlePurchasing = new GoogleInAppPurchase(this, analyticsTracker);
            purchasing = googlePurchasing;
        }
        pushNotificationManager = new PushNotificationManager(this);

        game = new RPGMain(this, deviceInfo, purchasing,
                new SocialNetworkManager(facebookNetwork, googlePlusNetwork, null, null), null, analyticsTracker,
                null, analyticsTracker, null, source, getString(R.string.server_address));
        readNotification(getIntent());

        initialize(game, new AndroidApplicationConfiguration());
        // Reads the libGDX preferences, so after initialize.
        deviceInfo.init(this);
        AndroidBug5497Workaround.assistActivity(this);
        // Runs on the render thread after the game's create, which makes the network provider.
        postRunnable(new Runnable() {
            @Override
            public void run() {
                errorSender.setNetworkProvider(game.getNetworkProvider());
            }
        });
    }

    /**
     * Called by AndroidDeviceInfo (on its own thread) once it has read all of the device's values.
     */
    public void deviceInfoReady() {
        errorSender.setDeviceID(deviceInfo.getDeviceID());
    }

    /**
     * The game shows where the notification's type leads; the opening is tracked with the id the
     * notification carries.
     */
    private void readNotification(Intent intent) {
        String type = intent.getStringExtra(getPackageName() + ".type");
        if (type != null) {
            game.setNotifType(type);
            analyticsTracker.trackEvent("notification", type,
                    Long.toString(intent.getLongExtra(getPackageName() + ".userID", 0)));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readNotification(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        googlePlusNetwork.onStart();
        analyticsTracker.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        facebookNetwork.onResume();
        analyticsTracker.onResume();
    }

    @Override
    protected void onPause() {
        facebookNetwork.onPause();
        analyticsTracker.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        googlePlusNetwork.onStop();
        analyticsTracker.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        facebookNetwork.onDestroy();
        analyticsTracker.onDestroy();
        if (googlePurchasing != null) {
            googlePurchasing.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        facebookNetwork.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (googlePurchasing != null && googlePurchasing.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        facebookNetwork.onActivityResult(requestCode, resultCode, data);
        googlePlusNetwork.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleSilentException(Throwable throwable) {
        ACRA.getErrorReporter().handleSilentException(throwable);
    }

    @Override
    public void loadURL(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void openReviewApp() {
        loadURL((source == BuildSource.AMAZON ? "amzn://apps/android?p=" : "market://details?id=") + getPackageName());
    }

    @Override
    public boolean showReviewPrompt() {
        // Android has no review prompt of its own: the game shows its own.
        return false;
    }

    @Override
    public void registerForPushNotifications() {
        GCMRegistrar.register(this, GCM_SENDER_ID);
    }

    @Override
    public void queueNotification(String type, long time, String text) {
        pushNotificationManager.addNotification(this, type, time, text);
    }

    @Override
    public void removeQueuedNotification(String type) {
        pushNotificationManager.removeNotification(this, type);
    }

    @Override
    public void setWakeLock(final boolean wakeLock) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (wakeLock) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }

    /**
     * True on a network that costs by the byte (e.g. mobile data).
     */
    @Override
    public boolean shouldRestrictDataUsage() {
        return ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).isActiveNetworkMetered();
    }

    @Override
    public CharSequence getSystemDeprecationMessage() {
        return null;
    }

    @Override
    public long getTimeZoneOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }
}
