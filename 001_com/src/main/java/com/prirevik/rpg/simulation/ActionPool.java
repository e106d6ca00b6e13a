package com.prirevik.rpg.simulation;

import aurelienribon.tweenengine.BaseTween;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pools;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.Unit;

/**
 * Hands out pooled simulation actions.
 */
public class ActionPool {

    public static AnimateAction createAnimateAction(Entity entity, AnimationType animation, int loopCount) {
        return createAnimateAction(entity, animation.name(), loopCount, false);
    }

    public static AnimateAction createAnimateAction(Entity entity, AnimationType animation, int loopCount, boolean shouldLoop) {
        return createAnimateAction(entity, animation.name(), loopCount, shouldLoop);
    }

    public static AnimateAction createAnimateAction(Entity entity, String animation, int loopCount, boolean shouldLoop) {
        AnimateAction action = Pools.obtain(AnimateAction.class);
        action.initLoopCount(entity, animation, loopCount);
        action.setShouldLoop(shouldLoop);
        return action;
    }

    public static AnimateAction createAnimateForDurationAction(Entity entity, AnimationType animation, long duration) {
        return createAnimateForDurationAction(entity, animation.name(), duration);
    }

    public static AnimateAction createAnimateForDurationAction(Entity entity, String animation, long duration) {
        AnimateAction action = Pools.obtain(AnimateAction.class);
        action.initDuration(entity, animation, duration);
        return action;
    }

    public static PauseAction createPauseAction(Entity entity, long duration) {
        PauseAction action = Pools.obtain(PauseAction.class);
        action.init(entity, duration);
        return action;
    }

    public static PauseAction createPauseAction(Entity entity, long duration, boolean stopsOnStun) {
        PauseAction action = createPauseAction(entity, duration);
        action.setStopsOnStun(stopsOnStun);
        return action;
    }

    public static RunnableAction createRunnableAction(Entity entity, Runnable runnable) {
        RunnableAction action = Pools.obtain(RunnableAction.class);
        action.init(entity, runnable);
        return action;
    }

    public static RemoveAction createRemoveAction(Entity entity) {
        RemoveAction action = Pools.obtain(RemoveAction.class);
        action.init(entity);
        return action;
    }

    public static TweenAction createTweenAction(Entity entity, BaseTween<?> tween) {
        TweenAction action = Pools.obtain(TweenAction.class);
        action.init(entity, tween);
        return action;
    }

    public static MoveAction createMoveAction(Entity entity, float x, float y, float z) {
        MoveAction action = Pools.obtain(MoveAction.class);
        action.init(entity, x, y, z);
        return action;
    }

    public static MoveAction createMoveAction(Entity entity, Vector3 destination) {
        return createMoveAction(entity, destination.x, destination.y, destination.z);
    }

    public static InterpolationMoveAction createInterpolationMoveAction(Entity entity, float x, float y, float z, float duration) {
        InterpolationMoveAction action = Pools.obtain(InterpolationMoveAction.class);
        action.init(entity, x, y, z, duration);
        return action;
    }

    public static InterpolationMoveAction createInterpolationMoveAction(Entity entity, Vector3 destination, float duration) {
        return createInterpolationMoveAction(entity, destination.x, destination.y, destination.z, duration);
    }

    public static RotateAroundCenterAction createRotateAroundCenterAction(Entity entity, float radius, float startAngle,
            float turnsPerSecond, float offsetX, float offsetZ, String boneName) {
        RotateAroundCenterAction action = Pools.obtain(RotateAroundCenterAction.class);
        action.init(entity, radius, startAngle, turnsPerSecond, offsetX, offsetZ, boneName);
        return action;
    }

    public static ProjectileCollisionAction createProjectileCollisionAction(Projectile projectile, Unit target, float range,
            boolean removeOnHit) {
        ProjectileCollisionAction action = Pools.obtain(ProjectileCollisionAction.class);
        action.init(projectile, target, range, removeOnHit);
        return action;
    }

    public static ProjectileMultiCollisionAction createProjectileMultiCollisionAction(Projectile projectile, float range,
            boolean hitOnce) {
        ProjectileMultiCollisionAction action = Pools.obtain(ProjectileMultiCollisionAction.class);
        action.init(projectile, range, hitOnce);
        return action;
    }
}
