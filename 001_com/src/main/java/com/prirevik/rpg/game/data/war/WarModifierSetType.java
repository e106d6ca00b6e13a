package com.prirevik.rpg.game.data.war;

/**
 * The sets of war modifiers a war can have, the rows of guildWarModifierSets.tab; NONE has no
 * modifiers.
 */
public enum WarModifierSetType {
    NONE,
    AN_APPLE_A_DAY,
    SHARP_BLADES
}
