/*
 * Gives the unit a timed "time bubble" buff and plays a three-part cast animation whose middle
 * loop lasts as long as that buff. The bubble is added only on the first trigger, and only if the
 * unit does not already hold one. When the bubble is removed, every enemy of the unit is silenced
 * for Z, damaged through the X-based provider and, if the unit also has ETERNAL_ENCHANTER_5, loses
 * that skill's X in energy. The same ETERNAL_ENCHANTER_5 check decides whether the cast
 * animation's events spawn extra particles.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.IRemoveAwareBuff;
import com.prirevik.rpg.game.buff.IUntargetable;
import com.prirevik.rpg.game.buff.SilenceBuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationHelper;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.IDamageProvider;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;

public class EternalEnchanterSkill3 extends CastingSkill {

    @Override
    protected void onCast() {
        // The hasBuff check stops a second bubble from being stacked on top of one that is still
        // active.
        if (triggerCount == 0 && !unit.hasBuff(EternalEnchanterTimeBubbleBuff.class)) {
            // the buff entity will silence the enemies
            unit.addBuff(new EternalEnchanterTimeBubbleBuff(this), unit);
        }
    }

    @Override
    protected void addActivationActions() {
        // Suffixes are appended to the base cast name, so "skill3" yields "skill3_start",
        // "skill3_loop" and "skill3_end".
        final String startAnim = getCastAnimation() + "_start";
        final String loopAnim = getCastAnimation() + "_loop";
        final String endAnim = getCastAnimation() + "_end";
        addAction(ActionPool.createAnimateAction(unit, startAnim, 1, false));
        // The loop plays for getEffectDuration(), the same value the bubble passes to
        // initDuration, so the end animation lines up with the bubble's expiry.
        addAction(ActionPool.createAnimateForDurationAction(unit, loopAnim, getEffectDuration()));
        addAction(ActionPool.createAnimateAction(unit, endAnim, 1, false));
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill3.name();
    }

    @Override
    public void onDeath() {
        // Clears the bubble when the unit dies.
        unit.removeBuffs(EternalEnchanterTimeBubbleBuff.class);
    }

    @Override
    protected void onEvent(Event event) {
        // The particle branches below run only when the unit also owns ETERNAL_ENCHANTER_5;
        // otherwise every animation event is ignored.
        boolean hasRagdoll = unit.getCombatSkill(SkillType.ETERNAL_ENCHANTER_5) != null;
        if (hasRagdoll) {
            String name = event.getData().getName();
            boolean facingLeft = AIHelper.getDirection(this.unit) == Direction.LEFT;
            // Event names are compared case-insensitively. Each branch picks a bone and a particle
            // type, and it spawns nothing if the skeleton lacks that bone.
            if (name.equalsIgnoreCase("vfx_skill3_end")) {
                Bone bone;
                ParticleType pt;
                bone = AnimationHelper.getBone(this.unit, "Hood");
                pt = ParticleType.HeroEternalEnchanter_Skill5_Bolt05;
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.unit, bone, pt, facingLeft, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3_loop")) {
                Bone bone = AnimationHelper.getBone(this.unit, "skill3_pos");
                ParticleType pt = ParticleType.HeroEternalEnchanter_Skill5_Bolt06;
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.unit, bone, pt, facingLeft, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3_start")) {
                Bone bone = AnimationHelper.getBone(this.unit, "Hood");
                ParticleType pt = ParticleType.HeroEternalEnchanter_Skill5_Bolt07;
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.unit, bone, pt, facingLeft, -1));
                }
            }
        }
    }

    /**
     * An inner (non-static) class, so it can reach the enclosing skill's unit, which it uses as
     * both the source and the reference for enemy targeting.
     */
    public class EternalEnchanterTimeBubbleBuff extends SimpleDurationBuff implements IRemoveAwareBuff, IUntargetable {
        
        final CombatSkill sourceSkill;
        final IDamageProvider damageProvider;

        public EternalEnchanterTimeBubbleBuff(CombatSkill sourceSkill) {
            this.sourceSkill = sourceSkill;
            // The damage provider is built once, at creation, from the source skill's X function.
            this.damageProvider = SkillDamageProvider.makeSkill(sourceSkill, SkillDamageProvider.DamageFunction.X);
            initDuration(sourceSkill.getEffectDuration());
        }
       
        @Override
        public void onRemove(Entity caster) {
            // Enemies are taken relative to the enclosing skill's unit, not the caster argument.
            final Array<Unit> targets = TargetingHelper.getAllEnemyTargets(EternalEnchanterSkill3.this.unit);
            for (Unit targetedUnit : targets) {
                SilenceBuff silenceBuff = new SilenceBuff();
                // Z is cast to long, which drops any fraction (2500.7 becomes 2500), so each enemy
                // gets its own silence of that length.
                silenceBuff.initDuration((long) sourceSkill.getZ());
                targetedUnit.addBuff(silenceBuff, EternalEnchanterSkill3.this.unit);
            }
            // Damage is dealt after every silence has been applied, using the same target array.
            CombatHelper.doDamageToTarget(EternalEnchanterSkill3.this.unit, damageProvider, targets);
            CombatSkill skill = EternalEnchanterSkill3.this.unit.getCombatSkill(SkillType.ETERNAL_ENCHANTER_5);
            if (skill != null) {
                for (Unit target : targets) {
                    // The energy change is the negative of ETERNAL_ENCHANTER_5's X. With X = 100,
                    // each target receives a change of -100.
                    CombatHelper.doEnergyChange(EternalEnchanterSkill3.this.unit, target, -skill.getX(), true);
                }
            }
        }        
    }
}
