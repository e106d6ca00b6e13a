/*
 * Catches the Play Store install-referrer broadcast, URL-decodes the referrer and splits it into
 * utm key/value pairs. When any of source, medium, term or campaign is present, it writes them to
 * the "rpgPrefs" store as one "campaign|source|medium|term" string, plus a referral code when the
 * source is "referral". The base class handles the intent first. The intent then goes to the
 * Google Analytics campaign receiver and one more receiver. Finally the running game, if any,
 * receives the stored string read back through getInstallReferrer.
 */
package com.prirevik.dragonsoul;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.apsalar.sdk.ApsalarReceiver;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.prirevik.dragonsoul.prefs.PrefKey;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class SafeApsalarReceiver extends ApsalarReceiver {

    /** Source prefixed to every install referrer; null means none. */
    private static final String defaultSource = null;
    private static final String logTag = SafeApsalarReceiver.class.getName();

    public static String getInstallReferrer(Preferences prefs) {
        // With defaultSource null, this yields "" when nothing is stored; otherwise the fallback
        // fills only the source field, in the same four-field layout that onReceive writes.
        String defaultString = defaultSource == null ? "" : "none|" + defaultSource + "|none|none";
        return prefs.getString(PrefKey.INSTALL_REFERRER.name(), defaultString);
    }

    /**
     * Splits on "&" and then on "=". It stops at the first piece that does not split into exactly
     * two parts, so "a=1&b&c=3" gives only {a=1}. A later duplicate key overwrites an earlier one.
     */
    static Map<String, String> parseReferrer(String referrer) {
        String[] params = referrer.split("&");
        Map<String, String> map = new HashMap<String, String>();
        for (String param : params) {
            String[] kv = param.split("=");
            if (kv.length != 2) {
                break;
            }
            map.put(kv[0], kv[1]);
        }
        return map;
    }

    public static String getReferralCode(Preferences prefs) {
        return prefs.getString(PrefKey.REFERRAL_CODE.name(), "");
    }

    private String escapeValue(String value) {
        if (value == null) {
            return "none";
        }
        // Backslashes are doubled before "|" becomes "\p", so a literal "\p" in the input turns
        // into "\\p" and stays distinct; "a|b" becomes "a\pb". Null and empty input both become
        // "none", so no field is ever blank.
        String ret = value.replace("\\", "\\\\").replace("|", "\\p");
        if (ret.length() == 0) {
            ret = "none";
        }
        return ret;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        String referrerString = intent.getStringExtra("referrer");
        Log.i(logTag, "action: '" + intent.getAction() + "' referrer string: '" + referrerString + "'");
        // Any other action, or a missing referrer extra, ends after the base class handling.
        if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction()) && referrerString != null) {

            try {
                // If decoding throws, the undecoded string is parsed as is.
                referrerString = URLDecoder.decode(referrerString, "UTF-8");
            }
            catch (java.io.UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            Log.i(logTag, "decoded referrer string: " + referrerString);

            // Parse utm params from string:
            Map<String, String> referrerMap = parseReferrer(referrerString);
            Log.i(logTag, "referrer map size: " + referrerMap.size());
            for (Map.Entry<String, String> e : referrerMap.entrySet()) {
                Log.i(logTag, "referrer map key: '" + e.getKey() + "' value: '" + e.getValue() + "'");
            }

            String source = referrerMap.get("utm_source");
            String medium = referrerMap.get("utm_medium");
            String term = referrerMap.get("utm_term");
            String name = referrerMap.get("utm_campaign");

            // When a default source is set, it replaces a missing source or is prefixed to a given
            // one, so default "x" with source "y" gives "x:y".
            if (defaultSource != null) {
                if (source == null) {
                    source = defaultSource;
                } else {
                    source = defaultSource + ":" + source;
                }
            }
            // Nothing is written when all four utm fields are missing, so an earlier stored
            // referrer stays.
            if (!(source == null && medium == null && term == null && name == null)) {

                SharedPreferences prefs = context.getSharedPreferences("rpgPrefs", 0);
                SharedPreferences.Editor editor = prefs.edit();

                // Store the install referrer as campaign|source|medium|term:
                String safeSource = escapeValue(source);
                String safeMedium = escapeValue(medium);
                String safeTerm = escapeValue(term);
                String safeName = escapeValue(name);
                // "utm_source=referral&utm_campaign=ABC" gives "ABC|referral|none|none" and stores
                // "ABC" as the referral code.
                String installRef = safeName + "|" + safeSource + "|" + safeMedium + "|" + safeTerm;
                Log.i(logTag, "installRef: '" + installRef + "'");
                editor.putString(PrefKey.INSTALL_REFERRER.name(), installRef);
                // Store referral code (if given):
                if (safeSource.equals("referral")) {
                    editor.putString(PrefKey.REFERRAL_CODE.name(), safeName);
                }
                // commit writes synchronously, so the libGDX preferences read below already sees
                // the new value.
                editor.commit();
            }

            new com.google.android.gms.analytics.CampaignTrackingReceiver().onReceive(context, intent);

            new com.b.l().onReceive(context, intent);
            Application app = Gdx.app;
            if (app != null) {
                DragonSoulGame2 game = (DragonSoulGame2)app.getApplicationListener();
                // The cast assumes the listener is a DragonSoulGame2; when Gdx.app is null this
                // step is skipped and only the stored preference remains.
                game.setInstallReferrer(getInstallReferrer(app.getPreferences("rpgPrefs")));
            }
            Log.i(logTag, "ref complete");
        }
    }
}
