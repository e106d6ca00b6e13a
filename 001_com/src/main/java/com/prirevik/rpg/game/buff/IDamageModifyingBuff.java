package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;

/**
 * A buff that changes the damage of a hit (CombatHelper applies each stage in turn).
 */
public interface IDamageModifyingBuff extends IBuff {
    float modifyDamage(Entity attacker, Entity target, float damage, DamageSource source, CombatSkill skill);
}
