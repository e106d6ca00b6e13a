/*
 * Beam attack: on cast it collects the enemies in front of the unit and spawns one short-lived
 * beam projectile per target. Each projectile sits halfway between its launch point and the
 * target. It deals the skill's damage to that target after a short delay, running in parallel with
 * a pause, and is then removed. Hits carry a knockback of strength Y, and beam and hit particles
 * are spawned along with each projectile.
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

/**
 * Beam attack that hits every enemy in front of the unit and knocks them back.
 */
public class NpcBossAbyssDragonSkill0 extends CastingSkill {
    /**
     * How long each beam projectile waits before its remove action runs.
     */
    protected final static long BEAM_DURATION = 300;
    /**
     * Lifetime given to both the beam particle and the hit particle.
     */
    private static final int     PARTICLE_DURATION = 500;
    protected BaseProjectileEffect      projectileEffect;
    /**
     * Replaced on each cast by the pooled array from TargetingHelper, which is freed once the
     * projectiles are made.
     */
    private Array<Unit>  targets = new Array<>();

    @Override
    protected void onInitialize() {
        super.onInitialize();
        // Knockback strength comes from Y and is applied through the damage provider on every beam
        // hit.
        damageProvider.addOnHitTrigger(new KnockbackOnHit(getY()));
    }

    @Override
    protected void onCast() {
        // PERFORM ATTACK
        targets = TargetingHelper.getEnemyTargets(unit, TargetingHelper.IN_FRONT);

        if (targets.size >= 0) {
            // One projectile per enemy, so each target gets its own beam and its own damage call.
            for (Unit target : targets) {
               createProjectile(target);
            }
            TempVars.free(targets);
        }
    }

    private void createProjectile(final Entity target) {
        Projectile projectile = new Projectile(this.unit.getScene(), this.unit);
        projectile.setDamageProvider(this.damageProvider);
        projectile.setType(this.getProjectileType());
        //Pause the action for this projectile
        projectile.addSimAction(ActionPool.createPauseAction(projectile, BEAM_DURATION));
        //Deal the damage in parallel after a short delay
        projectile.addParallelSimAction(ActionPool.createTweenAction(projectile, Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int whenEventHappened, BaseTween<?> baseTween) {
                // Damage comes from this callback, 0.15 into the pause, not from the projectile
                // colliding; the target is the one chosen at cast time.
                CombatHelper.doDamageToTarget(unit, projectile.getDamageProvider(), target);
            }
        }).delay(0.15f)));
        // Queued after the pause, so the projectile stays for BEAM_DURATION.
        projectile.addSimAction(ActionPool.createRemoveAction(projectile));
        projectile.setPosition(this.unit.getPosition());
        ProjectileHelper.adjustLaunchPosition(unit, projectile);
        // Set the end spot for the projectile to be the spot the target was at
        // cast time
        Vector3 targetLocation = TempVars.obtainVec3();
        // The target's position at cast time becomes the launch target even if the target moves
        // later.
        ProjectileHelper.calculateTargetPosition(target, this.getProjectileType(), targetLocation);
        // Get the vector from the projectile to the target
        Vector3 projectileVec = TempVars.obtainVec3().set(targetLocation).sub(projectile.getPosition());
        // Add the projectile "raw position" and perform anim logic
        projectile.setLaunchPosition(projectile.getPosition());
        projectile.setLaunchTarget(targetLocation);
        // Face the launch target
        projectile.setYaw(AIHelper.getAngleBetween(projectile, target));
        // Halving the vector puts the projectile at the midpoint, e.g. launch (0,0,0) and target
        // (200,100,0) give (100,50,0).
        projectileVec.scl(0.5f);
        projectile.setPosition(projectile.getPosition().x + projectileVec.x, projectile.getPosition().y + projectileVec.y, projectile.getPosition().z + projectileVec.z);
        unit.getScene().addProjectile(projectile);
        ProjectileHelper.createBeamProjectile(target, unit, this.getProjectileType(), PARTICLE_DURATION);
        // The hit particle appears only if the target has a hit_location_bone, and is flipped when
        // the unit faces left.
        Bone boneName = AnimationHelper.getBone(target, "hit_location_bone");
        if (boneName != null) {
            EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(target, boneName, ParticleType.MonsterBossAbyssDragon_Attack_Hit, AIHelper.getDirection(unit) == Direction.LEFT, PARTICLE_DURATION));
        }
        // Both pooled vectors are returned before the method ends.
        TempVars.free(projectileVec);
        TempVars.free(targetLocation);
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.attack.name();
    }

}
