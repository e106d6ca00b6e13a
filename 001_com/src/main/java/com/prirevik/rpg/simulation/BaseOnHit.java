package com.prirevik.rpg.simulation;

import com.prirevik.rpg.game.objects.Entity;

/**
 * An on-hit trigger that by default fires only when the hit did damage.
 */
public class BaseOnHit implements IOnHit {

    protected boolean requireDamage = true;

    public BaseOnHit setRequireDamage(boolean requireDamage) {
        this.requireDamage = requireDamage;
        return this;
    }

    /**
     * True when the trigger should act on this hit.
     */
    protected boolean shouldTrigger(DamageSource damageSource) {
        return !requireDamage || damageSource.getDamageDone() > 0;
    }

    @Override
    public void trigger(Entity source, Entity target, DamageSource damageSource) {
    }
}
