package com.prirevik.rpg.ui.widgets;

/**
 * The kind of a notification a screen shows.
 */
public enum ClientNotificationType {
    DEFAULT
}
