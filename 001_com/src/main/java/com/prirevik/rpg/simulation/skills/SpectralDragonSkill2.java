/*
 * Gives the unit a passive ring of three talismans that soak physical hits and then strike back.
 * onInitialize attaches the inner SpectralDragonTalismanBuff to the unit and sets a short first
 * cooldown. update spawns the talismans into the projectiles list once the cooldown has ended, the
 * unit is alive and the list is empty. The buff scales each physical hit and lights one talisman
 * per hit. On the third hit it sends every talisman up above the unit and down onto one enemy,
 * restarts the cooldown and empties the list so update can make a new set. onRemove and onDeath
 * take any waiting talismans out of the scene.
 */
package com.prirevik.rpg.simulation.skills;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Bone;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.RepresentationManager;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IModifyTakenDamageStage2;
import com.prirevik.rpg.game.data.display.DisplayDataUtil;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.event.SkillStatusChangeEvent;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.ProjectileType;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationHelper;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.simulation.targettests.PositionTargetReducers;
import com.prirevik.rpg.simulation.targettests.StatTargetReducer;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.TempVars;

public class SpectralDragonSkill2 extends PassiveCombatSkill {

    /**
     * Real damage, built with DamageFunction.X in onInitialize; it is handed to the first talisman
     * only, at launch.
     */
    private SkillDamageProvider damageProvider;

    /**
     * Talismans per set, and also the number of physical hits needed to launch them.
     */
    private final int numTalismans = 3;
    /**
     * Talismans now orbiting, in spawn order. The buff lights them by index, and update makes a
     * new set only while this list is empty.
     */
    private Array<Projectile> projectiles = new Array<Projectile>();

    /**
     * Default talisman types; createProjectiles gives talisman i the entry at i modulo the array
     * length.
     */
    private ProjectileType[] projectileTypes = {ProjectileType.SPECTRAL_DRAGON_2_0, ProjectileType.SPECTRAL_DRAGON_2_1, ProjectileType.SPECTRAL_DRAGON_2_2, ProjectileType.SPECTRAL_DRAGON_2_3};
    /**
     * Used instead of projectileTypes when the unit's skin is the matching spectral dragon skin
     * item.
     */
    private ProjectileType[] easterProjectileTypes = {ProjectileType.SPECTRAL_DRAGON_2_4, ProjectileType.SPECTRAL_DRAGON_2_5, ProjectileType.SPECTRAL_DRAGON_2_6, ProjectileType.SPECTRAL_DRAGON_2_7};
    private ProjectileType[] reddragonProjectileTypes = {ProjectileType.SPECTRAL_DRAGON_2_0_SKIN_REDDRAGON, ProjectileType.SPECTRAL_DRAGON_2_1_SKIN_REDDRAGON, ProjectileType.SPECTRAL_DRAGON_2_2_SKIN_REDDRAGON, ProjectileType.SPECTRAL_DRAGON_2_3_SKIN_REDDRAGON};

    private BaseProjectileEffect projectileEffect;
    /**
     * Provider the talismans carry while orbiting: it deals no damage, cannot be dodged and cannot
     * cause hits.
     */
    private SkillDamageProvider zeroProvider;
    
    /**
     * Taken-damage modifier placed on the owning unit; it works on the outer projectiles list and
     * cooldown.
     */
    public class SpectralDragonTalismanBuff implements IBuff, IModifyTakenDamageStage2 {
        /**
         * Launch target, chosen when the third hit lands; the damage callback reads it at the
         * moment it fires.
         */
        private Unit enemy;
        /**
         * Number of talismans lit since the last launch, from 0 to numTalismans; it is also the
         * index of the next talisman to light.
         */
        private float numberActive = 0;
        
        @Override
        public String getBuffName() {
            return "SpectralDragonTalismanBuff";
        }

        @Override
        public float getModifyTakenDamagePriority() {
            return 0f;
        }
        
