/*
 * Handles the Play Store install-referrer broadcast, after the Apsalar receiver has done its own
 * handling. It URL-decodes the referrer extra, splits it into key/value pairs, and stores the four
 * utm fields as one pipe-joined string in the "rpgPrefs" preferences. It then forwards the same
 * intent to the Google Analytics and Tune receivers. If a libGDX application is running, it also
 * passes the stored referrer to that application's listener.
 */
package com.prirevik.rpg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.apsalar.sdk.ApsalarReceiver;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.prirevik.rpg.prefs.PrefKey;
import com.tune.TuneTracker;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class SafeApsalarReceiver extends ApsalarReceiver
{
    private static final String logTag = SafeApsalarReceiver.class.getName();
    private static final String noValue = null;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        super.onReceive(context, intent);
        String referrer = intent.getStringExtra("referrer");
        Log.i(logTag, "action: '" + intent.getAction() + "' referrer string: '" + referrer + "'");
        if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction()) && referrer != null)
        {
            try
            {
                // If decoding fails, the raw referrer string is kept and parsing goes on with it.
                referrer = URLDecoder.decode(referrer, "UTF-8");
            }
            catch (UnsupportedEncodingException | IllegalArgumentException e)
            {
                e.printStackTrace();
            }

            Log.i(logTag, "decoded referrer string: " + referrer);

            Map<String, String> map = parseReferrerParams(referrer);
            Log.i(logTag, "referrer map size: " + map.size());
            for (Map.Entry<String, String> entry : map.entrySet())
            {
                Log.i(logTag, "referrer map key: '" + entry.getKey() + "' value: '" + entry.getValue() + "'");
            }

            String utmSource = map.get("utm_source");
            String utmMedium = map.get("utm_medium");
            String utmTerm = map.get("utm_term");
            String utmCampaign = map.get("utm_campaign");
            
            // Nothing is written unless at least one utm field is present, so an earlier stored
            // referrer is left in place.
            if (utmSource != null ||
                utmMedium != null ||
                utmTerm != null ||
                utmCampaign != null)
            {
                SharedPreferences.Editor edit = context.getSharedPreferences("rpgPrefs", Context.MODE_PRIVATE).edit();

                // After encoding, none of the four parts is null. A missing or empty part becomes
                // "none".
                utmSource = encodeReferrerPart(utmSource);
                utmMedium = encodeReferrerPart(utmMedium);
                utmTerm = encodeReferrerPart(utmTerm);
                utmCampaign = encodeReferrerPart(utmCampaign);

                // build install ref key
                String installRef = utmCampaign
                        + "|" + utmSource
                        + "|" + utmMedium
                        + "|" + utmTerm;

                Log.i(logTag, "installRef: '" + installRef + "'");

                edit.putString(PrefKey.INSTALL_REFERRER.name(), installRef);
                // The comparison is made after encoding, so a source of "referral" stays
                // unchanged. The referral code stored is the encoded campaign.
                if (utmSource.equals("referral"))
                {
                    edit.putString(PrefKey.REFERRAL_CODE.name(), utmCampaign);
                }
                edit.apply();
            }

            // These forwards run whether or not any utm fields were found.
            new CampaignTrackingReceiver().onReceive(context, intent);
            new TuneTracker().onReceive(context, intent);
            Application app = Gdx.app;
            // Gdx.app is null when the broadcast arrives while the game is not running. In that
            // case only the preferences are updated.
            if (app != null)
            {
                ((GameApplicationListener) app.getApplicationListener()).onInstallReferrer(getInstallReferrer(app.getPreferences("rpgPrefs")));
            }
            Log.i(logTag, "ref complete");
        }
    }

    private static String encodeReferrerPart(String referrerPart)
    {
        if (referrerPart == null)
        {
            return "none";
        }
        else
        {
            // Backslashes are doubled before each "|" becomes "\p". Because of this order, the
            // backslash of an inserted "\p" is never doubled, and a literal "\p" in the input
            // stays distinct from an escaped pipe.
            referrerPart = referrerPart
                    .replace("\\", "\\\\")
                    .replace("|", "\\p");
            if (referrerPart.length() == 0)
            {
                referrerPart = "none";
            }
            return referrerPart;
        }
    }

    private static Map<String,String> parseReferrerParams(String s)
    {
        // Parsing stops at the first pair that does not split into exactly two parts. Only the
        // pairs before it are kept. For "utm_source=x&flag&utm_term=y", only utm_source is kept.
        // "utm_term=" also stops parsing, because the trailing empty value is dropped by split. A
        // repeated key keeps its last value.
        String[] split = s.split("&");
        Map<String,String> map = new HashMap<>();
        for (String pair : split)
        {
            String[] keyAndValue = pair.split("=");
            if (keyAndValue.length != 2)
            {
                return map;
            }
            map.put(keyAndValue[0], keyAndValue[1]);
        }
        return map;
    }

    public static String getInstallReferrer(Preferences prefs)
    {
        // Returns "" when no referrer has been stored.
        return prefs.getString(PrefKey.INSTALL_REFERRER.name(), "");
    }

    public static String getReferralCode(Preferences prefs)
    {
        return prefs.getString(PrefKey.REFERRAL_CODE.name(), "");
    }
}
