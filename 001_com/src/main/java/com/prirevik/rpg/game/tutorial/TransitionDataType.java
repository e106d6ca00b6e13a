package com.prirevik.rpg.game.tutorial;

/**
 * Keys of the data a TutorialTransitionEvent carries.
 */
public enum TransitionDataType {
    TYPE,
    SCREEN,
    WINDOW,
    UNIT,
    OLD_VALUE,
    NEW_VALUE;
}
