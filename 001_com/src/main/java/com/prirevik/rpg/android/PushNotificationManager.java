/*
 * Schedules, shows and clears the app's local notifications using two SharedPreferences files and
 * an AlarmManager wake-up that broadcasts back to this receiver. addNotification queues an entry
 * as "time:message" and pulls the alarm earlier when needed. When the alarm fires,
 * checkAllQueuedNotifications shows each due entry through showNotification, retires expired
 * entries and returns the next time for setNextAlarmTime. showPushNotification acts only while the
 * app is not running: it records the message in the saved-notifications file, may queue a REMOVAL
 * entry, and posts one combined inbox-style notification. Every post uses one notification ID, so
 * each new post replaces the previous one.
 */
package com.prirevik.rpg.android;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.RingtoneManager;

import com.prirevik.common.util.Pair;
import com.prirevik.common.util.EnumUtils;
import com.prirevik.dragonsoul.R;
import com.prirevik.dragonsoul.android.AndroidLauncher;
import com.prirevik.dragonsoul.android.DeleteNotificationListener;
import com.prirevik.dragonsoul.util.NotificationContent;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.util.NotificationHelper.NotificationType;
import com.prirevik.rpg.util.UserPref;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class PushNotificationManager extends BroadcastReceiver {

	/**
	 * Prefs file mapping a notification type name to "time:message"; it supplies the lines of the
	 * combined notification, and expired REMOVAL entries prune it.
	 */
	public final static String SAVED_NOTIFICATIONS = "rpg_saved_notifications_v2";

	private static final String NOTIFS_ENABLED_KEY = "rpg_notifs_enabled";

	/**
	 * Queue prefs file: keys whose first ':'-separated part names a type, with "dueTime:message"
	 * values; "REMOVAL:TYPE" keys with "TYPE:expiryTime:analyticsID" values; and the stored next
	 * alarm time under NEXT_KEY.
	 */
	private static final String NOTIFICATION_QUEUE_KEY = "rpg_notifs_queue";
	private static final String NEXT_KEY = "next_notif_time";
	/**
	 * Separates fields in keys and values; generateNotification keeps only the second field, so a
	 * message containing ':' is cut at that colon when read back.
	 */
	private static final String DELIMITER = ":";
	/**
	 * Every post and cancel in this class uses this one ID, so a new post replaces the one already
	 * shown.
	 */
	private static final int NOTIFICATION_ID = 1;
	
	// Newest first
	private static final Comparator<Pair<Long, String>> NOTIFICATION_COMPARATOR = new Comparator<Pair<Long, String>>() {
		@Override
		public int compare(Pair<Long, String> lhs, Pair<Long, String> rhs) {
			// The reversed comparison puts larger timestamps first: times 100 and 200 sort as 200,
			// 100.
			return rhs.getFirst().compareTo(lhs.getFirst());
		}
	};
	
	/**
	 * When created by code, re-arms the alarm from the stored next time, which is Long.MAX_VALUE
	 * if none was saved.
	 */
	public PushNotificationManager(Context context) {
		startAlarm(context);
	}

	/**
	 * The system uses this no-argument form to instantiate the receiver when the alarm broadcast
	 * arrives.
	 */
	public PushNotificationManager() {
	}

	public static boolean isAppRunning() {
		// Check app's state
		RPGMain instance = RPG.app;

		// showPushNotification posts nothing while this returns true.
		return instance != null && instance.isStopped() == false;
	}
	
	/**
	 * Gets if we should enable the passed in type of notification.
	 */
	public static boolean isNotificationEnabled(Context context, NotificationType notifType) {

		SharedPreferences userPreferences = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
		// Types with no matching user preference are always allowed.
		if (userPreferences == null || UserPref.getPrefForNotif(notifType) == null) {
			// Let other types pass through.
			return true;
		}
		
		// A preference that was never written counts as enabled.
		return userPreferences.getBoolean(UserPref.getPrefForNotif(notifType).name(), true);
	}
	
	protected static PendingIntent getDeleteIntent(Context context) {
		// Broadcast to DeleteNotificationListener when the user dismisses the notification
		Intent intent = new Intent(context, DeleteNotificationListener.class);
		// FLAG_CANCEL_CURRENT replaces any earlier delete intent with request code 0.
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
	}
	
	/**
	 * Builds one inbox-style notification from all saved entries, or returns null when there are
	 * no saved lines and message is empty. An empty title becomes the title of the newest saved
	 * type, and an empty message becomes the newest saved line.
	 */
	private static Notification generateNotification(Context context, String title, String message, long notificationAnalyticsID, String pushNotificationType, boolean clearRepeats) {
		Notification result = null;
		SharedPreferences savedNotifications = getSavedNotifications(context);
		List<Pair<Long, String>> body = new ArrayList<>();
		List<Pair<Long, String>> types = new ArrayList<>();
		for (String key : savedNotifications.getAll().keySet()) {
			// Entries whose time does not parse are skipped and times of zero or less are dropped;
			// info is only the text between the first and second ':'.
			String[] savedParts = savedNotifications.getString(key, "").split(DELIMITER);
			long time = 0;
			try {
				time = Long.parseLong(savedParts[0]);
			} catch (Exception e) {
				continue;
			}
			
			String info = "";
			if (savedParts.length >= 2) {
				info = savedParts[1];
			}
			
			if (time > 0) {
				body.add(new Pair<Long, String>(time, info));
				types.add(new Pair<Long, String>(time, key));
			}
		}
		
		// Sorting newest first makes body's first element the newest line and types' first element
		// the newest type key.
		Collections.sort(body, NOTIFICATION_COMPARATOR);
		Collections.sort(types, NOTIFICATION_COMPARATOR);
		
		if (title.isEmpty()) {
			if (types.size() > 0) {
				// The newest saved key is a type name, looked up with INVALID as the fallback.
				String[] splits = types.get(0).getSecond().split(DELIMITER);
				if (splits.length > 0) {
					title = NotificationContent.getTitle(EnumUtils.tryValueOf(NotificationType.class, splits[0], NotificationType.INVALID)).toString();
				}
			} else {
				title = NotificationContent.getTitle(NotificationType.INVALID).toString();
			}
		}
		
		LinkedList<String> info = new LinkedList<String>();
		for (Pair<Long, String> pair : body) {
			String key = pair.getSecond();
			info.add(key);
		}
		
		// With nothing saved and no explicit message there is nothing to show, so result stays
		// null and callers cancel the notification.
		if (!info.isEmpty() || !message.isEmpty()) {
			if (message.length() == 0) {
				message = info.getFirst();
			}
			
			Notification.InboxStyle inboxStyle = new Notification.InboxStyle();
			inboxStyle.setBigContentTitle(title);
			for (String line : info) {
				inboxStyle.addLine(line);
			}
			
			final int numNotifs = info.size();
			if (numNotifs > 1) {
				// Example: three saved lines turn "Title" into "Title (3)"; a single line leaves
				// it unchanged.
				title = title + " (" + numNotifs + ")";
			}
			Intent notificationIntent = new Intent(context, AndroidLauncher.class);
			// Pass the notification type and user ID on to the launcher
			notificationIntent.putExtra(context.getPackageName() + ".type", pushNotificationType);
			// The user ID extra is added only for positive IDs; queue checks pass 0, so their taps
			// carry only the type.
			if (notificationAnalyticsID > 0) {
				notificationIntent.putExtra(context.getPackageName() + ".userID", notificationAnalyticsID);
			}
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			
			// The time-based request code gives each post its own PendingIntent, so an earlier
			// post's extras are not reused.
			PendingIntent contentIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			
			// setOnlyAlertOnce follows clearRepeats: a refresh after a removal passes true, so
			// updating the shown notification does not sound again, while a new post passes false.
			result = new Notification.Builder(context)
				.setContentTitle(title)
				.setContentText(message)
				.setSmallIcon(R.drawable.notif_icon)
				.setContentIntent(contentIntent)
				.setDeleteIntent(getDeleteIntent(context))
				.setAutoCancel(true)
				.setWhen(System.currentTimeMillis())
				.setStyle(inboxStyle)
				.setNumber(numNotifs)
		        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
		        .setColor(context.getResources().getColor(R.color.notification_accent))
		        .setLights(context.getResources().getColor(R.color.notification_accent), 1000, 1000)
		        .setOnlyAlertOnce(clearRepeats)
		        .build();
		}
		
		return result;
		
	}
	
	public static void showNotification(Context context, CharSequence title, CharSequence message, NotificationType notificationType, long notificationAnalyticsID) {
		// Uses the type's name as the push type and the type's configured delay as the removal
		// delay.
		PushNotificationManager.showPushNotification(context, title.toString(), message.toString(), notificationType, notificationType.name(), notificationAnalyticsID, NotificationContent.getDelay(notificationType));
	}

	/**
	 * Example: at time 1000 with delayMillis 500 for type TYPE, the queue gets "REMOVAL:TYPE" →
	 * "TYPE:1500:id" and the saved file gets TYPE → "1000:message".
	 */
	public static void showPushNotification(Context context, String title, String message, NotificationType notificationType, String pushNotificationType, long notificationAnalyticsID, long delayMillis) {
		//filter out remove, invalid, and disabled notifications
		if (notificationType == NotificationType.INVALID
		|| notificationType == NotificationType.REMOVAL
		|| !isNotificationEnabled(context, notificationType)) {
			return;
		}
		
		if (!isAppRunning()) {

			long time = System.currentTimeMillis();
			
			String typeName = notificationType.name();
			String destTime = Long.toString(time + delayMillis);
			
			// No removal entry is queued for a zero or negative delay, so the queue check never
			// expires this saved line.
			if (delayMillis > 0) {
				SharedPreferences notificationData = getNotificationData(context);
				Editor edit = notificationData.edit();
				String removalKey = NotificationType.REMOVAL.name() + DELIMITER + typeName;
				String removalValue = typeName + DELIMITER + destTime + DELIMITER + Long.toString(notificationAnalyticsID);
				edit.putString(removalKey, removalValue);
				edit.commit();
			}
			
			SharedPreferences savedNotifications = getSavedNotifications(context);
			Editor edit = savedNotifications.edit();
			// Keyed by type name, so a newer message of the same type replaces the older line.
			edit.putString(typeName, time + DELIMITER + message);
			edit.commit();
			
			// Built after the commit, so the new line is among the lines read back.
			Notification notification = generateNotification(context, title, message, notificationAnalyticsID, pushNotificationType, false);
			if (notification != null) {
				int notifyID = NOTIFICATION_ID;
				
				NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);			
				
				mNotificationManager.notify(notifyID, notification);
			} else {
				((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
			}
		}
	}
	
	public void startAlarm(Context context) {
		long nextNotificationTime = getNextNotificationTime(context);
		setNextAlarmTime(context, nextNotificationTime);
	}
	
	/**
	 * Sets the time to wake up at to check the notifications
	 */
	public static void setNextAlarmTime(Context context, long time) {
		SharedPreferences notificationData = getNotificationData(context);
		Editor edit = notificationData.edit();
		edit.putLong(NEXT_KEY, time);
		edit.commit();
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		// The same component, request code 0 and no flags yield the same PendingIntent each time,
		// so set replaces the earlier alarm instead of adding another; RTC_WAKEUP fires at
		// wall-clock time and wakes the device.
		Intent intent = new Intent(context, PushNotificationManager.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);		
	}
	
	public static SharedPreferences getNotificationData(Context context) {
		return context.getSharedPreferences(NOTIFICATION_QUEUE_KEY, Context.MODE_PRIVATE);
	}
	
	public static SharedPreferences getSavedNotifications(Context context){
		return context.getSharedPreferences(SAVED_NOTIFICATIONS, Context.MODE_PRIVATE);
	}
	
	public static long getNextNotificationTime(Context context) {
		// Long.MAX_VALUE stands for "no time stored yet", so any real time passed to
		// addNotification is earlier and sets an alarm.
		long defaultTime = Long.MAX_VALUE;
		SharedPreferences notificationData = getNotificationData(context);
		long nextTime = notificationData.getLong(NEXT_KEY, defaultTime);
		
		return nextTime;
	}
	
	public static void clearCurrentNotifications(Context context) {
		NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels every notification the app has posted before handing off to
		// DeleteNotificationListener.
		nManager.cancelAll();
		
		DeleteNotificationListener.clearSavedNotifications(context);
	}
	
	/**
	 * Sets if the user wants to receive notifications at all
	 */
	public void setNotificationsEnabled(Context context, boolean shouldEnable) {
		// Writes to the same "UserPrefs" file that isNotificationEnabled reads, under its own key.
		SharedPreferences prefs = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
		Editor edit = prefs.edit();
		edit.putBoolean(NOTIFS_ENABLED_KEY, shouldEnable);
		edit.commit();
	}
	
	public void removeNotification(Context context, String key) {
		SharedPreferences notificationData = getNotificationData(context);
		Editor edit = notificationData.edit();
		// Only the queue entry is removed; the stored next alarm time is left unchanged.
		edit.remove(key);
		edit.commit();
	}
	
	public void addNotification(Context context, String key, long time, String message) {
		SharedPreferences notificationData = getNotificationData(context);
		Editor edit = notificationData.edit();
		// checkAllQueuedNotifications shows the entry only if the key's first ':'-separated part
		// is a NotificationType name; other keys take the INVALID branch and stay queued.
		edit.putString(key, String.valueOf(time) + DELIMITER + message);
		edit.commit();
		
		// If we add a notification sooner then want to wake up for it, set a new alarm from it
		if (time < getNextNotificationTime(context)) {
			setNextAlarmTime(context, time);
		}
	}
	
	/**
	 * Checks all of the notifications in the queue 
	 * @return next notification time
	 */
	public long checkAllQueuedNotifications(Context context) {
		// Scans the queue once and returns the earliest pending time, or Long.MAX_VALUE when
		// nothing is pending.
		SharedPreferences notificationData = getNotificationData(context);
		
		SharedPreferences savedNotifications = getSavedNotifications(context);
		Editor savedEditor = savedNotifications.edit();
		
		Set<String> keySet = notificationData.getAll().keySet();
		// Removals are collected here and applied after the loop, rather than changing the prefs
		// while iterating their key set.
		Set<String> toRemove = new HashSet<String>();

		long currentTime = System.currentTimeMillis();
		long nextTime = Long.MAX_VALUE;		
		
		for (String key : keySet) {
			
			String[] splits = key.split(DELIMITER);
			if (splits.length > 0) {
				NotificationType notifType = EnumUtils.tryValueOf(NotificationType.class, splits[0], NotificationType.INVALID);
				try {
					// A parse or index failure in either branch is caught below, and that entry is
					// dropped.
					switch (notifType) {
					case INVALID:
						break;
					case REMOVAL:
						//removal of old notifications
						String[] removalParts = notificationData.getString(key, "").split(DELIMITER);
						// The value layout is TYPE:expiryTime:analyticsID, so parts 1 and 2 are
						// parsed as numbers.
						long time = Long.parseLong(removalParts[1]);
						if (time < currentTime) {
							// An expired removal deletes that type's saved line and rebuilds the
							// combined notification without it; the REMOVAL entry itself is not
							// added to toRemove.
							savedEditor.remove(removalParts[0]);
							savedEditor.commit();
							
							refreshPushNotification(context, Long.parseLong(removalParts[2]));
						} else {
							// Looking for the next notification time
							nextTime = Math.min(time, nextTime);
						}
						break;
					default:
						//actual notifications
						long delay = NotificationContent.getDelay(notifType, key);
						String out = notificationData.getString(key, "");
						String[] outParts = out.split(DELIMITER);
						
						// The value is dueTime:message, and getMessage below receives the whole
						// value.
						long dueTime = Long.parseLong(outParts[0]);
						if (dueTime < currentTime) {
							//if the time has passed, add it to the remove list, and send it along
							toRemove.add(key);
							CharSequence title = NotificationContent.getTitle(notifType);
							CharSequence message = NotificationContent.getMessage(notifType, out);
							// Analytics ID 0 means the tap intent gets no user ID extra.
							// showNotification still posts nothing if the app is running or the
							// type is disabled, but the entry is removed either way.
							showNotification(context, title, message, notifType, 0);
							
							// Schedule the next check from the type's delay
							delay = NotificationContent.getDelay(notifType);
							if (delay > 0) {
								// Example: a type delay of 60000 ms asks for another check a
								// minute from now, unless an earlier due time is found.
								nextTime = Math.min(nextTime, delay + System.currentTimeMillis());
							}
						} else {
							//otherwise, set it for the next alarm
							nextTime = Math.min(dueTime, nextTime);
						}
						
						break;
					}
				}
				catch (Throwable t) {
					// Malformed entries are dropped so they cannot fail again on every later
					// check.
					toRemove.add(key);
				}
			}

		}

		// Removes all of the old notifications
		Editor edit = notificationData.edit();
		for (String key : toRemove) {
			edit.remove(key);
		}
		// One commit applies all collected removals.
		edit.commit();
		
		return nextTime;
	}
	
	/**
	 * This should get called when the intent is fired
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Check for notifications and send as necessary
		long nextTime = checkAllQueuedNotifications(context);
		
		// Now that we have the next notification, set an alarm for it
		setNextAlarmTime(context, nextTime);
	}
	
	/**
	 * Rebuilds from saved lines only, passing an empty title and message so both come from the
	 * newest saved entry, and cancels the notification when nothing remains.
	 */
	public static void refreshPushNotification(Context context, long analyticsID) {
		// Rebuild the notification
		Notification notification = generateNotification(context, "", "", analyticsID, null, true);
		
		if (notification == null) {
			((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
		} else {
			((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
		}
	}

}
