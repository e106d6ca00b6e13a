/*
 * Collects device, network, app-version and install-referral details on Android and serves them
 * through the DeviceInfo getters. The constructor fills only the device id, package name and
 * version fields, so init must run before the other cached getters return anything but null or
 * zero. init reads its values on the calling thread and then starts a background lookup of the
 * advertising id. When that lookup ends it sets isInitialized and calls the launcher's
 * deviceInfoReady. onPermissionGranted repeats the email, IMEI and device id reads after a runtime
 * permission is granted later.
 */
package com.prirevik.dragonsoul.android;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.prirevik.rpg.RPGMain;
import com.prirevik.dragonsoul.R;
import com.prirevik.rpg.SafeApsalarReceiver;
import com.prirevik.rpg.network.messages.Platform;
import com.prirevik.rpg.util.DeviceInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

public class AndroidDeviceInfo implements DeviceInfo {

    /**
     * getUniquePhoneIdentifier discards any ANDROID_ID that matches this whole pattern
     * (Pattern.matches anchors it to the entire string) and falls back to the telephony device id
     * and then the Wi-Fi MAC address.
     */
    private static final String BAD_DEVICE_ID_REGEX = "9774d56d682e549c|dead00beef|null|42a4484db2fea1d1|6db4aa2ac2ed4040|Android";

    AndroidLauncher context;

    private String carrierName;
    private String deviceID;
    private String email;
    private String imei;

    private boolean isConnectedToCell;
    private boolean isConnectedToWiFi;

    private Platform platform = Platform.ANDROID;

    private String referalData;
    private String referralCode;
    private String registrationID;

    private int sDKVersion;
    private int screenSize;
    private String systemDescription;
    private String systemVersion;
    private String uniqueIdentifier;

    private String networkType;

    private String phoneModel;

    private String packageName;
    private int fullVersion;
    private String displayVersion;

    private String aPSSID;
    private String aPMacAddress;

    /**
     * The advertising-id thread writes these and other threads read them, hence the atomic
     * holders; they stay at "" and false if the lookup fails.
     */
    AtomicReference<String> advertiserID = new AtomicReference<String>("");
    AtomicBoolean limitAdTracking = new AtomicBoolean();

    // true if we have ever initialized device info (which is done on a different thread)
    private boolean initialized = false;

    /**
     * Computes the fallback-chained device id at once, so getDeviceID works before init has run.
     */
    public AndroidDeviceInfo(AndroidLauncher context) {
        this.context = context;

        deviceID = getUniquePhoneIdentifier(context);
        // packageName must be assigned before the two version lookups, because both call
        // getPackageName(), which returns this field.
        this.packageName = context.getPackageName();
        this.fullVersion = getVersion(context);
        this.displayVersion = getDisplayVersion(context);
    }

    /**
     * Starts a new thread on each call, because the advertising-id client blocks and may not run
     * on the main thread. The finally block marks the info initialized and notifies the launcher
     * even when the lookup throws, in which case the id stays "".
     */
    private void getAdvertiserID()   {
        new Thread(
                new Runnable() {
                    public void run() {
                        try {
                            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
                            advertiserID.set(info.getId());
                            limitAdTracking.set(info.isLimitAdTrackingEnabled());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }  finally {
                            setInitialized(true);
                            context.deviceInfoReady();
                        }
                    }
                }
        ).start();
    }

    /**
     * Returns the first account name that matches the platform email pattern, or "" when
     * GET_ACCOUNTS is not granted or no account name is an address.
     */
    private String getDevicePrimaryEmail(Context context) {
        if (context.checkSelfPermission(android.Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
            Account[] accounts = AccountManager.get(context).getAccounts();
            for (Account account : accounts) {
                if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                    return account.name;
                }
            }
        }
        return "";
    }

    /**
     * Fallback chain: ANDROID_ID, then the telephony device id if READ_PHONE_STATE is granted,
     * then the current Wi-Fi MAC address passed through RPGMain.nullCheck. Each later step runs
     * only when the earlier ones gave null, and a pattern match counts as null.
     */
    private String getUniquePhoneIdentifier(Context c) {
        String androidId = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null && Pattern.matches(BAD_DEVICE_ID_REGEX, androidId))
            androidId = null;

        if (androidId == null) {
            TelephonyManager telephonyManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);

            if (c.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                androidId = telephonyManager.getDeviceId();
            }

