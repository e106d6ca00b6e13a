/*
 * Fires one splash projectile on each trigger of a cast, aimed at ground points around a single
 * chosen enemy. The enemy is picked only on the first trigger (triggerCount 0) and is kept in the
 * inherited target field for later triggers. Later triggers shift the aim point sideways and cycle
 * through the launch bones. Only the first projectile carries basic-attack damage, and the rest
 * use a provider with no damage function. Both vectors come from the TempVars pool and are
 * returned after each launch.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.IDamageProvider;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.util.TempVars;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NPCAoeSkill0 extends CastingSkill {
    
    private SkillDamageProvider primaryDamageProvider;
    private IDamageProvider noDamageProvider;
    private BaseProjectileEffect projectileEffect;
    
    /**
     * Horizontal shift of the aim point: +40 on the second trigger, -40 on the third, and none on
     * any other trigger.
     */
    private static final float TARGET_OFFSET = 40.0f;
    
    /**
     * Indexed by triggerCount modulo 3, so a fourth trigger reuses the first bone.
     */
    private static final String[] LAUNCH_BONES = new String[] {
        "crystal08-f",
        "crystal01-b",
        "crystal07-f"
    };
    
    @Override
    protected void onInitialize() {
        super.onInitialize();
        
        primaryDamageProvider = SkillDamageProvider.makeBasicAttack(this);
        projectileEffect = new BaseProjectileEffect(unit);
        projectileEffect.setSplashRadius(getSplashRange());
        noDamageProvider = SkillDamageProvider.makeSkill(this, SkillDamageProvider.DamageFunction.NONE);
    }

    @Override
    protected void onCast() {
        // Resetting target to null first means an empty enemy list leaves it null, and every later
        // trigger of this cast then skips launching.
        if (triggerCount == 0) {
            target = null;
            Array<Unit> targetList = TargetingHelper.getEnemyTargets(unit);
            List<Unit> team = new ArrayList<Unit>();
            for (Unit enemy : targetList) team.add(enemy);
            
            if (team.size() == 1) {
                target = team.get(0);
            } else if (team.size() > 1) {
                // Sorted left to right by x. Facing right picks the second from the left, and
                // facing left picks the second from the right. For example, enemies at x -300,
                // -100, 50 and 200 give -100 facing right and 50 facing left. With two enemies the
                // picks are the right one and the left one.
                Collections.sort(team, new DistanceSort());
                
                target = team.get(1);
                if (AIHelper.getDirection(unit) == Direction.LEFT) {
                    target = team.get(team.size() - 2);
                }
            }
            
            TargetingHelper.freeTargets(targetList);
        }
        
        if (target != null) {
            Vector3 launchPos = TempVars.obtainVec3();
            calculateLaunchPos(launchPos);
            
            Vector3 targetPos = TempVars.obtainVec3();
            targetPos.set(target.getPosition());
            
            if (triggerCount == 1) {
                targetPos.x += TARGET_OFFSET;
            } else if (triggerCount == 2) {
                targetPos.x -= TARGET_OFFSET;
            }
            
            // Only the first trigger deals damage; splash from the later projectiles goes through
            // the no-damage provider.
            IDamageProvider damageProvider = (triggerCount == 0) ? primaryDamageProvider : noDamageProvider;
            
            // A null target unit is passed together with the computed point, so the projectile is
            // aimed at targetPos rather than at the enemy itself.
            ProjectileHelper.launchProjectile(unit, launchPos, projectileEffect, SkillStats.getProjectileType(skill), null, targetPos, damageProvider);
            
            TempVars.free(launchPos);
            TempVars.free(targetPos);
        }
    }
    
    /**
     * Starts from the unit's position and lets ProjectileHelper shift it to the chosen bone,
     * mirrored when facing left and scaled by the unit's scale.
     */
    private void calculateLaunchPos(Vector3 launchPos) {
        launchPos.set(unit.getPosition());
        
        boolean flipside = AIHelper.getDirection(unit) == Direction.LEFT;
        String bone = LAUNCH_BONES[triggerCount % LAUNCH_BONES.length];
        ProjectileHelper.adjustByBone(unit.getAnimationElement(), launchPos, bone, flipside, unit.getScale());
    }
    
    /**
     * Orders entities by ascending x position only; entities with equal x compare as equal.
     */
    static class DistanceSort implements Comparator<Entity> {
        @Override
        public int compare(Entity u1, Entity u2) {
            return Float.compare(u1.getPosition().x, u2.getPosition().x);
        }
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.attack.name();
    }
}
