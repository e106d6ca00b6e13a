package com.prirevik.rpg.game.buff;

/**
 * Hears that its owner was staggered by a hit.
 */
public interface IStaggerAwareBuff extends IBuff {
    void onStaggered();
}
