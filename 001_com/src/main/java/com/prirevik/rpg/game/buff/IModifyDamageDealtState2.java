package com.prirevik.rpg.game.buff;

/**
 * Changes the damage its owner deals, after armor.
 */
public interface IModifyDamageDealtState2 extends IDamageModifyingBuff {
}
