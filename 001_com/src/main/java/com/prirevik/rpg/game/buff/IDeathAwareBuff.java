package com.prirevik.rpg.game.buff;

/**
 * Marks a buff that acts when its owner dies (IBuff.onDeath).
 */
public interface IDeathAwareBuff extends IBuff {
}
