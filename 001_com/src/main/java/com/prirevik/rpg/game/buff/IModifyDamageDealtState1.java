package com.prirevik.rpg.game.buff;

/**
 * Changes the damage its owner deals, before armor.
 */
public interface IModifyDamageDealtState1 extends IDamageModifyingBuff {
}
