package com.prirevik.rpg.game.event;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Pooled event: the source entity died.
 */
public class EntityDeathEvent extends EntityEvent<Entity> {
}
