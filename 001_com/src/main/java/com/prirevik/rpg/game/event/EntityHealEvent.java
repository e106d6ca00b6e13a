package com.prirevik.rpg.game.event;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Pooled event: the healer (getAttacker()) healed the target (the event's source) by getHealth().
 */
public class EntityHealEvent extends EntityEvent<Entity> {
    Entity attacker;
    float health;

    public Entity getAttacker() {
        return attacker;
    }

    public float getHealth() {
        return health;
    }

    @Override
    public void reset() {
        super.reset();
        attacker = null;
        health = 0;
    }
}
