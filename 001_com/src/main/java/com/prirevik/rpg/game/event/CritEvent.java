package com.prirevik.rpg.game.event;

import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.DamageSource;

/**
 * Sent when the attacker (the event's source) rolled a crit against the target.
 */
public class CritEvent extends EntityEvent<Entity> {
    private final Entity target;
    private final DamageSource damageSource;
    private final float chance;
    private final boolean rolled;

    public CritEvent(Entity attacker, Entity target, DamageSource damageSource, float chance, boolean rolled) {
        this.source = attacker;
        this.target = target;
        this.damageSource = damageSource;
        this.chance = chance;
        this.rolled = rolled;
    }
}
