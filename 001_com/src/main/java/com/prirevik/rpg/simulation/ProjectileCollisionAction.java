package com.prirevik.rpg.simulation;

import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.ai.AIHelper;

/**
 * Runs beside a projectile's movement: when the projectile comes within range of its target, the
 * projectile's effect acts on the target (and, with removeOnHit, the projectile ends there).
 */
public class ProjectileCollisionAction extends SimAction<Entity> {

    private Projectile projectile;
    private Unit target;
    private float range;
    private boolean removeOnHit;

    void init(Projectile projectile, Unit target, float range, boolean removeOnHit) {
        init(projectile);
        this.projectile = projectile;
        this.target = target;
        this.range = range;
        this.removeOnHit = removeOnHit;
    }

    @Override
    protected boolean act(long delta) {
        if (target == null || target.getHP() <= 0) {
            return true;
        }
        if (AIHelper.getRange(projectile.getPosition(), target) <= range) {
            if (projectile.getProjectileEffect() != null) {
                projectile.getProjectileEffect().doActionEffect(projectile, target, projectile.getPosition());
            }
            if (removeOnHit) {
                projectile.getScene().removeProjectile(projectile);
            }
            return true;
        }
        return false;
    }

    @Override
    public void reset() {
        super.reset();
        projectile = null;
        target = null;
    }
}
