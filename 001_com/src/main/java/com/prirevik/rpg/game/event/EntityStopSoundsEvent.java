package com.prirevik.rpg.game.event;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Pooled event: stop the sounds of the source entity.
 */
public class EntityStopSoundsEvent extends EntityEvent<Entity> {

    /**
     * The sounds stop at once, without fading out.
     */
    public boolean isFadeOut() {
        return false;
    }
}
