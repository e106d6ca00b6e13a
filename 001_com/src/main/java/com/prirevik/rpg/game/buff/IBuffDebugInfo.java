package com.prirevik.rpg.game.buff;

/**
 * Gives more text about itself for the combat debug window.
 */
public interface IBuffDebugInfo extends IBuff {
    String getDebugString();
}
