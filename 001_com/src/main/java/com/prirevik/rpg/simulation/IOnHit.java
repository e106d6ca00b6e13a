package com.prirevik.rpg.simulation;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Runs after a damage source has hit a target (CombatHelper.runOnHitTriggers).
 */
public interface IOnHit {

    void trigger(Entity source, Entity target, DamageSource damageSource);
}
