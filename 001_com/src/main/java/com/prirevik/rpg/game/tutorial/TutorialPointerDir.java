package com.prirevik.rpg.game.tutorial;

/**
 * Which way a tutorial pointer points; AUTO picks by the position of the target.
 */
public enum TutorialPointerDir {
    AUTO,
    UP,
    DOWN;
}
