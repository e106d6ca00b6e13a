package com.prirevik.rpg.game.tutorial;

/**
 * Where a narrator shows on the screen.
 */
public enum NarratorLocation {
    LOWER_LEFT,
    LOWER_RIGHT,
    UPPER_LEFT,
    UPPER_RIGHT;
}
