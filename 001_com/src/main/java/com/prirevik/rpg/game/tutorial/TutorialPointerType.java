package com.prirevik.rpg.game.tutorial;

/**
 * The kind of a tutorial pointer.
 */
public enum TutorialPointerType {
    QUEST;
}
