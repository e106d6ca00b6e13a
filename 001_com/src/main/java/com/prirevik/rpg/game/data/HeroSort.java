package com.prirevik.rpg.game.data;

/**
 * The orders the hero lists can be sorted in; the chosen one is saved by ordinal.
 */
public enum HeroSort {
    POWER,
    LEVEL,
    RARITY,
    STARS,
    ROLE,
    NAME
}
