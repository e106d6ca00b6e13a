package com.prirevik.rpg.game.data;

/**
 * The role a hero plays in a lineup, read from the ROLE column of unitstats.tab.
 */
public enum HeroRole {
    NONE,
    TANK,
    DPS,
    SUPPORT,
    CONTROL
}
