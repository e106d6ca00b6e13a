package com.prirevik.rpg.game.tutorial;

/**
 * Which way a tutorial pointer points; AUTO picks by the position of the target. DOWN_LOW
 * points down like DOWN but sits lower, halfway down the target.
 */
public enum TutorialPointerDir {
    AUTO,
    UP,
    DOWN,
    DOWN_LOW,
    LEFT,
    RIGHT;
}
