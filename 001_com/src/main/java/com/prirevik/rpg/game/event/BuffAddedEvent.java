package com.prirevik.rpg.game.event;

import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.objects.Entity;

/**
 * Pooled event: the source entity got a buff from getTargetObj() (null when no one gave it).
 */
public class BuffAddedEvent extends EntityEvent<Entity> {
    IBuff buff;
    Entity targetObj;

    public IBuff getBuff() {
        return buff;
    }

    public Entity getTargetObj() {
        return targetObj;
    }

    @Override
    public void reset() {
        super.reset();
        buff = null;
        targetObj = null;
    }
}
