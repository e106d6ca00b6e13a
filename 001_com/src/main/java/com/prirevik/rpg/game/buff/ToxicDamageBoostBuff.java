package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;

/**
 * Its owner's toxic damage is raised by the X of the skill that gave it, in percent.
 */
public class ToxicDamageBoostBuff extends SimpleDurationBuff implements IModifyDamageDealtState2 {

    @Override
    public float modifyDamage(Entity source, Entity target, float damage, DamageSource damageSource, CombatSkill skill) {
        if (damageSource.getSubType() == DamageSource.DamageSubType.TOXIC && this.skill != null) {
            return damage * (1f + this.skill.getX() / 100f);
        }
        return damage;
    }
}
