/*
 * Casting skill that, unless the caster is stunned, picks the enemy with the highest magic power,
 * launches a projectile at it, and on hit applies a timed debuff that disables active skills along
 * with a damage-over-time buff. A marker buff, VermilionPriestessEffectbuff, is added on
 * activation and is removed in onComplete, when the caster is found stunned at cast time, or in
 * endAction. endAction runs from the debuff's constructor, so each debuff created by a hit acts on
 * this skill's own caster. If the caster is not stunned and has no animation element or is still
 * playing skill1, endAction clears its sim actions, queues skill1_end and drops the marker.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.RepresentationManager;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IDisableActiveSkillBuff;
import com.prirevik.rpg.game.buff.SimpleDOT;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.buff.SimpleStunBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.simulation.targettests.StatTargetReducer;
import com.prirevik.rpg.ui.resources.Strings;

/**
 * Select the enemy with the highest magic power and shoot it with a projectile, applying your DOT and debuff to it
 */
public class VermilionPriestessSkill1 extends CastingSkill {
    
    private final static int TICK_INTERVAL = 1000;
    /**
     * Name of the closing animation that endAction queues once.
     */
    private final static String ANIM_SKILL1_END = "skill1_end";
    
    /**
     * DOT damage provider built with damage function X and marked so that it cannot be dodged.
     */
    private SkillDamageProvider dotDamageProvider;
    private BaseProjectileEffect projectileEffect;
    
    @Override
    protected void onInitialize() {
        this.dotDamageProvider = SkillDamageProvider.makeSkill(this, SkillDamageProvider.DamageFunction.X).setCanBeDodged(false);
        
        this.projectileEffect = new BaseProjectileEffect(unit) {
            @Override
            public void doActionEffect(Projectile projectile, Unit hitUnit, Vector3 hitLocation) {
                
                // Apply debuff to target
                if (hitUnit != null) {
                    // The debuff lasts getEffectDuration; merely constructing it also runs
                    // endAction on the caster.
                    VermilionPriestessDebuff buff = new VermilionPriestessDebuff().initDuration(getEffectDuration());
                    hitUnit.addBuff(buff, VermilionPriestessSkill1.this.unit);
                }
                
                // Apply DOT onto target
                if (hitUnit != null) {
                    // The DOT ticks every TICK_INTERVAL using dotDamageProvider; its duration is
                    // passed as -1 and left to SimpleDOT to interpret.
                    VermilionPriestessDOT dotBuff = new VermilionPriestessDOT()
                            .initDamageProvider(dotDamageProvider)
                            .initTickInterval(TICK_INTERVAL)
                            .initDuration(-1L);
                    hitUnit.addBuff(dotBuff, VermilionPriestessSkill1.this.unit);
                }
            }
        };
        super.onInitialize();
    }
    
    @Override
    protected boolean onActivate() {
        // The hasBuff check keeps the marker to a single instance on the caster.
        if (!unit.hasBuff(VermilionPriestessEffectbuff.class)) {
            // Flag that will mark special animation end
            unit.addBuff(new VermilionPriestessEffectbuff(), unit);
        }
        return super.onActivate();
    }
    
    @Override
    protected String getCastAnimation() {
        return AnimationType.skill1.name();
    }
    
    @Override
    protected void onCast() {
        
        // Stunned at cast time: only the marker is removed, and nothing is targeted or launched.
        if (unit.hasBuff(SimpleStunBuff.class)) {
            // Stunned, only drop the effect flag
            unit.removeBuff(unit.getBuff(VermilionPriestessEffectbuff.class));
        } else {
            // Find the target
            target = TargetingHelper.getSingleEnemyTarget(unit, StatTargetReducer.highest(StatType.MAGIC_POWER));
            
            // With no living target the cast stops before launching, and the marker stays until
            // onComplete.
            if (target == null || target.getHP() <= 0.0F) {
                return;
            }
            
            // Only the target is supplied; the start point, end point and damage provider are
            // passed as null, leaving projectileEffect to carry the debuff and DOT.
            ProjectileHelper.launchProjectile(unit, null, projectileEffect, SkillStats.getProjectileType(skill), target, null, null);
            
            // The attack sound and then the loop sound are dispatched only after a successful
            // launch.
            EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(unit,
                    Sounds.hero_vermilion_bird_skill1_attack.getAsset()));
            EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(unit,
                    Sounds.hero_vermilion_bird_skill1_loop.getAsset()));
            
        }
        
    }
    
    @Override
    protected void onComplete() {
        // Removes the marker if it is still present, however the cast ended.
        if (unit.hasBuff(VermilionPriestessEffectbuff.class)) {
            unit.removeBuff(unit.getBuff(VermilionPriestessEffectbuff.class));
        }
        super.onComplete();
    }
    
    protected void endAction() {
        // If stunned, we should not do anything
        AnimationElement elem = unit.getAnimationElement();
        // Acts only when the caster has no animation element or its primary animation is still
        // skill1; otherwise nothing happens.
        if (elem == null || elem.getPrimaryAnimation().equals(AnimationType.skill1.name())) {
            if (!unit.hasBuff(SimpleStunBuff.class)) {
                unit.clearSimActions(false);
                addAction(ActionPool.createAnimateAction(unit, ANIM_SKILL1_END, 1, false));
                unit.removeBuff(unit.getBuff(VermilionPriestessEffectbuff.class));
            }
        }
    }
    
    public static class VermilionPriestessDOT extends SimpleDOT {
        /**
         * Cumulative DOT damage as of the previous tick, so the difference gives this tick's
         * damage. Example: a previous total of 10 and a new total of 10.4 give a tick of 0.4,
         * which lies between 0 and 1, so the MAGIC_IMMUNE resist text is shown. A tick of 0, or of
         * 1 or more, shows nothing.
         */
        private float totalDamage = 0;
        
        @Override
        protected void doTick(Entity target) {
            super.doTick(target);
            float tickDamage = this.getTotalDamage() - totalDamage;
            if (tickDamage > 0 && tickDamage < 1) {
                // Immune to the dot component of this
                EventHelper.dispatchEvent(EventPool.createCombatTextEvent(target, Strings.MAGIC_IMMUNE.toString(),
                        RepresentationManager.CombatTextType.RESIST));
            }
            this.totalDamage = this.getTotalDamage();
        }
        
        @Override
        public String getBuffName() {
            return "VermilionPriestessDOT";
        }
    }
    
    /**
     * Marker buff with no effect beyond its presence, used to flag the special animation end.
     */
    public class VermilionPriestessEffectbuff implements IBuff {
        
        @Override
        public String getBuffName() {
            return "VermilionPriestessEffectbuff";
        }
        
    }
    
    /**
     * Timed debuff that marks the target through IDisableActiveSkillBuff.
     */
    public class VermilionPriestessDebuff extends SimpleDurationBuff implements IDisableActiveSkillBuff {
        
        /**
         * Runs the outer skill's endAction, so every new instance affects the caster's animation
         * and marker.
         */
        public VermilionPriestessDebuff() {
            endAction();
        }
        
        @Override
        public String getBuffName() {
            return "VermilionPriestessDebuff";
        }
    }
}
