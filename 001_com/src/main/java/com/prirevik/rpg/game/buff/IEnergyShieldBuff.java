package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Takes energy drained from its owner; returns the part it did not take.
 */
public interface IEnergyShieldBuff extends IBuff {
    float damageShield(float amount, Entity owner);
}
