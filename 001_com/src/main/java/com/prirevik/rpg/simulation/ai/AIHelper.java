package com.prirevik.rpg.simulation.ai;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Bone;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Environment;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.AnimationHelper;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.targettests.PositionTargetReducers;
import com.prirevik.rpg.util.TeamHelper;

/**
 * Facing, distances and the plain choices of whom to go for. Positions are x (across the field),
 * y (depth) and z (height); ranges are measured on the ground (x and y).
 */
public class AIHelper {

    /**
     * Attackers (team 1) start facing right, the defenders left.
     */
    public static void onInit(Unit unit) {
        unit.setDirection(unit.getTeam() == TeamHelper.ATTACKING_TEAM ? Direction.RIGHT : Direction.LEFT);
    }

    public static Direction getDirection(Entity entity) {
        return entity.getDirection();
    }

    public static float getDirectionMult(Entity entity) {
        return getDirection(entity) == Direction.LEFT ? -1f : 1f;
    }

    public static void faceEntity(Entity entity, Entity target) {
        if (entity != null && target != null && entity != target) {
            entity.setDirection(getDirectionBetween(entity, target));
        }
    }

    public static Direction getDirectionBetween(Entity from, Entity to) {
        return getDirectionBetween(from.getPosition(), to.getPosition());
    }

    public static Direction getDirectionBetween(Vector3 from, Vector3 to) {
        return to.x < from.x ? Direction.LEFT : Direction.RIGHT;
    }

    /**
     * True when the target is on the side the entity faces.
     */
    public static boolean inFront(Entity entity, Entity target) {
        return getDirectionBetween(entity, target) == getDirection(entity);
    }

    public static float getRange(Entity from, Entity to) {
        return getRange(from.getPosition(), to);
    }

    public static float getRange(Vector3 from, Entity to) {
        return Vector3.dst(from.x, from.y, 0f, to.getPosition().x, to.getPosition().y, 0f);
    }

    /**
     * Angle in degrees of the line from one entity to the other, as seen on screen (x across,
     * height up).
     */
    public static float getAngleBetween(Entity from, Entity to) {
        Vector3 a = from.getPosition();
        Vector3 b = to.getPosition();
        return MathUtils.atan2(b.z - a.z, b.x - a.x) * MathUtils.radiansToDegrees;
    }

    public static Unit getClosestEnemy(Entity entity) {
        return TargetingHelper.getSingleEnemyTarget(entity, PositionTargetReducers.CLOSEST_TO_SOURCE);
    }

    public static Unit getClosestEnemyInFront(Entity entity) {
        return TargetingHelper.getSingleEnemyTarget(entity, PositionTargetReducers.CLOSEST_IN_FRONT);
    }

    /**
     * The furthest enemy; with allEnemies the enemies outside the usual targeting rules (see
     * TargetingHelper.getAllEnemyTargets) count too.
     */
    public static Unit getFurthestEnemy(Entity entity, boolean allEnemies) {
        Array<Unit> enemies = allEnemies ? TargetingHelper.getAllEnemyTargets(entity) : TargetingHelper.getEnemyTargets(entity);
        Unit furthest = PositionTargetReducers.FARTHEST_FROM_SOURCE.getSingleTarget(entity, enemies);
        TargetingHelper.freeTargets(enemies);
        return furthest;
    }

    /**
     * The enemy with the highest (or, with lowest, the lowest) value of a stat.
     */
    public static Unit getEnemyWithStat(Entity entity, StatType stat, boolean lowest) {
        Array<Unit> enemies = TargetingHelper.getEnemyTargets(entity);
        Unit found = null;
        for (Unit enemy : enemies) {
            if (found == null || (lowest ? enemy.getStat(stat) < found.getStat(stat) : enemy.getStat(stat) > found.getStat(stat))) {
                found = enemy;
            }
        }
        TargetingHelper.freeTargets(enemies);
        return found;
    }

    public static boolean isInBounds(Vector3 position) {
        return Environment.PLAYABLE_BOUNDS.contains(position.x, position.y);
    }

    /**
     * Moves the position back inside the playable bounds.
     */
    public static Vector3 keepInBounds(Vector3 position) {
        position.x = MathUtils.clamp(position.x, Environment.PLAYABLE_BOUNDS.x, Environment.PLAYABLE_BOUNDS.x + Environment.PLAYABLE_BOUNDS.width);
        position.y = MathUtils.clamp(position.y, Environment.PLAYABLE_BOUNDS.y, Environment.PLAYABLE_BOUNDS.y + Environment.PLAYABLE_BOUNDS.height);
        return position;
    }

    /**
     * Writes into hitPos the point a hit on the entity lands on: its hit location bone when it has
     * one, else its position.
     */
    public static void calculateHitPosition(Entity entity, Vector3 hitPos) {
        hitPos.set(entity.getPosition());
        Bone bone = AnimationHelper.getBone(entity, "hit_location_bone");
        if (bone != null) {
            hitPos.x += getDirection(entity) == Direction.LEFT ? -bone.getWorldX() : bone.getWorldX();
            hitPos.z += bone.getWorldY();
        }
    }
}
