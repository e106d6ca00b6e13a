package com.prirevik.rpg.game.tutorial;

/**
 * The hero who narrates.
 */
public enum NarratorType {
    UNSTABLE_UNDERSTUDY,
    DRAGON_LADY;
}