            if (androidId == null) {
                final WifiManager wifiManager = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
                androidId = RPGMain.nullCheck(wifiManager.getConnectionInfo().getMacAddress());
            } else {
                androidId = androidId.replace("\\W", "");
            }
        }
        return androidId;
    }

    /**
     * Returns the manifest versionCode, or 0 if the package lookup throws.
     */
    private int getVersion(Context c) {
        int version = 0;
        try {
            version = c.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public String getAdvertisingIdentifier() {
        return advertiserID.get();
    }

    public String getBuildTime() {
        return context.getString(R.string.build_time);
    }

    public String getCarrierName() {
        return carrierName;
    }

    @Override
    public String getDeviceID() {
        return deviceID;
    }

    public String getDisplayVersion() {
        return displayVersion;
    }

    /**
     * Same lookup as getVersion but for versionName, giving "" on failure; the constructor caches
     * its result in displayVersion.
     */
    public String getDisplayVersion(Context c) {
        String vers = "";
        try {
            vers = c.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vers;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public int getFullVersion() {
        return fullVersion;
    }

    public String getImei() {
        return imei;
    }

    public String getNetworkType() {
        return networkType;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getPhoneName() {
        return null;
    }

    public Platform getPlatform() {
        return platform;
    }

    public String getReferalData() {
        return referalData;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getRegistrationID() {
        return registrationID;
    }

    public int getScreenSize() {
        return screenSize;
    }

    /**
     * Hashes the first signing certificate of this package with the "SHA" digest and returns the
     * digest Base64-encoded; the loop returns on its first pass, so later signatures are never
     * read. Returns "" after logging when there are no signatures or any step throws.
     */
    public String getSignature() {
        try {
            Signature[] sigs = context.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            for (int index = 0; index < sigs.length; index++) {
                Signature sig = sigs[index];
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(sig.toByteArray());
                return new String(Base64.encode(md.digest(), 0));
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }

        return "";
    }

    public String getSystemDescription() {
        return systemDescription;
    }

    /**
     * Milliseconds since boot, counting deep sleep, so differences stay valid while the device
     * sleeps but not across reboots.
     */
    public long getSystemTime() {
        return SystemClock.elapsedRealtime();
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    @Override
    public int getSystemVolume() {
        // Raw music-stream volume index on the device's own scale, not a fraction.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public String getaPMacAddress() {
        return aPMacAddress;
    }

    public String getaPSSID() {
        return aPSSID;
    }

    public int getsDKVersion() {
        return sDKVersion;
    }

    /**
     * Needs Gdx.app to be set, since it reads libGDX preferences, and uses the telephony, Wi-Fi
     * and connectivity services. It refills every cached field except the device id, package and
     * versions; email stays "" and IMEI null until the matching permissions are granted.
     */
    public void init(Context c) {

        email = getDevicePrimaryEmail(c);

        TelephonyManager telephonyManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        WifiManager wifiManager = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        WifiInfo info = wifiManager.getConnectionInfo();
        // The SSID and MAC keep their earlier values, null on the first run, when no connection
        // info is available.
        if (info != null) {
            aPSSID = info.getSSID();
            aPMacAddress = info.getMacAddress();
        }

        // EDGE, GPRS and UMTS are all reported as "GPRS"; any other type is sent as its numeric
        // constant, so LTE, whose constant is 13, becomes "OTHER:13".
        switch (telephonyManager.getNetworkType()) {
        case TelephonyManager.NETWORK_TYPE_EDGE:
            networkType = "GPRS";
            break;
        case TelephonyManager.NETWORK_TYPE_GPRS:
            networkType = "GPRS";
            break;
        case TelephonyManager.NETWORK_TYPE_UMTS:
            networkType = "GPRS";
            break;
        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            networkType = "UNKNOWN";
            break;
        default:
            networkType = "OTHER:" + telephonyManager.getNetworkType();
            break;
        }

        // Reset first so a missing permission leaves null instead of an earlier IMEI.
        this.imei = null;
        if (c.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            imei = telephonyManager.getDeviceId();
        }
        if (this.imei != null) {
            this.imei = this.imei.replace("\\W", "");
        }

        this.sDKVersion = Build.VERSION.SDK_INT;
        // Unlike deviceID, this is the raw ANDROID_ID with no pattern check or fallback, and it
        // may be null.
        this.uniqueIdentifier = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);

        this.isConnectedToWiFi = wifi.isConnected();

        // True only in the DATA_CONNECTED state; connecting or suspended states count as false.
        this.isConnectedToCell = telephonyManager.getDataState() == TelephonyManager.DATA_CONNECTED;

        this.carrierName = telephonyManager.getNetworkOperatorName();

        this.systemDescription = Build.ID + "," + Build.PRODUCT;

        this.phoneModel = Build.MODEL;

        // Keeps only the size bits of screenLayout, giving the Configuration size class: 1 small,
        // 2 normal, 3 large, 4 xlarge, or 0 when undefined.
        this.screenSize = (c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);

        this.systemVersion = Build.VERSION.RELEASE;

        // Referral values are read through SafeApsalarReceiver from the libGDX "rpgPrefs"
        // preferences.
        Preferences pref = Gdx.app.getPreferences("rpgPrefs");
        referalData = SafeApsalarReceiver.getInstallReferrer(pref);
        referralCode = SafeApsalarReceiver.getReferralCode(pref);

        registrationID = GCMRegistrar.getRegistrationId(c);

        // Started last, so isInitialized turns true only after every field above is set and the
        // advertising-id lookup has ended.
        getAdvertiserID();
    }

    public boolean isConnectedToCell() {
        return isConnectedToCell;
    }

    public boolean isConnectedToWiFi() {
        return isConnectedToWiFi;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    public boolean limitAdTracking() {
        return limitAdTracking.get();
    }

    /**
     * Repeats the reads that were skipped while a runtime permission was missing; permissions
     * other than these two are ignored.
     */
    public void onPermissionGranted(String permission) {
        switch (permission) {
            case Manifest.permission.GET_ACCOUNTS:
                email = getDevicePrimaryEmail(context);
                break;

            case Manifest.permission.READ_PHONE_STATE:
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = telephonyManager.getDeviceId();
                if (imei != null) {
                    imei = imei.replace("\\W", "");
                }

                // Recomputed because the telephony step of the fallback chain can only succeed
                // once READ_PHONE_STATE is granted; the result changes only when ANDROID_ID was
                // missing or rejected.
                deviceID = getUniquePhoneIdentifier(context);
                break;
        }

    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
}
