package com.prirevik.rpg.game.objects;

import com.badlogic.gdx.utils.Array;

/**
 * Entities of a scene, with the ones waiting to be added or removed at the end of an update.
 */
public class EntityGroup<T extends Entity> {
    public final Array<T> entities = new Array<T>();
    public final Array<T> toAdd = new Array<T>();
    public final Array<T> toRemove = new Array<T>();
}
