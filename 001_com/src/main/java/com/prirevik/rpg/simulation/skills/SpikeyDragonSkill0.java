/*
 * Casts from the attack animation. Each cast targets the nearest enemy and fires a volley from a
 * fixed five-entry table of projectile types, each aimed at a randomly jittered point around that
 * enemy. Per index, the switch picks the projectile type, damage provider and projectile effect;
 * only one index gets the basic-attack provider with BaseProjectileEffect, and the rest get a NONE
 * damage function with an empty effect. One pooled vector is reused for every aim point and freed
 * after the loop.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.rpg.game.objects.ProjectileType;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.EmptyProjectileEffect;
import com.prirevik.rpg.simulation.IProjectileEffect;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.util.TempVars;

/**
 * Spikey Dragon launches five spikes at the closest enemy.
 * Only the fourth spike deals damage; the others are cosmetic.
 */
public class SpikeyDragonSkill0 extends CastingSkill {
    
    private SkillDamageProvider noDamageProvider;
    private SkillDamageProvider damageProvider;
    private BaseProjectileEffect projectileEffect;
    private EmptyProjectileEffect noProjectileEffect;
    /**
     * Half-width of the aim jitter: each axis is offset by a value in [-10, 10).
     */
    private float variation = 10.0f;
    
    @Override
    protected void onInitialize() {
        // Providers and effects are built before super.onInitialize. This damageProvider is this
        // class's own private field and shadows the inherited one.
        damageProvider = SkillDamageProvider.makeBasicAttack(this);
        noDamageProvider = SkillDamageProvider.makeSkill(this, SkillDamageProvider.DamageFunction.NONE);
        noProjectileEffect = new EmptyProjectileEffect(unit);
        projectileEffect = new BaseProjectileEffect(unit);
        super.onInitialize();
    }

    @Override
    protected void onCast() {
        // Generate a spike on the target
        target = AIHelper.getClosestEnemy(unit);
        // When there is no enemy, no volley is fired and no vector is obtained.
        if (target != null) {
            Vector3 targetPosition = TempVars.obtainVec3();
            for (int i = 0; i < 5; ++i) {
                IProjectileEffect sproingProjectileEffect;
                SkillDamageProvider sproingDamageProvider;
                ProjectileType projectile;
                switch(i) {
                    // default shares case 0's values so that the locals are always assigned; i
                    // only runs from 0 to 4.
                    default:
                    case 0: 
                        projectile = ProjectileType.SPIKEY_DRAGON_0_0;
                        sproingDamageProvider = noDamageProvider;
                        sproingProjectileEffect = noProjectileEffect;
                        break;
                    case 1: 
                        projectile = ProjectileType.SPIKEY_DRAGON_0_1;
                        sproingDamageProvider = noDamageProvider;
                        sproingProjectileEffect = noProjectileEffect;
                        break;
                    case 2: 
                        projectile = ProjectileType.SPIKEY_DRAGON_0_2;
                        sproingDamageProvider = noDamageProvider;
                        sproingProjectileEffect = noProjectileEffect;
                        break;
                    case 3: 
                        projectile = ProjectileType.SPIKEY_DRAGON_0_3;
                        sproingDamageProvider = damageProvider;
                        sproingProjectileEffect = projectileEffect;
                        break;
                    case 4: 
                        projectile = ProjectileType.SPIKEY_DRAGON_0_4;
                        sproingDamageProvider = noDamageProvider;
                        sproingProjectileEffect = noProjectileEffect;
                        break;
                }
                // Reset to the target's position on each pass so that offsets do not build up
                // across spikes.
                targetPosition.set(target.getPosition());
                // Randomly offset each spike's target location
                targetPosition.x += unit.getScene().getRnd().nextFloat() * variation * 2.0f - variation;
                targetPosition.y += unit.getScene().getRnd().nextFloat() * variation * 2.0f - variation;
                
                ProjectileHelper.launchProjectile(unit, //caster
                                                  null,
                                                  sproingProjectileEffect,
                                                  projectile, //projectile type
                                                  target, //target
                                                  targetPosition, //target location
                                                  sproingDamageProvider);
            }
            // Freed only after all five launches, because targetPosition is reused for each one.
            TempVars.free(targetPosition);
        }
    }
    
    @Override
    protected String getCastAnimation() {
        return AnimationType.attack.name();
    }
}
