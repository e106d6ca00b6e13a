package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.DamageSource;

/**
 * Hears that its owner is about to deal a hit.
 */
public interface IPreDamagingAwareBuff extends IBuff {
    void onPreDealingDamage(Entity attacker, Entity target, DamageSource source);
}
