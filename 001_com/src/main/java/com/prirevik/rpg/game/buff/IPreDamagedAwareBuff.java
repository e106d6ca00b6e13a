package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.DamageSource;

/**
 * Hears that its owner is about to take a hit.
 */
public interface IPreDamagedAwareBuff extends IBuff {
    void onPreDamage(Entity attacker, Entity target, DamageSource source);
}
