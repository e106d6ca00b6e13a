package com.prirevik.rpg.game.event;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Pooled event: a counter shown over the source unit (notes, arrows, skulls) changed.
 */
public class UnitViewCounterEvent extends EntityEvent<Entity> {
    int count;

    public int getCount() {
        return count;
    }

    @Override
    public void reset() {
        super.reset();
        count = 0;
    }
}
