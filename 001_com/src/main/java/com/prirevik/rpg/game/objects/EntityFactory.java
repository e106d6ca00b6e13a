package com.prirevik.rpg.game.objects;

/**
 * Makes the entities of one kind for a scene.
 */
public interface EntityFactory<T extends Entity> {

    T create(IScene scene);
}
