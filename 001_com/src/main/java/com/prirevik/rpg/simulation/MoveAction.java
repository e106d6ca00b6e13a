package com.prirevik.rpg.simulation;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.ai.AIHelper;

/**
 * Walks the entity to a point at its move speed (units per second), facing the way it goes.
 */
public class MoveAction extends SimAction<Entity> {

    private static final float DEFAULT_SPEED = 600f;

    private final Vector3 destination = new Vector3();
    private float moveMultiplier = 1f;

    void init(Entity entity, float x, float y, float z) {
        init(entity);
        destination.set(x, y, z);
    }

    public Vector3 getTargetPos() {
        return destination;
    }

    /**
     * Starts the walk again toward the (changed) target position.
     */
    public void begin() {
        onStart();
    }

    public MoveAction setMoveMultiplier(float moveMultiplier) {
        this.moveMultiplier = moveMultiplier;
        return this;
    }

    @Override
    protected void onStart() {
        if (entity instanceof Unit) {
            ((Unit) entity).setMoving(true);
        }
        entity.setDirection(AIHelper.getDirectionBetween(entity.getPosition(), destination));
    }

    @Override
    protected boolean act(long delta) {
        float speed = (entity instanceof Unit ? ((Unit) entity).getMoveSpeed() : DEFAULT_SPEED) * moveMultiplier;
        Vector3 position = entity.getPosition();
        float step = speed * delta / 1000f;
        float distance = position.dst(destination);
        if (distance <= step) {
            entity.setPosition(destination.x, destination.y, destination.z);
            return true;
        }
        float t = step / distance;
        entity.setPosition(position.x + (destination.x - position.x) * t, position.y + (destination.y - position.y) * t,
                position.z + (destination.z - position.z) * t);
        return false;
    }

    @Override
    protected void onEnd() {
        if (entity instanceof Unit) {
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
        moveMultiplier = 1f;
    }
}
