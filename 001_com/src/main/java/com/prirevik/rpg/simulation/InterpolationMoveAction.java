package com.prirevik.rpg.simulation;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;

/**
 * Moves the entity to a point in a given time (seconds) along an interpolation.
 */
public class InterpolationMoveAction extends SimAction<Entity> {

    private final Vector3 start = new Vector3();
    private final Vector3 destination = new Vector3();
    private float duration;
    private Interpolation interpolator = Interpolation.linear;
    private boolean playMoveAction = true;

    void init(Entity entity, float x, float y, float z, float duration) {
        init(entity);
        destination.set(x, y, z);
        this.duration = duration;
    }

    public InterpolationMoveAction setInterpolator(Interpolation interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public InterpolationMoveAction setPlayMoveAction(boolean playMoveAction) {
        this.playMoveAction = playMoveAction;
        return this;
    }

    @Override
    protected void onStart() {
        start.set(entity.getPosition());
        if (playMoveAction && entity instanceof Unit) {
            ((Unit) entity).setMoving(true);
        }
    }

    @Override
    protected boolean act(long delta) {
        float alpha = duration <= 0 ? 1f : Math.min(1f, elapsed / (duration * 1000f));
        float a = interpolator.apply(alpha);
        entity.setPosition(start.x + (destination.x - start.x) * a, start.y + (destination.y - start.y) * a,
                start.z + (destination.z - start.z) * a);
        return alpha >= 1f;
    }

    @Override
    protected void onEnd() {
        if (playMoveAction && entity instanceof Unit) {
            ((Unit) entity).setMoving(false);
        }
    }

    @Override
    public void cancel() {
        onEnd();
    }

    @Override
    public void reset() {
        super.reset();
        interpolator = Interpolation.linear;
        playMoveAction = true;
    }
}
