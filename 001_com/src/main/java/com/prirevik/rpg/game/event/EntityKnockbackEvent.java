package com.prirevik.rpg.game.event;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Pooled event: the attacker knocked the target (the event's source) back by getDistance().
 */
public class EntityKnockbackEvent extends EntityEvent<Entity> {
    Entity attacker;
    float distance;

    public Entity getAttacker() {
        return attacker;
    }

    public Entity getTarget() {
        return source;
    }

    public float getDistance() {
        return distance;
    }

    @Override
    public void reset() {
        super.reset();
        attacker = null;
        distance = 0;
    }
}
