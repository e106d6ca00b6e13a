package com.prirevik.rpg.simulation;

import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.ai.AIHelper;

/**
 * Knocks the hit target away from the attacker by a distance (over a time in seconds).
 */
public class KnockbackOnHit extends BaseOnHit {

    private final float distance;
    private final float duration;

    public KnockbackOnHit(float distance) {
        this(distance, CombatHelper.DEFAULT_KNOCKBACK_TIME);
    }

    public KnockbackOnHit(float distance, float duration) {
        this.distance = distance;
        this.duration = duration;
    }

    @Override
    public void trigger(Entity source, Entity target, DamageSource damageSource) {
        if (target.getHP() > 0) {
            CombatHelper.doKnockback(damageSource, source, target, AIHelper.getDirectionBetween(source, target), distance, duration);
        }
    }
}
