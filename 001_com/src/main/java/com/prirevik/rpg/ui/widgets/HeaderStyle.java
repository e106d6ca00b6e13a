package com.prirevik.rpg.ui.widgets;

/**
 * The look of a TintedBorder header.
 */
public enum HeaderStyle {
    NORMAL
}
