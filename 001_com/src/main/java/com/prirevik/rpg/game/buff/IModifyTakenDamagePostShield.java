package com.prirevik.rpg.game.buff;

/**
 * Changes the damage its owner takes, after shields.
 */
public interface IModifyTakenDamagePostShield extends IDamageModifyingBuff {
}
