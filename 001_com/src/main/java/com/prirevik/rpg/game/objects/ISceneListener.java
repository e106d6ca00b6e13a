package com.prirevik.rpg.game.objects;

/**
 * Told by the scene when its entities come and go.
 */
public interface ISceneListener {

    void entityAdded(IEntity entity);

    void entityRemoved(IEntity entity);

    void entityMoved(IEntity entity);

    void entityDestroyed(IEntity entity);

    void unitCostumeRefresh(IEntity entity);

    void unitRemoveRendering(IEntity entity);
}
