/*
 * Casting skill that, on activation, spawns three removable environment entities beside the
 * caster, offset vertically; they pause, then slide in a straight line to 4000 units ahead of the
 * caster along its facing. Only the first entity carries the damage buff: each update it damages
 * every enemy touching it at or ahead of it, using the skill's damage provider with a knockback
 * whose source is that first entity. Damage starts only after the pause callback sets pauseEnd,
 * and the shared hitEnemies list keeps any enemy from being hit twice in one activation. Each
 * entity plays its animation, spawns particles on two named events, and is then removed.
 */
package com.prirevik.rpg.simulation.skills;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.IUpdateAwareBuff;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.EnvEntity;
import com.prirevik.rpg.game.objects.EnvEntityType;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationHelper;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.KnockbackOnHit;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.tween.Vector3Accessor;
import com.prirevik.rpg.util.TempVars;

public class DiggerMoleSkill2 extends CastingSkill {
    
    /**
     * Inner, non-static class, so it reads the outer skill's unit, hitEnemies and pauseEnd.
     */
    public class DiggerMoleSkill2MolakBuff implements IUpdateAwareBuff, TargetingHelper.TargetTest {
        
        private EnvEntity molak;
        
        private SkillDamageProvider skillDamageProvider;
        
        @Override
        public String getBuffName() {
            return "DiggerMoleSkill2MolakBuff";
        }
        
        public DiggerMoleSkill2MolakBuff initSourceSkill(EnvEntity molak, SkillDamageProvider skillDamageProvider) {
            this.molak = molak;
            this.skillDamageProvider = skillDamageProvider;
            return this;
        }
        
        @Override
        public void update(Entity entity, long delta) {
            // Enemies are found relative to the caster but filtered by this buff's own canTarget,
            // so only those near the first entity qualify; each one hit joins hitEnemies and is
            // excluded on later updates.
            Array<Unit> enemies = TargetingHelper.getAllEnemyTargets(unit, this);
            if (!enemies.isEmpty()) {
                CombatHelper.doDamageToTarget(unit, skillDamageProvider, enemies);
                hitEnemies.addAll(enemies);
            }
            TempVars.free(enemies);
        }

        @Override
        public boolean canTarget(Entity source, Entity target) {
            // Nothing is hit before the pause ends, and no enemy is hit twice in one activation.
            if(hitEnemies.contains((Unit) target, false) || !pauseEnd) {
                return false;
            }
            final float dx = molak.getPosition().x - target.getPosition().x;
            // Only targets within zero range of the entity are considered.
            if(AIHelper.getRange(molak, target) <= 0) {
                // the target must be at or ahead of the molak in its facing direction
                if(AIHelper.getDirection(molak) == Direction.RIGHT) {
                    // Facing right with the entity at x 100, a target at x 150 gives dx -50 and
                    // qualifies; one at x 50 gives dx 50 and does not.
                    return dx <= 0;
                } else {
                    return dx >= 0;
                }
            }
            return false;
        }

        public Entity getEntity() {
            return this.molak;
        }
    }
    
    private Array<Unit> hitEnemies = new Array<Unit>();
    private Array<EnvEntity> molaks = new Array<EnvEntity>();
    private boolean pauseEnd = false;
    private float pauseTime = 0.5f;
    private float moveTime = 1.5f;
    private int molakNum = 3;
    /**
     * Vertical offsets for the three entities, indexed by spawn order; molakNum must not exceed
     * this length.
     */
    private float[] offsets = {-1, 400, -400};
    
    @Override
    protected void onInitialize() {
        super.onInitialize();
        this.damageProvider.addOnHitTrigger(new MolakKnockbackOnHit());
    }
    
    class MolakKnockbackOnHit extends KnockbackOnHit {

        public MolakKnockbackOnHit() {
            // Built from the outer skill's Y value at construction.
            super(DiggerMoleSkill2.this.getY());
        }

        @Override
        public void trigger(Entity source, Entity target, DamageSource damageSource) {
            if(molaks.get(0) != null){
                // The first entity, not the caster, is passed as the knockback source.
                super.trigger(molaks.get(0), target, damageSource);
            }
        }
    }
    
