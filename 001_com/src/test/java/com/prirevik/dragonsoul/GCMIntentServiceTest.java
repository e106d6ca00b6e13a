package com.prirevik.dragonsoul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.prirevik.rpg.RPG;
import com.prirevik.rpg.android.PushNotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private Notification receive(Intent message) {
        RPG.app = null;
        Robolectric.buildIntentService(GCMIntentService.class,
                message.setAction("com.google.android.c2dm.intent.RECEIVE")).create().handleIntent();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void turnsAPushMessageIntoANotification() {
        Notification shown = receive(new Intent().putExtra("messageType", "GUILD_WAR")
                .putExtra("customTitle", "Guild war").putExtra("message", "The war has begun").putExtra("userID", "77"));

        assertEquals("Guild war", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("The war has begun", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(77L, shadowOf(shown.contentIntent).getSavedIntent().getLongExtra("com.prirevik.dragonsoul.userID", 0));
    }

    @Test
    public void aMessageWithoutTitleOrTypeIsAServerUpdateUnderTheAppName() {
        Notification shown = receive(new Intent().putExtra("message", "Maintenance at noon"));

        assertEquals("RPG", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(context.getSharedPreferences(PushNotificationManager.SAVED_NOTIFICATIONS, Context.MODE_PRIVATE)
                .contains("SERVER_UPDATES"));
    }
}
