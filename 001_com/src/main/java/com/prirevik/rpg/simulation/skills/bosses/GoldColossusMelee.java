/*
 * Melee strike: each cast hits the enemy closest to the unit with a pooled copy of the provider's
 * damage source, which is freed after the hit. The on-hit trigger added at initialization applies
 * knockback with Y and with Z divided by 1000; for example, Z = 250 gives 0.25.
 */
package com.prirevik.rpg.simulation.skills.bosses;

import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.KnockbackOnHit;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;

public class GoldColossusMelee extends CastingSkill {

    @Override
    protected void onInitialize() {
        super.onInitialize();
        damageProvider.addOnHitTrigger(new KnockbackOnHit(getY(), getZ() / 1000f));
    }

    @Override
    protected void onCast() {
        target = AIHelper.getClosestEnemy(unit);
        if (target != null) {
            DamageSource ds = DamageSource.obtain().copy(damageProvider.getDamageSource());
            CombatHelper.doDirectDamage(unit, target, ds, this);
            DamageSource.free(ds);
        }
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.attack.name();
    }
}
