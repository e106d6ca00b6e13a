/*
 * Receives GCM callbacks and turns them into stored preferences or local notifications. Incoming
 * messages are unpacked from intent extras into a user ID, a notification type, a title and a
 * text, then passed to PushNotificationManager. Registration stores the ID under
 * PrefKey.REGISTRATION in "rpgPrefs" and flags the device as registered on the server through
 * GCMRegistrar. Unregistration removes the stored ID only while that flag is set.
 */
package com.prirevik.dragonsoul;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.prirevik.common.util.EnumUtils;
import com.prirevik.rpg.android.PushNotificationManager;
import com.prirevik.rpg.util.NotificationHelper.NotificationType;
import com.prirevik.rpg.prefs.PrefKey;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService {

    public GCMIntentService() {
        // The string is handed to the base service as the sender ID whose messages it accepts.
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected final boolean onRecoverableError(Context context, String errorId) {
        return super.onRecoverableError(context, errorId);
    }

    @Override
    protected final void onMessage(Context context, Intent intent) {
        // -1 means no usable user ID and is kept when "userID" is absent or not a decimal long;
        // "42" gives 42, while "12x" leaves -1.
        long userID = -1;
        if (intent.getExtras().containsKey("userID")) {
            try {
                userID = Long.parseLong(intent.getExtras().getString("userID"));
            } catch (NumberFormatException nfe) {
                // Not a valid number, keep -1
            }
        }
        // A missing or unknown "messageType" falls back to SERVER_UPDATES. The raw string is still
        // passed on below, so the manager sees the original value even when it matches no
        // constant.
        NotificationType type = EnumUtils.tryValueOf(NotificationType.class, intent.getExtras().getString("messageType"), NotificationType.SERVER_UPDATES);
        String typeAsString = intent.getExtras().getString("messageType");
        String customTitle = intent.getExtras().getString("customTitle");
        // Null or blank titles such as "  " are replaced by the app name.
        if (customTitle == null || customTitle.trim().length() == 0) {
            customTitle = context.getString(R.string.app_name);
        }
        String message = intent.getExtras().getString("message");
        PushNotificationManager.showPushNotification(context, customTitle, message, type, typeAsString, userID, -1L);
    }

    @Override
    protected final void onRegistered(Context context, String registration) {
        // apply() writes asynchronously, so the stored ID may not be on
        // disk yet when setRegisteredOnServer runs.
        SharedPreferences.Editor editor = context.getSharedPreferences("rpgPrefs", Context.MODE_PRIVATE).edit();
        editor.putString(PrefKey.REGISTRATION.name(), registration);
        editor.apply();
        GCMRegistrar.setRegisteredOnServer(context, true);
    }

    @Override
    protected final void onUnregistered(Context context) {
        // When GCMRegistrar does not report server registration, the stored ID is left untouched.
        if (GCMRegistrar.isRegisteredOnServer(context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("rpgPrefs", Context.MODE_PRIVATE).edit();
            editor.remove(PrefKey.REGISTRATION.name());
            editor.apply();
        }
    }
}
