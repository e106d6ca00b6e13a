/*
 * Defines a self-buff skill whose cast does nothing. When the skill animation fires the event
 * vfx_skill2_hit_01, matched ignoring case, the caster gains a timed buff. While the buff lasts,
 * each physical hit the caster takes is lowered by the skill's X value, and an INVINCIBLE resist
 * text is shown whenever the result is zero or less. The damage provider uses the NONE function.
 */
package com.prirevik.rpg.simulation.skills;

import com.esotericsoftware.spine.Event;
import com.prirevik.rpg.g2d.RepresentationManager;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IModifyTakenDamageStage2;
import com.prirevik.rpg.game.buff.ISkillAwareBuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.ui.resources.Strings;

public class StepladderBrothersSkill2 extends CastingSkill {

    @Override
    protected void onInitialize() {
        super.onInitialize();
        this.damageProvider = SkillDamageProvider.makeSkill(this, SkillDamageProvider.DamageFunction.NONE);
    }

    @Override
    protected void onEvent(Event event) {
        // Each matching event creates a new buff. A second buff added while the first lasts
        // extends the old buff's time through ADD_TIME_KEEP_OLD.
        if (event.getData().getName().equalsIgnoreCase("vfx_skill2_hit_01")) {
            StepladderBrothersPhysicalCutBuff buff = new StepladderBrothersPhysicalCutBuff();
            buff.connectSourceSkill(this);
            buff.initDuration(getEffectDuration());
            unit.addBuff(buff, unit);
        }
    }

    @Override
    protected void onCast() {
        // The buff is applied from the animation event instead.
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill2.name();
    }

    /**
     * Keeps the source skill so that X is read on each hit, not fixed when the buff is made.
     */
    public static class StepladderBrothersPhysicalCutBuff extends SimpleDurationBuff implements IModifyTakenDamageStage2, ISkillAwareBuff {
        private CombatSkill skill;
        
        @Override
        protected StackingEffect getStackingEffect(IBuff other) {
            return other instanceof StepladderBrothersPhysicalCutBuff ? StackingEffect.ADD_TIME_KEEP_OLD : super.getStackingEffect(other);
        }
        
        @Override
        public void connectSourceSkill(CombatSkill skill) {
            this.skill = skill;
        }
        
        @Override
        public float modifyDamage(Entity self, Entity target, float damage, DamageSource source, CombatSkill damageSourceSkill) {
            if (source.getSourceType() == DamageSource.DamageSourceType.PHYSICAL) {
                // X is subtracted as a flat amount: a 100 physical hit with X = 30 becomes 70.
                // Other damage types pass through unchanged.
                damage -= skill.getX();
            }
            // With X = 120, a 100 physical hit gives -20, which is returned as is and shows the
            // text. The check also runs for non-physical damage that is already zero or less.
            if (damage <= 0) {
                EventHelper.dispatchEvent(EventPool.createCombatTextEvent(target, Strings.INVINCIBLE.toString(), RepresentationManager.CombatTextType.RESIST));
            }
            return damage;
        }
        
        @Override
        public float getModifyTakenDamagePriority() {
            // Returns 0 as this buff's ordering value among stage-2 taken-damage modifiers.
            return 0;
        }
    }
}
