package com.prirevik.rpg.game.event;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Pooled event: the source entity died; getDamageDone() is the HP the killing change took.
 */
public class EntityDeathEvent extends EntityEvent<Entity> {
    float damageDone;

    public float getDamageDone() {
        return damageDone;
    }

    @Override
    public void reset() {
        super.reset();
        damageDone = 0;
    }
}
