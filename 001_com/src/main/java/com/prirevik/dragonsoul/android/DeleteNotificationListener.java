/*
 * Wipes every entry of the private "rpg_saved_notifications_v2" shared preferences whenever this
 * receiver gets any broadcast; commit writes synchronously, and the static method can also be
 * called directly.
 */
package com.prirevik.dragonsoul.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class DeleteNotificationListener extends BroadcastReceiver {

	public static void clearSavedNotifications(Context c) {
		SharedPreferences.Editor toClear = c.getSharedPreferences("rpg_saved_notifications_v2", Context.MODE_PRIVATE).edit();
		toClear.clear();
		toClear.commit();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		clearSavedNotifications(context);
	}

}
