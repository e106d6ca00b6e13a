package com.prirevik.rpg.simulation;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.Unit;

/**
 * A projectile effect that does nothing (a projectile that is only shown).
 */
public class EmptyProjectileEffect extends BaseProjectileEffect {

    public EmptyProjectileEffect(Entity owner) {
        super(owner);
    }

    @Override
    public void doActionEffect(Projectile projectile, Unit target, Vector3 position) {
    }
}
