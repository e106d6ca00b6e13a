package com.prirevik.rpg.simulation.skills.generic;

import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.IProjectileEffect;
import com.prirevik.rpg.simulation.ai.AIHelper;

/**
 * The basic attack: when the closest enemy is within cast range, the unit plays its attack
 * animation and hits it with its attack damage (with the skill's projectile, when the skill has
 * one). While no enemy is in range, the unit walks toward the closest one.
 */
public class AttackSkill extends CastingSkill {

    protected IProjectileEffect projectileEffect;

    @Override
    protected void onInitialize() {
        if (damageProvider == null) {
            damageProvider = SkillDamageProvider.makeBasicAttack(this);
        }
        if (projectileEffect == null) {
            projectileEffect = new BaseProjectileEffect(unit);
        }
        castProjectileEffect = projectileEffect;
        super.onInitialize();
    }

    @Override
    public boolean canActivate() {
        target = AIHelper.getClosestEnemy(unit);
        return target != null && AIHelper.getRange(unit, target) <= getCastRange() && super.canActivate();
    }

    @Override
    protected void onCast() {
        hitTarget();
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.attack.name();
    }
}
