package com.prirevik.rpg.simulation;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.rpg.game.objects.Entity;

/**
 * Circles the entity around the point it starts at: radius, start angle (radians), turns per
 * second, and the time it circles for (seconds).
 */
public class RotateAroundCenterAction extends SimAction {

    private final Vector3 center = new Vector3();
    private float radius;
    private float startAngle;
    private float turnsPerSecond;
    private float duration;

    void init(Entity entity, float radius, float startAngle, float turnsPerSecond, float duration) {
        init(entity);
        this.radius = radius;
        this.startAngle = startAngle;
        this.turnsPerSecond = turnsPerSecond;
        this.duration = duration;
    }

    @Override
    protected void onStart() {
        center.set(obj.getPosition());
    }

    @Override
    protected boolean act(long delta) {
        float seconds = elapsed / 1000f;
        float angle = startAngle + seconds * turnsPerSecond * MathUtils.PI2;
        obj.setPosition(center.x + MathUtils.cos(angle) * radius, center.y, center.z + MathUtils.sin(angle) * radius);
        return duration > 0 && seconds >= duration;
    }
}
