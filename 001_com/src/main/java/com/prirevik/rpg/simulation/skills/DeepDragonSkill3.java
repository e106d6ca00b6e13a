/*
 * Fires one projectile at a point 4000 units ahead of the caster in its facing direction and 600
 * units higher. On every projectile step it damages enemies in front of the caster that the
 * projectile has already passed. hitEnemies records each enemy damaged, so an enemy takes damage
 * at most once per cast, and onCast clears it before each launch.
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
import com.prirevik.rpg.simulation.EmptyProjectileEffect;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.util.TempVars;

public class DeepDragonSkill3 extends CastingSkill {
    private EmptyProjectileEffect projectileEffect;
    /**
     * Shared between onCast, which clears it, and the step effect, which fills it, so each cast
     * starts with an empty list.
     */
    private Array<Entity> hitEnemies = new Array<Entity>();

    @Override
    protected void onInitialize() {
        super.onInitialize();
        projectileEffect = new EmptyProjectileEffect(unit) {
            @Override
            public void doStepEffect(Projectile projectile, float currentTime, float deltaTime) {
                // Targets are picked relative to the caster, not the projectile, so only enemies
                // in front of the caster can be hit.
                Array<Unit> enemies = TargetingHelper.getEnemyTargets(DeepDragonSkill3.this.unit, TargetingHelper.IN_FRONT);
                for (Unit enemy : enemies) {
                    if (enemy == null) {
                        continue;
                    }

                    // The false argument makes contains compare by identity rather than equals.
                    if (hitEnemies.contains(enemy, false)) {
                        continue;
                    }

                    // only hit enemies the projectile has already reached
                    if (projectile.getPosition().x <= enemy.getPosition().x && AIHelper.getDirection(projectile) == Direction.RIGHT) {
                        continue;
                    }

                    if (projectile.getPosition().x >= enemy.getPosition().x && AIHelper.getDirection(projectile) == Direction.LEFT) {
                        continue;
                    }

                    CombatHelper.doDamageToTarget(DeepDragonSkill3.this.unit, projectile.getDamageProvider(), enemy);
                    hitEnemies.add(enemy);
                }

                // The pooled list is handed back after every step, whether or not anyone was hit.
                TargetingHelper.freeTargets(enemies);
            }
        };
    }

    @Override
    protected void onCast() {
        hitEnemies.clear();
        // The pooled vector must go back to TempVars once the launch is done, as it is below.
        Vector3 launchPos = TempVars.obtainVec3();
        launchPos.set(unit.getPosition());
        // Example: a caster at x=1000 facing left aims at x=-3000.
        launchPos.x += AIHelper.getDirection(unit) == Direction.RIGHT ? 4000.0f : -4000.0f;
        launchPos.y += 600.0f;
        ProjectileHelper.launchProjectile(unit, null, projectileEffect, SkillStats.getProjectileType(skill), null, launchPos, damageProvider);
        TempVars.free(launchPos);
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill3.name();
    }
}
