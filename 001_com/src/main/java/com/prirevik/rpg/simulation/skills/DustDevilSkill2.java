/*
 * Targeting happens at cast time: onCast collects the enemies whose x lies between the caster and
 * the misc range ahead of it, then launches one projectile at each. Damage is dealt only when a
 * projectile's action effect fires on its target, so an enemy that leaves the zone after the cast
 * is still hit. The damage provider is flagged in onInitialize as unable to cause hits, after the
 * base initialisation has run.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.util.TempVars;

// An AOE attack that hits all enemies in front, within misc range, at the time of the skill's execution.

public class DustDevilSkill2 extends CastingSkill {

    private BaseProjectileEffect projectileEffect;

    @Override
    protected void onInitialize() {
        super.onInitialize();
        damageProvider.setCanCauseHits(false);

        projectileEffect = new BaseProjectileEffect(unit) {
            @Override
            public void doActionEffect(Projectile projectile, Unit target, Vector3 projectileLaunchPosition) {
                // A projectile that arrives with no target does nothing.
                if (target != null) {
                    CombatHelper.doDamageToTarget(DustDevilSkill2.this.unit, DustDevilSkill2.this.damageProvider, target);
                }
            }
        };
    }

    @Override
    protected void onCast() {
        // Targets all enemies _currently_ in front within misc range and hits them.
        Array<Unit> targets = TargetingHelper.getEnemyTargets(unit, new TargetingHelper.TargetTest() {
            @Override
            public boolean canTarget(Entity fromUnit, Entity targetUnit) {
                // Both edges are inclusive. For example, a caster facing right at x = 100 with a
                // misc range of 500 takes targets from x = 100 to x = 600.
                if (AIHelper.getDirection(fromUnit) == Direction.RIGHT) {
                    return fromUnit.getPosition().x <= targetUnit.getPosition().x && fromUnit.getPosition().x
                            + getMiscRange() >= targetUnit.getPosition().x;
                } else {
                    return fromUnit.getPosition().x >= targetUnit.getPosition().x && fromUnit.getPosition().x
                            - getMiscRange() <= targetUnit.getPosition().x;
                }
            }
        });

        for (int i = 0; i < targets.size; i++) {
            // Each projectile is aimed at its unit, not at a fixed position.
            ProjectileHelper.launchProjectile(unit, null, projectileEffect, SkillStats.getProjectileType(skill), targets.get(i),
                    null, damageProvider);
        }
        // The targets array is returned to TempVars after every projectile has been launched.
        TempVars.free(targets);
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill2.name();
    }

}
