package com.prirevik.rpg.game.buff;

/**
 * Shows a combat text over its owner when it is added.
 */
public interface ICombatTextBuff extends IBuff {
    CharSequence getCombatText();
}
