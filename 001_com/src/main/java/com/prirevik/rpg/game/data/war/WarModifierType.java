package com.prirevik.rpg.game.data.war;

/**
 * The war modifiers, the rows of guildWarModifiers.tab.
 */
public enum WarModifierType {
    HEALING_UP,
    ATTACKERS_DAMAGE_UP,
    DEFENDERS_ARMOR_UP
}
