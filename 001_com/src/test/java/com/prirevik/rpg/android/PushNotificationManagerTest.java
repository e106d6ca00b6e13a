package com.prirevik.rpg.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Queues a notification of the type due now, as INative.queueNotification does, and lets its alarm fire. */
    private void queueAndFire(String type, String text) {
        long due = System.currentTimeMillis();
        new PushNotificationManager(context).addNotification(context, type, due, text);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(due, alarm.getTriggerAtMs());
        alarms.fireAlarm(alarm);
        shadowOf(context.getMainLooper()).idle();
    }

    @Test
    public void showsAQueuedNotificationWhenItsAlarmFires() {
        queueAndFire("STAMINA_FULL", "Your stamina is full");

        assertEquals(1, shadowOf(notifications).size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Your stamina is full", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void aTypeThePlayerTurnedOffIsNotShown() {
        context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("NOTIF_STAMINA_FULL", false).commit();

        queueAndFire("STAMINA_FULL", "Your stamina is full");

        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
