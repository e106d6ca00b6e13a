package com.prirevik.rpg.simulation;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.esotericsoftware.spine.Bone;
import com.prirevik.rpg.game.objects.Entity;

/**
 * Circles the entity, without end, around its parent (or the point it starts at when it has
 * none): radius, start angle (radians) and turns per second. The center is the parent's position
 * moved by the offsets, or the parent's bone of the given name when its skeleton has one.
 */
public class RotateAroundCenterAction extends SimAction<Entity> {

    private final Vector3 center = new Vector3();
    private float radius;
    private float startAngle;
    private float turnsPerSecond;
    private float offsetX;
    private float offsetZ;
    private String boneName;

    void init(Entity entity, float radius, float startAngle, float turnsPerSecond, float offsetX, float offsetZ,
            String boneName) {
        init(entity);
        this.radius = radius;
        this.startAngle = startAngle;
        this.turnsPerSecond = turnsPerSecond;
        this.offsetX = offsetX;
        this.offsetZ = offsetZ;
        this.boneName = boneName;
    }

    @Override
    protected void onStart() {
        center.set(entity.getPosition());
    }

    @Override
    protected boolean act(long delta) {
        Entity parent = entity.getParent();
        if (parent != null) {
            center.set(parent.getPosition());
            Bone bone = boneName != null ? AnimationHelper.getBone(parent, boneName) : null;
            if (bone != null) {
                center.x += bone.getWorldX();
                center.z += bone.getWorldY();
            } else {
                center.x += offsetX;
                center.z += offsetZ;
            }
        }
        float angle = startAngle + elapsed / 1000f * turnsPerSecond * MathUtils.PI2;
        entity.setPosition(center.x + MathUtils.cos(angle) * radius, center.y, center.z + MathUtils.sin(angle) * radius);
        return false;
    }
}
