package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.DamageSource;

/**
 * Hears each hit its owner deals.
 */
public interface IOnHitAwareBuff extends IBuff {
    void onHit(Entity attacker, Entity target, DamageSource source);
}