        @Override
        public float modifyDamage(Entity source, Entity target, float damage, DamageSource damageSource, CombatSkill skill) {
            
            // Only physical damage is scaled or counted. Other damage passes through unchanged and
            // lights nothing.
            if(damageSource.getSourceType() == DamageSource.DamageSourceType.PHYSICAL) {
                
                // With a Y of 0, any physical hit becomes 0 and the invincible text below is
                // shown. Other values scale the hit, e.g. a Y of 0.5 turns 200 into 100.
                damage *= getY();
                if(damage == 0) {
                    EventHelper.dispatchEvent(EventPool.createCombatTextEvent(unit, Strings.INVINCIBLE.toString(), RepresentationManager.CombatTextType.RESIST));
                }
                
                // While no talismans are out (before the first set, or after a launch until the
                // cooldown ends), hits are only scaled.
                if(projectiles.size > 0) {
                    if(numberActive < numTalismans) {
                        Projectile current = projectiles.get((int)numberActive);
                        
                        EventHelper.dispatchEvent(EventPool.createSkillStatusChangeEvent(current, SpectralDragonSkill2.this, SkillStatusChangeEvent.SkillStatusChangeType.SPECIAL_EVENT));
                        // Only the first two talismans play a sound when lit: index 0 plays flame1
                        // and index 1 plays flame2. The third lights silently, and the fire sound
                        // plays at launch in the same call.
                        if(numberActive < 2) {
                            EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(current, (numberActive % 2) == 0 ? Sounds.hero_spectral_dragon_skill2_flame1.getAsset() : Sounds.hero_spectral_dragon_skill2_flame2.getAsset()));
                        }
                        numberActive += 1;
                    }
                    
                    // Reached in the same call that lights the last talisman. The count resets
                    // even when no enemy is found; in that case the talismans keep orbiting and
                    // need three more hits.
                    if(numberActive >= numTalismans) {
                        numberActive = 0;
                        // Prefers the enemy with the highest strength and falls back to the
                        // closest enemy.
                        enemy = TargetingHelper.getSingleEnemyTarget(unit, StatTargetReducer.highest(StatType.STRENGTH));
                        
                        if(enemy == null) {
                            enemy = TargetingHelper.getSingleEnemyTarget(unit, PositionTargetReducers.CLOSEST_TO_SOURCE);
                        }
                        
                        if(enemy != null) {
                            final Vector3 hoverPos = TempVars.obtainVec3();
                            hoverPos.set(unit.getPosition());
                            // Rally point straight above the unit, raised by 1000 times the
                            // spectral dragon unit scale.
                            hoverPos.z += (1000f * DisplayDataUtil.getUnitScale(UnitType.SPECTRAL_DRAGON));
                            
                            Vector3 targetPos = TempVars.obtainVec3();
                            targetPos.set(enemy.getPosition());
                            Bone hitBone = AnimationHelper.getBone(enemy, "hit_location_bone");
                            
                            // Aims at the enemy's hit bone when it has one, mirroring the bone's x
                            // offset when the enemy faces left. Otherwise it aims at the enemy's
                            // base position.
                            if(hitBone != null) {
                                boolean faceLeft = AIHelper.getDirection(enemy) == Direction.LEFT;
                                targetPos.x += (faceLeft ? -hitBone.getWorldX() : hitBone.getWorldX());
                                targetPos.z += hitBone.getWorldY();
                            }
                            
                            for(int i = 0; i < projectiles.size; i++) {
                                final Projectile dragonProjectile = projectiles.get(i);
                                // Drops the orbit actions first so the queued moves run instead of
                                // the rotation.
                                dragonProjectile.clearSimActions(false);
                                dragonProjectile.clearParallelSimActions(false);
                                
                                // Each talisman rises for 0.5, dives for 0.25 and is then removed;
                                // all use the same timings.
                                dragonProjectile.addSimAction(ActionPool.createInterpolationMoveAction(dragonProjectile, hoverPos, 0.5f));
                                dragonProjectile.addSimAction(ActionPool.createInterpolationMoveAction(dragonProjectile, targetPos, 0.25f));
                                
                                // Only the first talisman gets the real damage provider and deals
                                // the hit, after its dive; the other talismans only move and are
                                // removed.
                                if(i == 0) {
                                    EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(dragonProjectile, Sounds.hero_spectral_dragon_skill2_flame3_fire.getAsset()));
                                    
                                    dragonProjectile.setDamageProvider(damageProvider);
                                    dragonProjectile.addSimAction(ActionPool.createTweenAction(dragonProjectile, Tween.call(new TweenCallback() {
                                        
                                        @Override
                                        public void onEvent(int type, BaseTween<?> source) {
                                            // Damages whichever unit enemy holds when the tween
                                            // runs, which is after both moves.
                                            CombatHelper.doDamageToTarget(unit, dragonProjectile.getDamageProvider(), enemy);                                            
                                        }
                                    })));
                                }
                                
                                dragonProjectile.addSimAction(ActionPool.createRemoveAction(dragonProjectile));
                            }
                            
                            // Restarts the full cooldown so update waits before spawning the next
                            // set.
                            setCurrentCooldown(getEffectDuration());
                            
                            // Emptying the list leaves the launched talismans to their remove
                            // actions and lets update spawn a fresh set later.
                            projectiles.clear();
                            
                            TempVars.free(hoverPos);
                            TempVars.free(targetPos);
                        }
                    }                    
                }
            }
            
