package com.prirevik.rpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.prirevik.rpg.prefs.PrefKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SafeApsalarReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private SharedPreferences installReferrer(String referrer) {
        context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        shadowOf(context.getMainLooper()).idle();
        return context.getSharedPreferences("rpgPrefs", Context.MODE_PRIVATE);
    }

    @Test
    public void storesTheReferrerAndTheReferralCode() {
        SharedPreferences prefs = installReferrer("utm_source%3Dreferral%26utm_medium%3Dinvite%26utm_campaign%3DFRIEND42");

        assertEquals("FRIEND42|referral|invite|none", prefs.getString(PrefKey.INSTALL_REFERRER.name(), null));
        assertEquals("FRIEND42", prefs.getString(PrefKey.REFERRAL_CODE.name(), null));
    }

    @Test
    public void aReferrerFromElsewhereHasNoReferralCode() {
        SharedPreferences prefs = installReferrer("utm_source=google-play&utm_campaign=spring|sale");

        assertEquals("spring\\psale|google-play|none|none", prefs.getString(PrefKey.INSTALL_REFERRER.name(), null));
        assertFalse(prefs.contains(PrefKey.REFERRAL_CODE.name()));
    }

    @Test
    public void aPercentSignThatIsNoEscapeKeepsTheReferrer() {
        SharedPreferences prefs = installReferrer("utm_source=google-play&utm_campaign=50%off");

        assertEquals("50%off|google-play|none|none", prefs.getString(PrefKey.INSTALL_REFERRER.name(), null));
    }
}
