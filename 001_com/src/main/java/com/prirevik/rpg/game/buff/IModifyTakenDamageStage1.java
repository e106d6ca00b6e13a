package com.prirevik.rpg.game.buff;

/**
 * Changes the damage its owner takes, before armor.
 */
public interface IModifyTakenDamageStage1 extends IDamageModifyingBuff {
}
