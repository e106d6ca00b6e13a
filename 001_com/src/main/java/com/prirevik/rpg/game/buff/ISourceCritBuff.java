package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.DamageSource;

/**
 * Changes the damage of its owner's critical hits.
 */
public interface ISourceCritBuff extends IBuff {
    float onCrit(Entity attacker, Entity target, DamageSource source, float damage);
}
