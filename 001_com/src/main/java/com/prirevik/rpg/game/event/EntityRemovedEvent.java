package com.prirevik.rpg.game.event;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Pooled event: the source entity was removed from its scene.
 */
public class EntityRemovedEvent extends EntityEvent<Entity> {
}
