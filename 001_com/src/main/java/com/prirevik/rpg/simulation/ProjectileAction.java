package com.prirevik.rpg.simulation;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pools;
import com.prirevik.rpg.game.data.unit.ProjectileStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.util.TempVars;

/**
 * Flies a projectile to its target at the type's launch speed (homing projectiles follow the
 * target, the others fly to the launch target point). On arrival the projectile's effect acts on
 * the target and the projectile leaves the scene.
 */
public class ProjectileAction extends SimAction<Entity> {

    /**
     * A projectile hits when it is within this many times its proximity range of its target point.
     */
    public static final float FUDGE_FACTOR = 1f;

    protected Projectile projectile;
    protected Unit target;
    protected final Vector3 destination = new Vector3();
    protected final Vector3 velocity = new Vector3();
    private float launchAngle;

    public static ProjectileAction makeDirectedAttack(Projectile projectile, Unit target, Vector3 launchTarget) {
        return makeDirectedAttack(projectile, target, launchTarget, ProjectileStats.getMinLaunchAngle(projectile.getType()),
                ProjectileStats.getMaxLaunchAngle(projectile.getType()));
    }

    /**
     * The projectile leaves at an angle (radians, up from level) between the two angles, drawn with
     * the scene's random numbers.
     */
    public static ProjectileAction makeDirectedAttack(Projectile projectile, Unit target, Vector3 launchTarget,
            float minAngle, float maxAngle) {
        ProjectileAction action = Pools.obtain(ProjectileAction.class);
        action.init(projectile);
        action.projectile = projectile;
        action.target = target;
        action.destination.set(launchTarget != null ? launchTarget : target.getPosition());
        action.launchAngle = minAngle + (maxAngle - minAngle) * projectile.getScene().getRnd().nextFloat();
        action.initVelocity();
        return action;
    }

    /**
     * The projectile's velocity (units per second); set from the launch angle when the action is made.
     */
    public Vector3 getVelocity() {
        return velocity;
    }

    protected float getSpeed() {
        return ProjectileStats.getMaxLaunchSpeed(projectile.getType());
    }

    @Override
    protected void onStart() {
        initVelocity();
    }

    private void initVelocity() {
        velocity.set(destination).sub(projectile.getPosition());
        velocity.z = 0;
        velocity.nor();
        float level = velocity.len();
        velocity.scl(MathUtils.cos(launchAngle) * level);
        velocity.z = MathUtils.sin(launchAngle);
        velocity.nor().scl(getSpeed());
    }

    @Override
    protected boolean act(long delta) {
        if (ProjectileStats.isHoming(projectile.getType()) && target != null && target.getHP() > 0) {
            ProjectileHelper.calculateTargetPosition(target, projectile.getType(), destination);
        }
        float hitRadius = Math.max(1f, FUDGE_FACTOR * ProjectileStats.getProximityRange(projectile.getType(), projectile.getScale()));
        boolean arrived = ProjectileHelper.calculateHomingVelocity(projectile.getPosition(), destination, velocity, hitRadius,
                getSpeed(), ProjectileHelper.getTurnSpeed(projectile.getType()), delta);
        if (!arrived) {
            Vector3 step = TempVars.obtainVec3().set(velocity).scl(delta / 1000f);
            if (step.len() >= projectile.getPosition().dst(destination)) {
                arrived = true;
            } else {
                projectile.setPosition(projectile.getPosition().x + step.x, projectile.getPosition().y + step.y,
                        projectile.getPosition().z + step.z);
            }
            TempVars.free(step);
        }
        if (projectile.getProjectileEffect() != null) {
            projectile.getProjectileEffect().doStepEffect(projectile, elapsed / 1000f, delta / 1000f);
        }
        return arrived;
    }

    /**
     * Ends the flight; with doEffect the projectile's effect acts on the target first.
     */
    @Override
    public void completeAction(boolean doEffect) {
        if (isComplete()) {
            return;
        }
        if (doEffect) {
            projectile.setPosition(destination.x, destination.y, destination.z);
            if (projectile.getProjectileEffect() != null) {
                projectile.getProjectileEffect().doActionEffect(projectile, target != null && target.getHP() > 0 ? target : null,
                        projectile.getPosition());
            }
            EventHelper.dispatchEvent(EventPool.createProjectileLandEvent(projectile, target));
        }
        super.completeAction(doEffect);
        projectile.getScene().removeProjectile(projectile);
    }

    @Override
    public void reset() {
        super.reset();
        projectile = null;
        target = null;
    }
}
