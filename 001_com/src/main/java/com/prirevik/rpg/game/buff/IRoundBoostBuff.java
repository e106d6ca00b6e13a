package com.prirevik.rpg.game.buff;

/**
 * Acts on every combat round (CoreAttackScreen).
 */
public interface IRoundBoostBuff extends IBuff {
    void doRoundBoosts();
}
