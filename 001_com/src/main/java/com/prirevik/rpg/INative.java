package com.prirevik.rpg;

/**
 * What the game needs from the platform it runs on.
 */
public interface INative {

    void handleSilentException(Throwable throwable);

    void loadURL(String url);

    void openReviewApp();

    /**
     * Shows the platform's own review prompt; false when it has none, so that the game shows its own.
     */
    boolean showReviewPrompt();

    void registerForPushNotifications();

    /**
     * Queues a local notification of the given type at the given time (ms), replacing one of the same type.
     */
    void queueNotification(String type, long time, String text);

    void removeQueuedNotification(String type);

    void setWakeLock(boolean wakeLock);

    boolean shouldRestrictDataUsage();

    /**
     * A message telling the player that the system will soon be unsupported, or null.
     */
    CharSequence getSystemDeprecationMessage();

    /**
     * The device's offset from UTC in ms.
     */
    long getTimeZoneOffset();
}