    @Override
    protected boolean onActivate() {
        // Reset so the new entities deal no damage until their own pause callback fires.
        pauseEnd = false;
        
        // A fresh array each activation; earlier entities are left to their own remove actions.
        molaks = new Array<EnvEntity>();
        for(int i = 0; i < molakNum; i++) {
            molaks.add(createMolak(offsets[i]));
            createMolakAction(molaks.get(i), 0.5f);
        }
        addMolakBuff();
        
        // Cleared per activation so enemies hit last time can be hit again.
        hitEnemies.clear();
        return super.onActivate();
    }
    
    private EnvEntity createMolak(float yOffset) {
        EnvEntity molak = new EnvEntity(EnvEntityType.DIGGER_MOLE_SKILL2);
        // Each entity starts at the caster's position shifted in y only, and shares its team and
        // facing.
        molak.setPosition(unit.getPosition().x, unit.getPosition().y + yOffset, unit.getPosition().z);
        molak.setTeam(unit.getTeam());
        molak.setYaw(unit.getYaw());
        molak.setIsRemovable(true);
        unit.getScene().addEnvEntity(molak);
        return molak;
    }
    
    private void createMolakAction(EnvEntity molak, float pause) {
        // Animation and removal run in sequence, so the entity stays until its animation ends.
        molak.addSimAction(ActionPool.createAnimateAction(molak, "skill2_molak", 1, false)
                .setAdditionalListener(createAnimationListener(molak)));
        molak.addSimAction(ActionPool.createRemoveAction(molak));
        
        // Destination is fixed at creation: caster x plus 4000 when facing right, else minus 4000;
        // the move starts after pauseTime and runs linearly for moveTime.
        final float targetXPosition = unit.getPosition().x + (AIHelper.getDirection(unit) == Direction.RIGHT ?  4000 : -4000);
        molak.addParallelSimAction(ActionPool.createTweenAction(molak,
                Tween.to(molak.getPosition(), Vector3Accessor.POS_X, moveTime)
                        .target(targetXPosition)
                        .ease(Linear.INOUT)
                        .delay(pauseTime))
                .setUpdateAnimElement(false));
        // Runs in parallel with the move tween and with the same delay, so damage is enabled as
        // movement starts.
        molak.addParallelSimAction(ActionPool.createTweenAction(molak, Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                pauseEnd = true;
            }
        }).delay(pauseTime)).setUpdateAnimElement(false));
    }
    
    private void addMolakBuff() {
        // Only the first entity receives the buff; the other two deal no damage themselves.
        if(molaks.get(0) != null) {
            DiggerMoleSkill2MolakBuff buff = new DiggerMoleSkill2MolakBuff().initSourceSkill(molaks.get(0), damageProvider);
            molaks.get(0).addBuff(buff, molaks.get(0));
        }
    }

    @Override
    protected void onCast() {
        // Do nothing here
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill2.name();
    }
    
    @Override
    public void onRemove() {
        if(hitEnemies.size > 0) {
            hitEnemies.clear();
        }

        super.onRemove();
    }
    
    protected AnimationState.AnimationStateAdapter createAnimationListener(final EnvEntity molak) {
        return new AnimationState.AnimationStateAdapter () { 
            @Override     
            public void event(AnimationState.TrackEntry trackIndex, Event event) {     
                // Particles attach to the named bone and are flipped when the entity faces left; a
                // missing bone skips the spawn.
                if (event.getData().getName().equals("vfx_skill2_07")) {
                    boolean flipParticles = AIHelper.getDirection(molak) == Direction.LEFT;
                    Bone root = AnimationHelper.getBone(molak, "pike");
                    if (root != null) {
                        EventHelper.dispatchEvent(
                                EventPool.createSpawnParticleEvent(molak, root, ParticleType.HeroDiggerMole_Skill2_Spear, flipParticles, -1L));
                    }
                } else if (event.getData().getName().equals("vfx_skill2_05")) {
                    boolean flipParticles = AIHelper.getDirection(molak) == Direction.LEFT;
                    Bone root = AnimationHelper.getBone(molak, "foot1-f");
                    if (root != null) {
                        EventHelper.dispatchEvent(
                                EventPool.createSpawnParticleEvent(molak, root, ParticleType.HeroDiggerMole_Skill2_Root, flipParticles, -1L));
                    }
                }            
            }     
        };  
    }
}
