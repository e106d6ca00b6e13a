package com.prirevik.rpg.game.buff;

/**
 * Marks a buff that acts on the buffs taken off its owner (IBuff.onOtherBuffRemove).
 */
public interface IOtherBuffRemoveAwareBuff extends IBuff {
}
