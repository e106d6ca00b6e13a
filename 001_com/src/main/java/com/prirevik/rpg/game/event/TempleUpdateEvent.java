package com.prirevik.rpg.game.event;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Pooled event: the temple screen sets the scale and the brightness (1 = full colour) of the
 * source unit.
 */
public class TempleUpdateEvent extends EntityEvent<Entity> {
    float scale;
    float color;

    public float getScale() {
        return scale;
    }

    public float getColor() {
        return color;
    }

    @Override
    public void reset() {
        super.reset();
        scale = 0;
        color = 0;
    }
}
