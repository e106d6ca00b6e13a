package com.prirevik.rpg.simulation;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.ai.AIHelper;

/**
 * Runs beside a projectile's movement: every enemy of the projectile's team that it comes within
 * range of is acted on by the projectile's effect (once each, with hitOnce).
 */
public class ProjectileMultiCollisionAction extends SimAction<Entity> {

    private Projectile projectile;
    private float range;
    private boolean hitOnce;
    private final Array<Unit> hit = new Array<Unit>();

    void init(Projectile projectile, float range, boolean hitOnce) {
        init(projectile);
        this.projectile = projectile;
        this.range = range;
        this.hitOnce = hitOnce;
    }

    @Override
    protected boolean act(long delta) {
        Array<Unit> enemies = TargetingHelper.getEnemyTargets(projectile);
        for (Unit enemy : enemies) {
            if ((!hitOnce || !hit.contains(enemy, true)) && AIHelper.getRange(projectile.getPosition(), enemy) <= range) {
                hit.add(enemy);
                if (projectile.getProjectileEffect() != null) {
                    projectile.getProjectileEffect().doActionEffect(projectile, enemy, projectile.getPosition());
                }
            }
        }
        TargetingHelper.freeTargets(enemies);
        return false;
    }

    @Override
    public void reset() {
        super.reset();
        projectile = null;
        hit.clear();
    }
}
