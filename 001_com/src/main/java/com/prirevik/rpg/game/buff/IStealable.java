package com.prirevik.rpg.game.buff;

/**
 * A buff another unit's skill can steal; its level decides the chance.
 */
public interface IStealable extends IBuff {
    int getEffectiveLevel();
}
