/*
 * Heal over time for the ally with the lowest percent HP, chosen when the skill activates. onCast
 * does nothing; the work follows Spine animation events instead. The start_01 event puts a heal
 * buff on the target that heals on each tick and adds Y magic resistance, and the loop_02 event
 * spawns a particle effect. Both events are ignored once the target is missing or dead.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IStatAdditionBuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.buff.SimpleHealOverTime;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.simulation.AnimationHelper;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.simulation.targettests.HPTargetReducers;

/**
 * Heal an ally and buff their magic resistance over time
 */
public class VermilionPriestessSkill3 extends CastingSkill {
    
    /**
     * Tick interval passed to the heal buff.
     */
    private final static int TICK_INTERVAL = 1000;
    /** Scale applied to the heal amount */
    private static final float SCALE_DAMAGE = .04f;

    @Override
    protected void onInitialize() {
        // The heal provider uses damage function X scaled by SCALE_DAMAGE and is set before the
        // superclass initialises.
        this.damageProvider = SkillDamageProvider.makeHeal(this, SkillDamageProvider.DamageFunction.X)
                .scaleDamage(SCALE_DAMAGE);
        super.onInitialize();
    }
    
    @Override
    protected boolean onActivate() {
        // Find the ally with the lowest percent HP to heal
        target = TargetingHelper.getSingleSameTeamTarget(unit, HPTargetReducers.LOWEST_PERCENT_HP);
        return super.onActivate();
    }
    
    @Override
    protected void onEvent(Event event) {
        
        String eventName = event.getData().getName();
        // Events without a name are ignored.
        if (eventName == null) {
            return;
        }
        if (target == null || target.getHP() <= 0.0F) {
            return;
        }
        
        // Give magic resist on new animation event
        if ("vfx_skill3_start_01".equalsIgnoreCase(eventName)) {
            target.addBuff(new VermilionPriestessHeal().initDamageProvider(damageProvider).initTickInterval(TICK_INTERVAL)
                    .initDuration(getEffectDuration()), unit);
            
            // Add particle effect on the animation
        } else if ("vfx_skill3_loop_02".equalsIgnoreCase(eventName)) {
            Bone bone = AnimationHelper.getBone(unit, "bone");
            // The particle is flipped when the caster faces left.
            boolean flip = (AIHelper.getDirection(unit) == Direction.LEFT);
            // The particle is spawned on the target but placed using the caster's bone named
            // "bone".
            EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(target, bone,
                    ParticleType.HeroVermilionBird_Skill3_Caster, flip, -1));
        }
    }
    
    @Override
    protected String getCastAnimation() {
        return AnimationType.skill3.name();
    }
    
    /**
     * Intentionally empty; the effects come from onEvent.
     */
    @Override
    protected void onCast() {
        // Sit for casting anim for event, do nothing here
    }

    
    public class VermilionPriestessHeal extends SimpleHealOverTime implements IStatAdditionBuff {
        /**
         * Reused across calls; getStatAdditions rewrites MAGIC_RESISTANCE every time so it follows
         * the current getY value.
         */
        private ObjectMap<StatType, Float> buffBoosts = new ObjectMap<>();
        
        @Override
        protected StackingEffect getStackingEffect(IBuff buff) {
            // A second VermilionPriestessHeal resolves as MAX_TIME_KEEP_OLD, while any other buff
            // type resolves as KEEP_BOTH.
            return (buff instanceof VermilionPriestessHeal) 
                    ? StackingEffect.MAX_TIME_KEEP_OLD : StackingEffect.KEEP_BOTH;
        }
        
        @Override
        public ObjectMap<StatType, Float> getStatAdditions() {
            
            buffBoosts.put(StatType.MAGIC_RESISTANCE, getY());
            
            return buffBoosts;
        }
        
    }
}
