package com.prirevik.rpg;

/**
 * The developer tool a build runs as, or NONE for the game.
 */
public enum ToolType {
    NONE,
    ANIMATION,
    COMBAT_RENDER,
    COMBAT_AUTOMATOR
}
