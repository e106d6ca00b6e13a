/*
 * Sends a projectile 4000 units ahead. On each step of its flight, the projectile's effect stuns
 * the enemies it has passed. A single effect object is built in onInitialize and shares the
 * hitEnemies list with onCast, which empties that list at the start of each cast. Enemies are
 * found relative to the caster on every step, filtered by which side of the projectile they are
 * on, and recorded so that later steps skip them. The damage provider uses the NONE damage
 * function, so the projectile only applies stuns.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.buff.BuffHelper;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.SimpleStunBuff;
import com.prirevik.rpg.game.buff.TutorialBuff;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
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
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.util.TempVars;

// Launches a projectile forward that stuns each enemy it passes, once per cast

public class DustDevilSkill1 extends CastingSkill {
    private BaseProjectileEffect projectileEffect;
    /**
     * Membership is checked with equals (the identity flag is false); the list is cleared at the
     * start of each cast.
     */
    private Array<Entity> hitEnemies = new Array<>();

    @Override
    protected void onInitialize() {
        damageProvider = SkillDamageProvider.makeSkill(this, SkillDamageProvider.DamageFunction.NONE);
        projectileEffect = new BaseProjectileEffect(unit) {
            @Override
            public void doStepEffect(Projectile projectile, float elapsedTime, float stepLength) {
                // The query is made from the caster, not from the projectile, on every step, and
                // the array is freed at the end of the step.
                Array<Unit> hitTargets = TargetingHelper.getAllEnemyTargets(DustDevilSkill1.this.unit, TargetingHelper.IN_FRONT);
                for (Unit target : hitTargets) {
                    // Entity can only be hit once per cast
                    if (target == null || hitEnemies.contains(target, false)) {
                        continue;
                    }

                    // Skip if the projectile hasn't passed the target yet
                    if (projectile.getPosition().x <= target.getPosition().x
                            && AIHelper.getDirection(projectile) == Direction.RIGHT) {
                        continue;
                    } else if (projectile.getPosition().x >= target.getPosition().x
                            && AIHelper.getDirection(projectile) == Direction.LEFT) {
                        continue;
                    }

                    // An enemy with the tutorial buff gets no stun but is still recorded as hit.
                    if (!target.hasBuff(TutorialBuff.class)) {
                        // A successful debuff roll gives a stun at the skill's effective level and
                        // effect duration. A failed roll still stuns, but for X, with no level
                        // set.
                        if (BuffHelper.tryDebuff(DustDevilSkill1.this.unit, target, DustDevilSkill1.this)) {
                            target.addBuff(new DustDevilStun()
                                .initEffectiveLevel(getEffectiveLevel())
                                .initDuration(getEffectDuration()), DustDevilSkill1.this.unit);
                        } else {
                            target.addBuff(new DustDevilStun().initDuration((long) getX()), DustDevilSkill1.this.unit);
                        }
                    }
                    hitEnemies.add(target);
                }

                TargetingHelper.freeTargets(hitTargets);
            }
        };
        super.onInitialize();
    }

    @Override
    protected void onCast() {
        // Clearing the list here lets enemies hit by the previous cast be stunned again.
        hitEnemies.clear();
        Vector3 launchPosition = TempVars.obtainVec3();
        launchPosition.y = unit.getPosition().y;
        launchPosition.z = unit.getPosition().z;
        if (AIHelper.getDirection(unit) == Direction.RIGHT) {
            launchPosition.x = unit.getPosition().x + 4000;
        } else {
            launchPosition.x = unit.getPosition().x - 4000;
        }
        ProjectileHelper.launchProjectile(unit, null, projectileEffect, SkillStats.getProjectileType(skill), null,
                launchPosition, damageProvider);
        TempVars.free(launchPosition);
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill1.name();
    }

    /**
     * Behaves exactly like SimpleStunBuff; it only gives this skill's stun a class of its own.
     */
    public static class DustDevilStun extends SimpleStunBuff implements IBuff {
    }
}
