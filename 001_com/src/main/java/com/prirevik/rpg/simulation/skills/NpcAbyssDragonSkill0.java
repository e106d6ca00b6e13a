/*
 * Fires an instant beam at every enemy in front of the caster when the cast completes, with
 * knockback added to its damage on hit. For each target a short-lived Projectile is placed halfway
 * between the caster and the target; it pauses for BEAM_DURATION and then removes itself, while a
 * parallel tween deals damage to the target 0.15 s in. The beam visuals and an optional hit
 * particle on the target's "hit_location_bone" are spawned at the same time as the projectile.
 */
package com.prirevik.rpg.simulation.skills;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Bone;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationHelper;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.KnockbackOnHit;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.util.TempVars;

public class NpcAbyssDragonSkill0 extends CastingSkill {
    /**
     * Milliseconds the beam projectile stays in the scene before its remove action runs.
     */
    protected static final long BEAM_DURATION = 300;
	private static final int PARTICLE_DURATION = 500;
    protected BaseProjectileEffect projectileEffect;
    private Array<Unit> targets = new Array<>();

    @Override
    protected void onInitialize() {
        super.onInitialize();
        // Knockback strength comes from the skill's Y value; the trigger is added once, so every
        // beam hit knocks back.
        damageProvider.addOnHitTrigger(new KnockbackOnHit(getY()));
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.attack.name();
    }

    @Override
    protected void onCast() {
        // Reassigned on each cast and returned to TempVars once every target has had a projectile.
        targets = TargetingHelper.getEnemyTargets(unit, TargetingHelper.IN_FRONT);
        if (targets.size >= 0) 
        	for (Entity target : targets) 
        		createProjectile(target);

        TempVars.free(targets);

    }

    private void createProjectile(final Entity target) {
        final Projectile projectile = new Projectile(unit.getScene(), unit);
        projectile.setDamageProvider(damageProvider);

        projectile.setType(getProjectileType());
        // The pause and the remove action run in order, while the damage tween runs alongside
        // them, so damage lands at 150 ms inside the 300 ms lifetime.
        projectile.addSimAction(ActionPool.createPauseAction(projectile, BEAM_DURATION));
        projectile.addParallelSimAction(ActionPool.createTweenAction(projectile, Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                // Damage goes to the target captured for this beam, not to whatever the projectile
                // overlaps.
                CombatHelper.doDamageToTarget(unit, projectile.getDamageProvider(), target);
            }
        }).delay(0.15F)));
        projectile.addSimAction(ActionPool.createRemoveAction(projectile));

        // ... First we start at the unit's position
        projectile.setPosition(unit.getPosition());
        ProjectileHelper.adjustLaunchPosition(unit, projectile);

        // .... Then we get the target position of this projectile
        Vector3 targetPosition = TempVars.obtainVec3();
        // Fills the temporary vector with the aim point for this projectile type on the target.
        ProjectileHelper.calculateTargetPosition(target, getProjectileType(), targetPosition);

        //  ... Then calculate the range vector from the projectile to the target
        Vector3 rangeVector = TempVars.obtainVec3().set(targetPosition).sub(projectile.getPosition());

        // ... Then set the launch position
        projectile.setLaunchPosition(projectile.getPosition());

        // ... Then set the location to aim at
        projectile.setLaunchTarget(targetPosition);
        // The yaw is computed from the launch position before the projectile is moved to the
        // midpoint.
        projectile.setYaw(AIHelper.getAngleBetween(projectile, target));

        // Move the projectile halfway along the range vector
        rangeVector.scl(0.5f);
        // For example, a launch at (100, 0, 50) and a target point at (500, 0, 50) give a range of
        // (400, 0, 0), half of it (200, 0, 0), and a final position of (300, 0, 50).
        projectile.setPosition(projectile.getPosition().x + rangeVector.x, projectile.getPosition().y + rangeVector.y, projectile.getPosition().z + (rangeVector).z);
        unit.getScene().addProjectile(projectile);
        ProjectileHelper.createBeamProjectile(target, unit, getProjectileType(), PARTICLE_DURATION);

        Bone hitBone = AnimationHelper.getBone(target, "hit_location_bone");
        if (hitBone != null) {
            // The particle is flipped when the caster faces LEFT and is skipped when the target
            // has no such bone.
            EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(target, hitBone, ParticleType.MonsterBlueDragon_Attack_Hit, AIHelper.getDirection(unit) == Direction.LEFT, PARTICLE_DURATION));
        }

        // Both temporary vectors go back to TempVars only after their last use above.
        TempVars.free(rangeVector);
        TempVars.free(targetPosition);
    }
}
