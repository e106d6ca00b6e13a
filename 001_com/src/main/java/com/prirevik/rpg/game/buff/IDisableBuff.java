package com.prirevik.rpg.game.buff;

/**
 * A disable (stun, charm, ...); its level decides whether a shield or steal can stop it.
 */
public interface IDisableBuff extends IBuff {
    int getEffectiveLevel();
}
