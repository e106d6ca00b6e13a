package com.prirevik.rpg.game.event;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Pooled event: fade the source entity to getAlpha() over getDuration() seconds (at once when the
 * duration is not positive).
 */
public class EntityAlphaEvent extends EntityEvent<Entity> {
    float alpha;
    float duration;

    public float getAlpha() {
        return alpha;
    }

    public float getDuration() {
        return duration;
    }

    @Override
    public void reset() {
        super.reset();
        alpha = 0;
        duration = 0;
    }
}
