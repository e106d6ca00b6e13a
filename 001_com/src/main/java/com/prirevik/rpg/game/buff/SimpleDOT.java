package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.DamageSource;

/**
 * Damage over time: every tick the source deals the damage provider's damage to the owner, as
 * damage over time (DamageSource.isDOT). getTotalDamage is what it has dealt so far.
 */
public class SimpleDOT extends SimpleIntervalBuff implements IDebuff {

    private float totalDamage;

    public float getTotalDamage() {
        return totalDamage;
    }

    @Override
    protected void doTick(Entity owner) {
        if (damageProvider != null && owner.getHP() > 0) {
            DamageSource damageSource = DamageSource.obtain().copy(damageProvider.getDamageSource());
            damageSource.setDOT(true);
            CombatHelper.doDirectDamage(source != null ? source : owner, owner, damageSource, damageProvider.getSkillSource());
            totalDamage += damageSource.getDamageDone();
            DamageSource.free(damageSource);
        }
    }
}
