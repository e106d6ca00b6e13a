package com.prirevik.rpg.game.event;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Pooled event: damage brought the target (the event's source) to 0 HP.
 */
public class EntityDestroyedEvent extends EntityEvent<Entity> {

    public Entity getTarget() {
        return source;
    }
}
