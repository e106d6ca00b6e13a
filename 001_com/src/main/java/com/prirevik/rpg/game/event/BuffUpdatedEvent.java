package com.prirevik.rpg.game.event;

import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.objects.Entity;

/**
 * Pooled event: a buff of the source entity was updated or, when wasRemoved(), removed.
 */
public class BuffUpdatedEvent extends EntityEvent<Entity> {
    IBuff buff;
    boolean removed;

    public IBuff getBuff() {
        return buff;
    }

    public boolean wasRemoved() {
        return removed;
    }

    @Override
    public void reset() {
        super.reset();
        buff = null;
        removed = false;
    }
}
