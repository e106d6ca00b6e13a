/*
 * Ends an ambush: activation scales the unit back to full size in parallel while it plays the
 * attack animation once. The animation's trigger event strikes the nearest enemy if it is close
 * enough, and then removes untargetable buffs so the unit can be targeted again.
 */
package com.prirevik.rpg.simulation.skills;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;

import com.esotericsoftware.spine.Event;
import com.prirevik.rpg.game.buff.BlindBuff;
import com.prirevik.rpg.game.buff.IUntargetable;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.generic.AnimationSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.simulation.targettests.PositionTargetReducers;
import com.prirevik.rpg.tween.EntityTweenAccessor;

/**
 * Does X damage to the closest enemy in ambush range and blinds it, then makes the unit targetable again.
 */
public class NpcAntSkill1 extends AnimationSkill {
    /**
     * Public animation names; only the attack one is played here.
     */
    public static final String                  ANIM_SKILL1_IDLE      = "skill1_idle";
    public static final String                  ANIM_SKILL1_ATTACK    = "skill1_attack";
    public static final String                  ANIM_SKILL1_START     = "skill1_start";
    /**
     * Distance cutoff for the strike: the closest enemy is damaged and blinded only within 300 of
     * the unit; if it is farther, the trigger only makes the unit targetable again.
     */
    private static final float                  MAX_AMBUSH_ATTACK_DIST = 300.0f;

    // Members
    protected SkillDamageProvider               damageProvider;

    @Override
    protected void onInitialize() {
        // Keeps a provider that is already set and otherwise builds one that scales with X.
        if (this.damageProvider == null) {
            this.damageProvider = SkillDamageProvider.makeSkill(this, SkillDamageProvider.DamageFunction.X);
        }
        super.onInitialize();
    }

    @Override
    protected void addActivationActions() {
        Tween scaleTween = Tween.to(this.unit, EntityTweenAccessor.SCALE, 0.5f)
                .target(1.0f)
                .ease(Linear.INOUT);
        // Runs in parallel, so the half-second scale-up overlaps the attack animation instead of
        // delaying it.
        this.unit.addParallelSimAction(ActionPool.createTweenAction(this.unit, scaleTween));
        this.addAction(ActionPool.createAnimateAction(this.unit, ANIM_SKILL1_ATTACK, 1, false));
    }

    @Override
    protected void onTriggerEffect(Event event) {

        // Lock onto the closest enemy
        this.target = TargetingHelper.getSingleEnemyTarget(this.unit, PositionTargetReducers.CLOSEST_TO_SOURCE);

        // Apply affect
        if (this.target != null && AIHelper.getRange(this.target, this.unit) <= MAX_AMBUSH_ATTACK_DIST) {
            CombatHelper.doDamageToTarget(this.unit, damageProvider, this.target);
            // Blind uses the skill's effective level and effect duration and is applied only to a
            // target that was in range.
            this.target.addBuff(new BlindBuff().initEffectiveLevel(getEffectiveLevel()).initDuration(this.getEffectDuration()), this.unit);
        }

        // Visible
        this.unit.removeBuffs(IUntargetable.class);

    }


}
