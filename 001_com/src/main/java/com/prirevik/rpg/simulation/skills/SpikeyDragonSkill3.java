/*
 * Defines a casting skill that fires a fan of NUM_PROJECTILES spikes toward points at distance
 * RADIUS from the caster, mirrored to the side the caster faces. Each spike gets a multi-collision
 * action. On each unit hit, the projectile effect reports the target to the unit's
 * SpikeyDragonSkill5 so that passive can add its attack reducer. launchSpikes is static and takes
 * its unit, effect, damage provider and skill type as arguments, so it does not depend on an
 * instance of this skill.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.data.unit.ProjectileStats;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.ProjectileType;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.IDamageProvider;
import com.prirevik.rpg.simulation.IProjectileEffect;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.util.TempVars;

import java.util.HashMap;
import java.util.Map;

public class SpikeyDragonSkill3 extends CastingSkill {
    
    /**
     * Number of spikes per cast; it is also the divisor for the angle step in launchSpikes.
     */
    static final int NUM_PROJECTILES = 12;
    /**
     * Distance from the caster's position to each spike's aim point.
     */
    static final float RADIUS = 4000;

    private BaseProjectileEffect projectileEffect;
    private Map<Projectile, Array<Long>> projectiles = new HashMap<>();

    @Override
    protected void onInitialize() {
        super.onInitialize();

        projectileEffect = new BaseProjectileEffect(unit) {
            @Override
            public void doActionEffect(Projectile projectile, Unit target, Vector3 targetPoint) {
                super.doActionEffect(projectile, target, targetPoint);
                // Only hits on a unit report to the passive; point impacts with a null target
                // still run the base effect.
                if (target != null) {
                    // SpikeyDragonSkill3.this.unit names the outer skill's caster from inside the
                    // anonymous effect. The instanceof test guards the cast below.
                    CombatSkill skill5 = SpikeyDragonSkill3.this.unit.getCombatSkill(SkillType.SPIKEY_DRAGON_5);
                    if (skill5 != null && skill5 instanceof SpikeyDragonSkill5) {
                        ((SpikeyDragonSkill5) skill5).addForSkill3(target);
                    }
                }
            }
        };
    }

    @Override
    protected boolean onActivate() {
        // Empties the projectile map before the base activation runs.
        projectiles.clear();
        return super.onActivate();
    }

    @Override
    protected void onCast() {
        launchSpikes(unit, null, projectileEffect, damageProvider, skill);
    }
    
    public static void launchSpikes(Unit unit, Vector3 startPoint, IProjectileEffect effect, IDamageProvider damageProvider, SkillType skillType) {
        ProjectileType projType = SkillStats.getProjectileType(skillType);
        // Despite its name, this holds the span between the projectile type's max and min launch
        // angles, and the loop divides it into NUM_PROJECTILES steps.
        float minLaunchAngle = ProjectileStats.getMaxLaunchAngle(projType) - ProjectileStats.getMinLaunchAngle(projType);
        Projectile proj;
        Vector3 launchPoint;
        for (int i = 0; i < NUM_PROJECTILES; i++) {
            launchPoint = TempVars.obtainVec3();
            boolean unitFacingLeft = AIHelper.getDirection(unit) == Direction.LEFT;
            // Step i gives span / 12 * (i - 1). With a span of 1.2, i = 0 gives -0.1, i = 1 gives
            // 0 and i = 11 gives 1.0. The value goes to Math.cos and Math.sin, which take radians.
            float angle = minLaunchAngle / NUM_PROJECTILES * (i - 1);
            // Only x is mirrored, by the sign taken from facing left. y always adds RADIUS *
            // sin(angle), and z is taken unchanged from the pooled vector.
            launchPoint.set((float) (unit.getPosition().x + (unitFacingLeft ? -1 : 1) * RADIUS * Math.cos(angle)), (float) (unit.getPosition().y + RADIUS * Math.sin(angle)), launchPoint.z);
            // No target unit is given, so each spike is aimed only at launchPoint.
            proj = ProjectileHelper.launchProjectile(unit, startPoint, effect, projType, null, launchPoint, damageProvider);
            // The collision range is looked up from the projectile type together with this
            // projectile's scale, so spikes of different scale get different ranges.
            proj.addParallelSimAction(ActionPool.createProjectileMultiCollisionAction(proj, ProjectileStats.getProximityRange(SkillStats.getProjectileType(skillType), proj.getScale()), true));
            // The pooled vector is returned to TempVars at the end of each iteration, after
            // launchProjectile has been called with it.
            TempVars.free(launchPoint);
        }
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill3.name();
    }
}
