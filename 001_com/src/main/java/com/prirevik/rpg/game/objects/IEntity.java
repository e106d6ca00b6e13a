package com.prirevik.rpg.game.objects;

/**
 * What the scene tells its listeners about: an entity of the combat simulation.
 */
public interface IEntity {
}
