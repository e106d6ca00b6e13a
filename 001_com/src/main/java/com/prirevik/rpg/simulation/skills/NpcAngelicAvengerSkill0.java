/*
 * Puts the unit into a guard stance: activation adds a guard buff to the unit and loops
 * "skill1_loop" with no practical end. While the guard lasts, a basic attack that passes the
 * buff's check makes the unit face the defender, cancel the loop, play one attack animation and
 * drop the guard. A trigger event from the unit's animation state then runs the listener
 * registered on activation, which deals basic-attack damage to the current target. The guard also
 * ends when no targets are in range or when a stun is applied.
 */
package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.game.buff.BuffHelper;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.ICrossCounterBuff;
import com.prirevik.rpg.game.buff.IModifyTakenDamageStage2;
import com.prirevik.rpg.game.buff.IPauseSkillCooldownsBuff;
import com.prirevik.rpg.game.buff.IStunBuff;
import com.prirevik.rpg.game.buff.PassiveSkillBuff;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimateAction;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.RadiusTargetTest;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.generic.AnimationSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;

public class NpcAngelicAvengerSkill0 extends CombatSkill {

    private SkillDamageProvider damageProvider;
    /**
     * Added to the unit's animation state on first activation and removed in onRemove; it starts
     * the cooldown at the strike rather than at activation.
     */
    private AnimationSkill.TriggerEffectListener attackTriggerListener;

     /**
      * One instance is reused on every activation; removal goes by class, so any
      * AngelicAvengerGuardBuff on the unit is cleared.
      */
     private final AngelicAvengerGuardBuff guardBuff = new AngelicAvengerGuardBuff();

    /**
     * Keeps attackTriggerListener from being added twice; reset in onRemove after the listener is
     * detached.
     */
    private boolean activated = false;

    @Override
    protected void onInitialize() {
        damageProvider = SkillDamageProvider.makeBasicAttack(this);
        attackTriggerListener = new AnimationSkill.TriggerEffectListener() {
            @Override
            protected void onTriggerEffect(String eventName) {
                CombatHelper.doDamageToTarget(unit, damageProvider, target);
                setCurrentCooldown(getCooldown());
            }
        };
    }

    @Override
    public void onRemove() {
        AnimationElement ae = unit.getAnimationElement();
        if (ae != null) {
            ae.getAnimState().removeListener(attackTriggerListener);
        }
        activated = false;
        super.onRemove();
    }

    @Override
    protected boolean onActivate() {
        AnimationElement ae = unit.getAnimationElement();
        if (!activated && ae != null) {
            ae.getAnimState().addListener(attackTriggerListener);
            activated = true;
        }
        unit.addBuff(guardBuff, unit);
        // Long.MAX_VALUE makes the loop run until the unit's AnimateAction actions are cleared,
        // which the buff does when the guard ends.
        addAction(ActionPool.createAnimateForDurationAction(unit, "skill1_loop", Long.MAX_VALUE));
        return true;
    }

    @Override
    public boolean canActivate() {
        // Blocks reactivation while the guard buff is still on the unit.
        return !isBuffActive() &&  super.canActivate();
    }

    public boolean isBuffActive() {
        return ( unit.hasBuff(AngelicAvengerGuardBuff.class) ) ? true : false;
    }

    @Override
    protected boolean shouldAutoTarget() {
        return false;
    }

    public class AngelicAvengerGuardBuff extends PassiveSkillBuff implements IModifyTakenDamageStage2, IPauseSkillCooldownsBuff {

        @Override
        public void update(Entity entity, long systemTimeMS) {
            super.update(entity, systemTimeMS);
            // Checked on every buff update: once nothing is in range, the loop animation is
            // cleared and the guard removed, so canActivate can pass again.
            if (!areTargetsInRange()) {
                unit.clearSimActionType(AnimateAction.class, false);
                unit.removeBuffs(AngelicAvengerGuardBuff.class);
            }
        }

        @Override
        public float modifyDamage(Entity defender, Entity source, float amount, DamageSource damageSource, CombatSkill skillToIgnore) {
            // A cross-counter buff on the defender takes precedence: it is notified and the damage
            // is raised to at least the attacker's current HP, e.g. 50 damage against a source
            // with 300 HP becomes 300.
            ICrossCounterBuff crossCounter = defender.getBuff(ICrossCounterBuff.class);
            if( crossCounter != null ) {
                crossCounter.onCrossCounter(source);
                amount = Math.max(amount, source.getHP());
            }
            else if (defender instanceof Unit) {
                // Only basic attacks count, and only when the defender is among the unit's enemies
                // within trigger range; other damage passes through unchanged.
                if (damageSource.isBasicAttack() && TargetingHelper.getEnemyTargets(unit, RadiusTargetTest.create(getTriggerRange())).contains((Unit) defender, false)) {
                    //cancel skill, make basic target tank
                    AIHelper.faceEntity(unit, defender);
                    setTarget((Unit) defender);
                    // The endless loop is cleared before the single attack animation is queued,
                    // and that animation's trigger event fires attackTriggerListener.
                    unit.clearSimActionType(AnimateAction.class, false);
                    unit.addSimAction(ActionPool.createAnimateAction(
                            unit, AnimationType.attack, 1));
                    unit.removeBuffs(AngelicAvengerGuardBuff.class);
                    // The hit that broke the guard is fully negated.
                    return 0;
                }
            }
            return amount;
        }

        @Override
        public float getModifyTakenDamagePriority() {
            return 0;
        }

        @Override
        public boolean onOtherBuffAdd(Entity buffOwner, Entity source, IBuff newBuff) {
            // Any incoming stun breaks the guard, but the new buff is still passed on to the
            // parent handling.
            if (BuffHelper.isBuffType(newBuff, IStunBuff.class)) {
                unit.removeBuffs(AngelicAvengerGuardBuff.class);
            }
            return super.onOtherBuffAdd(buffOwner, source, newBuff);
        }

    }
}
