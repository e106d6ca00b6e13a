package com.prirevik.rpg.simulation;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.Unit;

/**
 * The plain projectile effect: the owner deals the projectile's damage to the target it reached.
 */
public class BaseProjectileEffect implements IProjectileEffect {

    protected Entity owner;

    public BaseProjectileEffect(Entity owner) {
        this.owner = owner;
    }

    @Override
    public void doActionEffect(Projectile projectile, Unit target, Vector3 position) {
        if (target != null && projectile.getDamageProvider() != null) {
            CombatHelper.doDamageToTarget(owner, projectile.getDamageProvider(), target);
        }
    }

    @Override
    public void doStepEffect(Projectile projectile, float elapsedTime, float stepTime) {
    }
}
