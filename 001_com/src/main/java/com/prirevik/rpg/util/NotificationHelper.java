package com.prirevik.rpg.util;

import com.prirevik.rpg.ui.UINavHelper;

/**
 * The kinds of push notification the game queues, their titles in the settings and where a tap on
 * one leads.
 */
public class NotificationHelper {

    public enum NotificationType {
        FREE_STAMINA,
        STORE_RESTOCK,
        STAMINA_FULL,
        POWER_POINTS_FULL,
        FIGHT_PIT_REWARDS_WARNING,
        FIGHT_PIT_PROMOTION,
        FIGHT_PIT_DEMOTION_WARNING,
        CRYPT_RAID_ENDING,
        TITAN_TEMPLE_INVITE,
        SERVER_UPDATES,
        GUILD_WAR,
        GUILD_WAR_REG_WARNING,
        GUILD_WAR_REG_START,
        GUILD_CHAT,
        GUILD_WALL_CHAT,
        PRIVATE_CHAT,
        ALL_PUSH_NOTIFICATIONS,
        INVALID,
        REMOVAL
    }

    public static NotificationType[] getNotificationTypes() {
        return NotificationType.values();
    }

    /** The title from the generic bundle (key NOTIFICATION_<type>), else the type's name. */
    public static String getNotificationTitle(NotificationType type) {
        return DisplayStringUtil.getString(DisplayStringUtil.GENERIC_BUNDLE, "NOTIFICATION_" + type.name(),
                DisplayStringUtil.getuserLocale(), type.name());
    }

    /**
     * The navigation URI a notification of the given type (its name, as queued) opens, or null
     * when it opens nothing in particular (also for a null or unknown type).
     */
    public static String getNotificationDestination(String notifType) {
        if (notifType == null) {
            return null;
        }
        NotificationType type;
        try {
            type = NotificationType.valueOf(notifType);
        } catch (IllegalArgumentException e) {
            return null;
        }
        UINavHelper.Destination destination;
        switch (type) {
            case FREE_STAMINA:
            case STAMINA_FULL:
                destination = UINavHelper.Destination.STAMINA;
                break;
            case STORE_RESTOCK:
                destination = UINavHelper.Destination.MERCHANT;
                break;
            case POWER_POINTS_FULL:
                destination = UINavHelper.Destination.HERO_MANAGEMENT;
                break;
            case FIGHT_PIT_REWARDS_WARNING:
            case FIGHT_PIT_PROMOTION:
            case FIGHT_PIT_DEMOTION_WARNING:
                destination = UINavHelper.Destination.FIGHT_PIT;
                break;
            case CRYPT_RAID_ENDING:
                destination = UINavHelper.Destination.CRYPT;
                break;
            case TITAN_TEMPLE_INVITE:
                destination = UINavHelper.Destination.TEMPLE;
                break;
            case GUILD_WAR:
            case GUILD_WAR_REG_WARNING:
            case GUILD_WAR_REG_START:
                destination = UINavHelper.Destination.GUILD_WAR;
                break;
            case GUILD_CHAT:
            case GUILD_WALL_CHAT:
            case PRIVATE_CHAT:
                destination = UINavHelper.Destination.CHAT;
                break;
            default:
                return null;
        }
        return UINavHelper.RPG_URI_PREFIX + destination.getKey();
    }
}
