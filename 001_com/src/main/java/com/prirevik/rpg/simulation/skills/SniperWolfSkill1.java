/*
 * Casts a skill that tries to mesmerize every enemy at once, damaging each enemy the debuff lands
 * on and reporting how many were caught. The mesmerize buff then reacts whenever its bearer
 * activates a skill: for active skill types it drains that skill's energy, shows a glow-ring
 * particle and plays a hit reaction half a second later.
 */
package com.prirevik.rpg.simulation.skills;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.g2d.BuffIcon;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.BuffHelper;
import com.prirevik.rpg.game.buff.IBuffIcon;
import com.prirevik.rpg.game.buff.IPirateShieldBuff;
import com.prirevik.rpg.game.buff.ISkillActivationAwareBuff;
import com.prirevik.rpg.game.buff.IVoidableBuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;

public class SniperWolfSkill1 extends CastingSkill {
    @Override
    protected void onCast() {
        // The closest enemy only gates the cast; with none, nothing happens, but the effect itself
        // goes to the whole enemy list fetched next.
        this.target = AIHelper.getClosestEnemy(this.unit);
        if (this.target != null) {
            Array<Unit> targets = TargetingHelper.getAllEnemyTargets(this.unit);
            int numMesmerized = 0;
            for (Entity testTarget : targets) {
                // Short-circuit order matters: the buff is attempted only after tryDebuff
                // succeeds, and an enemy is counted and damaged only when addBuffTo returns a
                // non-null buff, so resisted or rejected attempts do neither.
                if (BuffHelper.tryDebuff(this.unit, testTarget, this) && addBuffTo(testTarget, new SniperWolfMesmerize().initDuration(getEffectDuration())) != null) {
                    numMesmerized++;
                    CombatHelper.doDamageToTarget(this.unit, this.damageProvider, testTarget);
                }
            }
            if (numMesmerized > 0) {
                // Sent once per cast with the total, and not at all when nobody was caught; three
                // of five enemies caught gives a count of 3.
                EventHelper.dispatchEvent(EventPool.createLegendaryQuestDataEvent(this.unit, "MESMERIZE").setCount(numMesmerized));
            }
            // The targets array goes back through freeTargets after the loop and must not be used
            // past this point.
            TargetingHelper.freeTargets(targets);
        }
    }

    protected String getCastAnimation() {
        return AnimationType.skill1.name();
    }

    public static class SniperWolfMesmerize extends SimpleDurationBuff implements IBuffIcon, IPirateShieldBuff, ISkillActivationAwareBuff, IVoidableBuff {
        public boolean onSkillActivation(final Entity owner, CombatSkill activateSkill) {
            // Non-active skill types are left untouched and the method returns false; only active
            // ones lose energy and trigger the effects below.
            if (!SkillStats.isActive(activateSkill.getSkillType())) {
                return false;
            }
            activateSkill.reduceEnergy();
            EventHelper.dispatchEvent(EventPool.createEntityParticleEvent(owner, ParticleType.HeroSniperWolf_Skill1_GlowRing_boost));
            // Runs as a parallel action with a 0.5 delay, so the reaction overlaps whatever the
            // owner is doing; owners that are not a Unit get no hit reaction.
            owner.addParallelSimAction(ActionPool.createTweenAction(owner, Tween.call(new TweenCallback() {
                public void onEvent(int type, BaseTween<?> baseTween) {
                    if (owner instanceof Unit) {
                        CombatHelper.triggerHitReaction((Unit) owner);
                    }
                }
            }).delay(0.5f)));
            return true;
        }

        public void getBuffIcons(Array<BuffIcon> iconList) {
            iconList.add(new BuffIcon("base/buffs/buff_wolf"));
        }
    }
}
