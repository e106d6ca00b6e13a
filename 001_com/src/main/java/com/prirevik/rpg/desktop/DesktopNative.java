package com.prirevik.rpg.desktop;

import com.badlogic.gdx.Gdx;
import com.prirevik.common.log.LogHelper;
import com.prirevik.rpg.INative;

import org.apache.commons.logging.Log;

import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The desktop: opens URLs in the browser and keeps the local notifications in memory, since a
 * desktop window has no notification queue of its own.
 */
public class DesktopNative implements INative {
    private static final Log LOG = LogHelper.getCallerLog();

    /**
     * Queued notifications by type: when (ms) and what.
     */
    private final Map<String, QueuedNotification> notifications = new ConcurrentHashMap<>();

    @Override
    public void handleSilentException(Throwable throwable) {
        LOG.error("Silent exception", throwable);
    }

    @Override
    public void loadURL(String url) {
        if (!Gdx.net.openURI(url)) {
            LOG.warn("Cannot open " + url);
        }
    }

    @Override
    public void openReviewApp() {
        LOG.info("No app store to review the game in on the desktop");
    }

    @Override
    public boolean showReviewPrompt() {
        return false;
    }

    @Override
    public void registerForPushNotifications() {
        LOG.info("No push notifications on the desktop");
    }

    @Override
    public void queueNotification(String type, long time, String text) {
        notifications.put(type, new QueuedNotification(time, text));
    }

    @Override
    public void removeQueuedNotification(String type) {
        notifications.remove(type);
    }

    @Override
    public void setWakeLock(boolean wakeLock) {
        // A desktop window does not put the machine to sleep.
    }

    @Override
    public boolean shouldRestrictDataUsage() {
        return false;
    }

    @Override
    public CharSequence getSystemDeprecationMessage() {
        return null;
    }

    @Override
    public long getTimeZoneOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }

    private static class QueuedNotification {
        final long time;
        final String text;

        QueuedNotification(long time, String text) {
            this.time = time;
            this.text = text;
        }
    }
}
