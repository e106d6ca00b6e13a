/*
 * Long-range splash shot. Each cast fires one projectile, typed by the skill's stats, at the enemy
 * returned by AIHelper.getFurthestEnemy, with the splash radius taken from the skill's splash
 * range. After initialization it registers with SpikeyDragonSkill5 when that skill exists. It
 * auto-activates only if the unit lacks SPIKEY_DRAGON_0 or that skill has completed at least once.
 */
package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;

public class SpikeyDragonSkill1 extends CastingSkill {
    
    private BaseProjectileEffect projectileEffect;
    
    @Override
    protected void onInitialize() {
        super.onInitialize();
        projectileEffect = new BaseProjectileEffect(unit);
        projectileEffect.setSplashRadius(getSplashRange());
    }
    
    @Override
    public void onPostInitialize() {
        // The cast throws ClassCastException if the SPIKEY_DRAGON_5 slot holds another skill
        // class; a null lookup skips addForSkill1.
        SpikeyDragonSkill5 skill = (SpikeyDragonSkill5) unit.getCombatSkill(SkillType.SPIKEY_DRAGON_5);
        if (skill != null) {
            skill.addForSkill1();
        }
    }
    
    @Override
    public boolean shouldAutoActivate() {
        // Example: while SPIKEY_DRAGON_0 exists with 0 completions, auto-activation is held back
        // until its first completion.
        return super.shouldAutoActivate() && (unit.getCombatSkill(SkillType.SPIKEY_DRAGON_0) == null
                || unit.getCombatSkill(SkillType.SPIKEY_DRAGON_0).getCompletions() > 0);
    }

    @Override
    protected void onCast() {
        target = AIHelper.getFurthestEnemy(unit, true);
        if (target != null) {
            ProjectileHelper.launchProjectile(unit, //caster
                    null,
                    projectileEffect,
                    SkillStats.getProjectileType(skill), //projectileType
                    target,                         //target
                    null,                           //target location
                    damageProvider);
        }
    }
    
    @Override
    protected String getCastAnimation() {
        return AnimationType.skill1.name();
    }
}
