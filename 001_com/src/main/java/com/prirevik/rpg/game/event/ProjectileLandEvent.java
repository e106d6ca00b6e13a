package com.prirevik.rpg.game.event;

import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Projectile;

/**
 * Pooled event: the source projectile landed, on getTargetObj() if it had one.
 */
public class ProjectileLandEvent extends EntityEvent<Projectile> {
    Entity targetObj;

    public Entity getTargetObj() {
        return targetObj;
    }

    @Override
    public void reset() {
        super.reset();
        targetObj = null;
    }
}
