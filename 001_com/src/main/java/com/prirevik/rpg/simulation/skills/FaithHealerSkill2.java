/*
 * Fires a projectile at the closest enemy in front of the unit, using the skill's projectile type
 * and damage provider; the projectile effect object is created once at initialization and reused
 * for every cast.
 */
package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;

public class FaithHealerSkill2 extends CastingSkill {

    private BaseProjectileEffect projectileEffect;

    public FaithHealerSkill2() {
    }


    @Override
    protected void onInitialize() {
        // Keeps the base CastingSkill initialization before creating the projectile effect.
        super.onInitialize();
        this.projectileEffect = new BaseProjectileEffect(unit);
    }


    @Override
    protected void onCast() {
        // The chosen enemy is stored in the target field. When no enemy is in front, it is null
        // and nothing is launched.
        target = AIHelper.getClosestEnemyInFront(unit);
        if (target != null) {
            ProjectileHelper.launchProjectile(unit, null, projectileEffect, SkillStats.getProjectileType(skill), target, null,
                damageProvider);
        }
    }
    
    @Override
    protected String getCastAnimation() {
    	return AnimationType.skill2.name();
    }

}
