package com.prirevik.rpg.simulation;

import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.EnvEntity;
import com.prirevik.rpg.game.objects.IScene;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.Unit;

/**
 * Takes the entity out of its scene.
 */
public class RemoveAction extends SimAction<Entity> {

    @Override
    protected boolean act(long delta) {
        IScene scene = entity.getScene();
        if (entity instanceof Unit) {
            scene.removeUnit((Unit) entity);
        } else if (entity instanceof Projectile) {
            scene.removeProjectile((Projectile) entity);
        } else if (entity instanceof EnvEntity) {
            scene.removeEnvEntity((EnvEntity) entity);
        } else {
            scene.removeExternalEntity(entity);
        }
        return true;
    }
}
