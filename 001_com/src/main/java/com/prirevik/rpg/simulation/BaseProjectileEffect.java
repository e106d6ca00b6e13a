package com.prirevik.rpg.simulation;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.ai.AIHelper;

/**
 * The plain projectile effect: the owner deals the projectile's damage to the target it reached,
 * and, with a splash radius, to the owner's other enemies within that radius of where it landed.
 */
public class BaseProjectileEffect implements IProjectileEffect {

    protected Entity owner;
    protected float splashRadius;

    public BaseProjectileEffect(Entity owner) {
        this.owner = owner;
    }

    public void setSplashRadius(float splashRadius) {
        this.splashRadius = splashRadius;
    }

    @Override
    public void doActionEffect(Projectile projectile, Unit target, Vector3 position) {
        if (projectile.getDamageProvider() == null) {
            return;
        }
        if (target != null) {
            CombatHelper.doDamageToTarget(owner, projectile.getDamageProvider(), target);
        }
        if (splashRadius > 0) {
            Array<Unit> enemies = TargetingHelper.getEnemyTargets(owner);
            for (Unit enemy : enemies) {
                if (enemy != target && AIHelper.getRange(position, enemy) <= splashRadius) {
                    CombatHelper.doDamageToTarget(owner, projectile.getDamageProvider(), enemy);
                }
            }
            TargetingHelper.freeTargets(enemies);
        }
    }

    @Override
    public void doStepEffect(Projectile projectile, float elapsedTime, float stepTime) {
    }
}
