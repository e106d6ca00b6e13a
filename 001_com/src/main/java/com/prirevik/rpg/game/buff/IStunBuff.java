package com.prirevik.rpg.game.buff;

/**
 * A disable that stops the unit from acting while it lasts.
 */
public interface IStunBuff extends IDisableBuff {
}
