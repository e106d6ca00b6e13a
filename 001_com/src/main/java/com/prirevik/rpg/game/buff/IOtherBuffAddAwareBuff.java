package com.prirevik.rpg.game.buff;

/**
 * Marks a buff that acts on the buffs added to its owner (IBuff.onOtherBuffAdd).
 */
public interface IOtherBuffAddAwareBuff extends IBuff {
}
