package com.prirevik.rpg.game.event;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Pooled event: the source entity plays a hit reaction.
 */
public class EntityHitEvent extends EntityEvent<Entity> {
}
