package com.prirevik.rpg.game.data.war;

/**
 * How a modifier's effect amount changes the stat: FLAT adds it.
 */
public enum StatEffectType {
    FLAT
}
