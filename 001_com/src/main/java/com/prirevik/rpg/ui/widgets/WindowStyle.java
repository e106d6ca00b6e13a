package com.prirevik.rpg.ui.widgets;

/**
 * The look of a BorderedWindow.
 */
public enum WindowStyle {
    DEFAULT,
    SUB_WINDOW,
    SUB_WINDOW_DARK_BACKGROUND,
    DEFEAT,
    INFO_HEADER,
    INFO_HEADER_HOW_TO_PLAY,
    CONNECTION_ISSUE,
    TAN_BACKGROUND
}