            return damage;
        }
        
    };
    
    public SpectralDragonSkill2() {
        
    }

    @Override
    protected void onInitialize() {
        super.onInitialize();
        
        // Talismans are lit and launched only through this buff's modifyDamage.
        unit.addBuff(new SpectralDragonTalismanBuff(), unit);
        damageProvider = SkillDamageProvider.makeSkill(this, SkillDamageProvider.DamageFunction.X);
        
        // Provider for the orbiting talismans, set so it cannot be dodged and cannot cause hits.
        zeroProvider = SkillDamageProvider.makeSkill(this, SkillDamageProvider.DamageFunction.NONE);
        zeroProvider.setCanBeDodged(false);
        zeroProvider.setCanCauseHits(false);
        
        projectileEffect = new BaseProjectileEffect(unit);
        
        // The first set appears after a fifth of the normal wait, e.g. 2000 of a 10000 effect
        // duration.
        setCurrentCooldown((long)(getEffectDuration() * 0.2f));
    }

    @Override
    public void update(long delta) {
        super.update(delta);
        
        // Spawns only when the cooldown is over, the unit is alive and no set is out, so two sets
        // never exist in the list at once.
        if(getCurrentCooldown() <= 0 && unit.getHP() > 0 && projectiles.size == 0) {
            createProjectiles();
        }
    }
    
    private void createProjectiles() {
        for(int i = 0; i < numTalismans; i++) {
            // Default types, replaced below for the two skins that have their own projectile
            // types.
            ProjectileType[] type = projectileTypes;
            
            if (unit.getData().getSkinType() == ItemType.SKIN_SPECTRAL_DRAGON_EASTER) {
            	type = easterProjectileTypes;
            } else if (unit.getData().getSkinType() == ItemType.SKIN_SPECTRAL_DRAGON_REDDRAGON) {
                type = reddragonProjectileTypes;
            }
            
            final Projectile projectile = ProjectileHelper.createProjectile(unit, null, projectileEffect, type[i % type.length], null, null, zeroProvider);
            projectile.setParent(unit);
            // Orbit radius is 325 times the unit scale. The start angle is i/3 of a full turn, so
            // the three talismans sit at 0, 120 and 240 degrees.
            projectile.addParallelSimAction(ActionPool.createRotateAroundCenterAction(projectile, 325f * DisplayDataUtil.getUnitScale(UnitType.SPECTRAL_DRAGON), (float)((i/3f) * (Math.PI * 2)), 1.25f, 0f, 0f, "talismans"));
            unit.getScene().addProjectile(projectile);
            projectiles.add(projectile);
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        
        clearProjectiles();
    }
    
    @Override
    public void onDeath() {
        super.onDeath();
        
        clearProjectiles();
    }
    
    private void clearProjectiles() {
        
        // Removes only the talismans still in the list; launched ones were already dropped from it
        // and rely on their remove action.
        for(Projectile projectile : projectiles) {
            unit.getScene().removeProjectile(projectile);
        }
        
        projectiles.clear();
    }
}
