package com.prirevik.rpg.game.tutorial;

/**
 * How a narrator shows: NORMAL, waiting for a tap to continue, or dimmed.
 */
public enum NarratorState {
    NORMAL,
    TAP_TO_CONTINUE,
    DEEMPHASISED;
}
