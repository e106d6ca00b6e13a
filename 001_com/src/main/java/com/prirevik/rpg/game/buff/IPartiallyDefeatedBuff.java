package com.prirevik.rpg.game.buff;

/**
 * Marks a buff kind that other code tests for with hasBuff / instanceof.
 */
public interface IPartiallyDefeatedBuff extends IBuff {
}
