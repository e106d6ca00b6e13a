package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;

/**
 * Its owner takes less physical damage: the X of the skill that gave it, in percent.
 */
public class FaithHealerReducedPhysicalDamage extends SimpleDurationBuff implements IModifyTakenDamageStage2 {

    @Override
    public float modifyDamage(Entity source, Entity target, float damage, DamageSource damageSource, CombatSkill skill) {
        if (damageSource.getSourceType() == DamageSource.DamageSourceType.PHYSICAL && this.skill != null) {
            return damage * (1f - this.skill.getX() / 100f);
        }
        return damage;
    }

    @Override
    public float getModifyTakenDamagePriority() {
        return 0f;
    }
}
