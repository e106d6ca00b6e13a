/*
 * Ranged boss attack: each cast launches the skill's projectile type at a random combat target and
 * does nothing when none is found. When the projectile's effect fires, it deals direct damage to
 * the enemy it reached, using a pooled copy of the projectile's damage source that is freed right
 * after. Initialization adds knockback on hit from Y and from Z divided by 1000.
 */
package com.prirevik.rpg.simulation.skills.bosses;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.KnockbackOnHit;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;

public class GoldColossusSpewGold extends CastingSkill {

    BaseProjectileEffect projectileEffect;

    @Override
    protected void onInitialize() {
        super.onInitialize();
        projectileEffect = new BaseProjectileEffect(unit) {

            @Override
            public void doActionEffect(Projectile p, Unit enemy, Vector3 targetPos) {
                DamageSource dmgSrc = DamageSource.obtain().copy(p.getDamageProvider().getDamageSource());
                CombatHelper.doDirectDamage(GoldColossusSpewGold.this.unit, enemy, dmgSrc, GoldColossusSpewGold.this);
                DamageSource.free(dmgSrc);
            }
        };
        damageProvider.addOnHitTrigger(new KnockbackOnHit(getY(), getZ() / 1000f));
    }

    @Override
    protected void onCast() {
        target = TargetingHelper.getRandomCombatTarget(unit);
        if (target != null) {
            ProjectileHelper.launchProjectile(unit, null, projectileEffect, SkillStats.getProjectileType(skill), target,
                    null, damageProvider);
        }
    }

    @Override
    protected String getCastAnimation() {
        return "ranged_attack";
    }
}
