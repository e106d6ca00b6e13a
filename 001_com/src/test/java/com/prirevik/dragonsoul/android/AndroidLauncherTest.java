package com.prirevik.dragonsoul.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.android.purchasing.GoogleInAppPurchase;
import com.prirevik.rpg.android.social.AndroidFacebookNetwork;
import com.prirevik.rpg.android.social.AndroidGooglePlusNetwork;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {
    /** ACRA, which the launcher starts, takes the uncaught exceptions of the whole JVM: they go back after each test. */
    private final Thread.UncaughtExceptionHandler uncaughtHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler);
        RPG.app = null;
        Gdx.app = null;
    }

    @Test
    public void startsTheGameWithTheAndroidPlatform() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).create().get();

        RPGMain game = RPG.app;
        assertSame(game, launcher.getApplicationListener());
        assertSame(launcher, game.getNativeAccess());
        assertTrue(game.getDeviceInfo() instanceof AndroidDeviceInfo);
        assertEquals("com.prirevik.dragonsoul", game.getDeviceInfo().getPackageName());
        assertTrue(game.getPurchasing() instanceof GoogleInAppPurchase);
        assertTrue(game.getSocialNetworkManager().getFacebook() instanceof AndroidFacebookNetwork);
        assertTrue(game.getSocialNetworkManager().getGooglePlus() instanceof AndroidGooglePlusNetwork);
        assertTrue(game.getTapjoyOfferwall() instanceof AnalyticsTracker);
    }

    @Test
    public void opensWhereTheTappedNotificationLeads() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AndroidLauncher.class)
                .putExtra("com.prirevik.dragonsoul.type", "STAMINA_FULL")
                .putExtra("com.prirevik.dragonsoul.userID", 42L);

        Robolectric.buildActivity(AndroidLauncher.class, intent).create();

        assertEquals("STAMINA_FULL", RPG.app.getNotifType());
    }
}
