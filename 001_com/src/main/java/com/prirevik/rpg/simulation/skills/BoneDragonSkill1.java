/*
 * Fires a projectile at the closest enemy in front of the caster, then spends a share of the
 * caster's own HP. On each projectile step, the effect scans living enemies. It damages the first
 * one the projectile has reached along its travel direction and that lies within 200 units on the
 * z axis, then completes the projectile's actions. hasLaunchedProjectile links onCast to
 * onComplete: the smoulder sound always plays, but self-damage applies only if a projectile was
 * actually launched. The flag is reset afterwards for the next cast.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.ProjectileAction;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.SimAction;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.targettests.PositionTargetReducers;
import com.prirevik.rpg.util.TempVars;

public class BoneDragonSkill1 extends CastingSkill {
    /**
     * Half-width of the z band in which a passing projectile counts as a hit.
     */
    private final int RANGE = 200;
    private boolean hasLaunchedProjectile;
    private BaseProjectileEffect projectileEffect;

    @Override
    protected void onInitialize() {
        // Resets the flag here so a re-initialized skill never starts out owing self-damage.
        hasLaunchedProjectile = false;
        projectileEffect = new BaseProjectileEffect(unit) {
            @Override
            public void doStepEffect(Projectile projectile, float elapsedTime, float distanceRemaining) {
                // Re-fetched on every step and returned through freeTargets at the end of the
                // method, so each step works on a fresh list.
                Array<Unit> targets = TargetingHelper.getEnemyTargets(BoneDragonSkill1.this.unit);
                for (Unit possibleTarget : targets) {
                    // Skip missing or dead enemies
                    if (possibleTarget == null) {
                        continue;
                    } else if (possibleTarget.getHP() > 0f) {
                        // Getting target hitbox to compare
                        Vector3 hitPosition = TempVars.obtainVec3();
                        AIHelper.calculateHitPosition(possibleTarget, hitPosition);
                        float targetX = hitPosition.x;
                        float targetZ = hitPosition.z;
                        // Freed right after the two coordinates are copied, so hitPosition must not be
                        // read after this.
                        TempVars.free(hitPosition);
                        // Skip targets the projectile has not reached yet in its travel direction
                        if (((projectile.getPosition().x <= targetX) && (AIHelper.getDirection(projectile) == Direction.RIGHT))
                                || ((projectile.getPosition().x >= targetX) && (AIHelper.getDirection(projectile) == Direction.LEFT))) {
                            continue;
                        }
                        // Z coordinate should be the same as the target PLUS or MINUS the range
                        float range = BoneDragonSkill1.this.RANGE;
                        // Example: for targetZ = 50, a projectile z from -150 to 250 inclusive
                        // counts as a hit.
                        if (((projectile.getPosition().z >= (targetZ - range))) && (projectile.getPosition().z <= (targetZ + range))) {
                            CombatHelper.doDamageToTarget(BoneDragonSkill1.this.unit, projectile.getDamageProvider(),
                                    possibleTarget);
                            // Stop the projectile
                            for (SimAction action : projectile.getActions()) {
                                if (action instanceof ProjectileAction) {
                                    ((ProjectileAction)action).completeAction(false);
                                }
                            }
                            // Stops scanning after the first hit, so a single step damages at most
                            // one enemy.
                            break;
                        }
                    }
                }
                TargetingHelper.freeTargets(targets);
            }
        };
        // Called after projectileEffect is built, so the effect already exists when the base
        // initialization runs.
        super.onInitialize();
    }

    @Override
    protected void onCast() {
        target = TargetingHelper.getSingleEnemyTarget(unit, PositionTargetReducers.CLOSEST_IN_FRONT);
        if (target != null) {
            // With no target, nothing is launched and the flag stays false, so onComplete skips
            // self-damage.
            ProjectileHelper.launchProjectile(unit, null, projectileEffect, SkillStats.getProjectileType(skill), target, null, damageProvider);
            // For tracking if a projectile exists
            hasLaunchedProjectile = true;
        }
    }

    @Override
    protected void onComplete() {
        super.onComplete();

        // Play the smoulder sound
        EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(unit, Sounds.hero_bone_dragon_skill1_smoulder.getAsset()));

        // Damage self only if a projectile was launched
        if (hasLaunchedProjectile) {
            damageSelf();
        }

        // Reset tracking
        hasLaunchedProjectile = false;
    }

    /**
     * Builds a physical damage source that cannot be dodged or crit and grants no hits or energy
     * to either side, then applies it from the unit to itself.
     */
    private void damageSelf() {
        float currentUnitHP = unit.getHP();
        DamageSource dmgSrc = DamageSource.obtain();
        dmgSrc.setSourceType(DamageSource.DamageSourceType.PHYSICAL);
        dmgSrc.setCanBeDodged(false);
        dmgSrc.setCritBehavior(DamageSource.CritBehaviorType.NEVER);
        dmgSrc.setCanCauseHits(false);
        dmgSrc.setCanGiveAttackerEnergy(false);
        dmgSrc.setCanGiveTargetEnergy(false);
        // Leave at least 1 HP
        float damage = currentUnitHP - Math.max(1f, unit.getHP() * (1f - getY()));
        dmgSrc.setDamage(damage);
        CombatHelper.doDirectDamage(unit, unit, dmgSrc, this); // Cannot be dodged or crit
        // Adding quest integration
        EventHelper.dispatchEvent(EventPool.createLegendaryQuestDataEvent(unit, "SCORCHED_EARTH_SELF_DAMAGE").setCount((int)damage));
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill1.name();
    }
}
