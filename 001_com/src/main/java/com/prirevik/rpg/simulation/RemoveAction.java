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
        IScene scene = obj.getScene();
        if (obj instanceof Unit) {
            scene.removeUnit((Unit) obj);
        } else if (obj instanceof Projectile) {
            scene.removeProjectile((Projectile) obj);
        } else if (obj instanceof EnvEntity) {
            scene.removeEnvEntity((EnvEntity) obj);
        } else {
            scene.removeExternalEntity(obj);
        }
        return true;
    }
}
