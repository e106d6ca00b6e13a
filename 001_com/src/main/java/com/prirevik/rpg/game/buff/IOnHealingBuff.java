package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.DamageSource;

/**
 * Changes the healing its owner gives.
 */
public interface IOnHealingBuff extends IBuff {
    float onHeal(Entity healer, Entity target, DamageSource source, float amountHealed);
}
