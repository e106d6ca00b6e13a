/*
 * Fires one projectile straight along x from a start point and damages each enemy on the chosen
 * side once, at the moment the projectile's leading edge passes that enemy. fire() clears the hit
 * record, builds a fresh list of candidate enemies that are level with or beyond the start x in
 * the firing direction, and launches a projectile aimed 4200 units away along x. The step effect,
 * built once in the constructor, checks every candidate on each projectile step and records hits
 * in order, which getFirstEnemyHit reads back. The step effect and fire share allEnemies and
 * hitEnemies, so calling fire again replaces the lists that any earlier projectile still in flight
 * reads.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.data.unit.ProjectileStats;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.EmptyProjectileEffect;
import com.prirevik.rpg.simulation.IDamageProvider;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.util.TempVars;

/**
 * Helper that's used to launch projectiles in a specific direction and keep track of all enemies it passes through
 */
public class UntargetedDirectionalProjectileHandler {
    
    private Unit unit;
    private CombatSkill sourceSkill;
    private IDamageProvider damageProvider;
    private EmptyProjectileEffect projectileEffect;
    
    /**
     * Candidates for the current shot. The array comes from TargetingHelper and is handed to
     * TempVars.free at the start of the next fire. It stays null until fire runs for the first
     * time.
     */
    private Array<Unit> allEnemies;
    /**
     * Enemies already damaged by the current shot, in the order they were hit; the contains check
     * in the step effect keeps each enemy from being damaged twice per shot.
     */
    private Array<Unit> hitEnemies = new Array<>();
    
    public UntargetedDirectionalProjectileHandler(CombatSkill skill, CombatSkill chargingSkill, IDamageProvider damageProvider) {
        this(skill, damageProvider);
    }
    
    /**
     * The owning unit is the skill's hero; the projectile effect is created once here and reused
     * by every fire.
     */
    public UntargetedDirectionalProjectileHandler(CombatSkill skill, IDamageProvider damageProvider) {
        this.sourceSkill = skill;
        this.unit = skill.getHero();
        this.damageProvider = damageProvider;
        this.projectileEffect = new EmptyProjectileEffect(unit) {
            @Override
            public void doStepEffect(Projectile projectile, float tweenAmount, float delta) {
                // Runs on each projectile step and reads the allEnemies list set by the latest
                // fire, so fire must run before any projectile using this effect steps.
                for (Unit enemy : allEnemies) {
                    if (enemy != null && !hitEnemies.contains(enemy, true)) {
                        Direction dir = AIHelper.getDirection(projectile);
                        float radius = ProjectileStats.getProximityRange(projectile.getType(), projectile.getScale());
                        // The projectile's leading edge is its x plus or minus the proximity
                        // radius. Example: firing RIGHT with projectile x 100 and radius 30, an
                        // enemy at x 120 is hit because 130 > 120, while one at x 140 is not hit
                        // yet. Leftward shots mirror this using x minus radius.
                        if (((dir == Direction.RIGHT) ? (projectile.getPosition().x + radius > enemy.getPosition().x)
                                : (projectile.getPosition().x - radius < enemy.getPosition().x))) {
                            // Damage is applied from a pooled copy of the projectile provider's
                            // damage source, and the copy goes back to the pool right after the
                            // call.
                            DamageSource damageSource = DamageSource.obtain().copy(projectile.getDamageProvider().getDamageSource());
                            CombatHelper.doDirectDamage(UntargetedDirectionalProjectileHandler.this.unit, enemy, damageSource,
                                    sourceSkill);
                            DamageSource.free(damageSource);
                            hitEnemies.add(enemy);
                        }
                    }
                }
            }
        };
    }
    
    public void fire(final Vector3 startingPosition, final Direction dir) {
        // Reset per shot so that enemies hit by an earlier shot can be hit again.
        hitEnemies.clear();
        if (allEnemies != null) {
            TempVars.free(allEnemies);
            allEnemies = null;
        }
        // If the direction is right, then target only those units to the right, etc
        allEnemies = TargetingHelper.getEnemyTargets(unit, new TargetingHelper.TargetTest() {
            @Override
            public boolean canTarget(Entity source, Entity target) {
                // Ties count on both sides: a target at exactly the start x can be targeted
                // whichever way the shot goes.
                if (dir == Direction.RIGHT) {
                    return startingPosition.x <= target.getPosition().x;
                } else {
                    return startingPosition.x >= target.getPosition().x;
                }
            }
        });
        // The end point keeps the start's y and z, so the flight is purely horizontal; the pooled
        // vector is freed right after the launch call.
        Vector3 endingPosition = TempVars.obtainVec3();
        endingPosition.y = startingPosition.y;
        endingPosition.z = startingPosition.z;
        if (dir == Direction.RIGHT) {
            endingPosition.x = startingPosition.x + 4200;
        } else {
            endingPosition.x = startingPosition.x - 4200;
        }
        ProjectileHelper.launchProjectile(unit, startingPosition, projectileEffect, sourceSkill.getProjectileType(), null, endingPosition,
                damageProvider);
        TempVars.free(endingPosition);
    }
    
    /**
     * Earliest enemy damaged by the latest shot, or null if none has been hit yet.
     */
    public Unit getFirstEnemyHit() {
        return hitEnemies.size > 0 ? hitEnemies.first() : null;
    }
}
