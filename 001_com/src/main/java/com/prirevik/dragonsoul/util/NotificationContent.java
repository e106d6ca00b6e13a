package com.prirevik.dragonsoul.util;

import com.prirevik.common.localization.BundleLoader;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.NotificationHelper.NotificationType;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.concurrent.TimeUnit;

/**
 * The texts and timing of the local notifications that the game queues. They are read when an
 * alarm fires, also while the game does not run, so the title comes straight from the game's
 * generic text bundle.
 */
public class NotificationContent {

    /**
     * How long a warning of something that ends soon stays shown.
     */
    private static final long WARNING_DELAY = TimeUnit.HOURS.toMillis(1);

    /**
     * The entry NOTIFICATION_<type> of the generic bundle in the device's language, else the
     * type's name.
     */
    public static CharSequence getTitle(NotificationType type) {
        try {
            return BundleLoader.getBundle(DisplayStringUtil.GENERIC_BUNDLE, Locale.getDefault())
                    .getString("NOTIFICATION_" + type.name());
        } catch (MissingResourceException e) {
            return type.name();
        }
    }

    /**
     * The text of a queued entry "<time>:<text>".
     */
    public static CharSequence getMessage(NotificationType type, String queued) {
        return queued.substring(queued.indexOf(':') + 1);
    }

    /**
     * How long the shown line of the type stays before it is taken down (ms); 0 = until the
     * player opens or dismisses it.
     */
    public static long getDelay(NotificationType type) {
        switch (type) {
            case FIGHT_PIT_REWARDS_WARNING:
            case FIGHT_PIT_DEMOTION_WARNING:
            case CRYPT_RAID_ENDING:
            case GUILD_WAR_REG_WARNING:
                return WARNING_DELAY;
            default:
                return 0;
        }
    }

    /**
     * The delay of a queued entry, by its key: that of its type.
     */
    public static long getDelay(NotificationType type, String key) {
        return getDelay(type);
    }
}
