package com.prirevik.rpg.game.event;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Pooled event: the source's HP changed by getDamageDone() (positive for damage, negative for
 * healing); the message says why, for the debug log.
 */
public class EntityHPChangeEvent extends EntityEvent<Entity> {
    float damageDone;
    String message;

    public float getDamageDone() {
        return damageDone;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public void reset() {
        super.reset();
        damageDone = 0;
        message = null;
    }
}
