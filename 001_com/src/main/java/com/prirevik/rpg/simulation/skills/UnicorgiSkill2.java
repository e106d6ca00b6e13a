/*
 * Makes the unit circle a chosen enemy for the skill's effect duration while immune to physical
 * damage, damaging every enemy near it each time onCast runs. addActivationActions queues start,
 * loop and end animations. Alongside them it runs x and y tweens that swing the unit from one side
 * of the target to the other. The loop count and the swing timing both come from the same
 * actualDuration. While the UNICORGI_5 skill is present, the IDs of damaged enemies are collected,
 * and onComplete hands that set to UnicorgiSkill5. A stop-movement buff clears all queued actions
 * when one of several disabling buffs is added during the move.
 */
package com.prirevik.rpg.simulation.skills;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.g2d.BuffIcon;
import com.prirevik.rpg.game.buff.BlindBuff;
import com.prirevik.rpg.game.buff.DungeonManTrappedBuff;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IBuffIcon;
import com.prirevik.rpg.game.buff.IModifyTakenDamageStage2;
import com.prirevik.rpg.game.buff.IOtherBuffAddAwareBuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.buff.SimpleStunBuff;
import com.prirevik.rpg.game.buff.SteadfastBuff;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimateAction;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.RadiusTargetTest;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.tween.EntityTweenAccessor;
import com.prirevik.rpg.util.TempVars;

import java.util.HashSet;
import java.util.Set;

public class UnicorgiSkill2 extends CastingSkill {
    private static final String START_ANIM = "skill2_start";
    private static final String LOOP_ANIM = "skill2_loop";
    private static final String END_ANIM = "skill2_end";
    /**
     * Every use of this field checks it for null first.
     */
    private UnicorgiSkill5 legendarySkill;
    /**
     * IDs of enemies damaged in this activation; cleared in onActivate and filled only when
     * legendarySkill is set.
     */
    private Set<Long> damagedUnitIds = new HashSet<>();

    @Override
    protected void onInitialize() {
        this.damageProvider = SkillDamageProvider.makeSkill(this, SkillDamageProvider.DamageFunction.Z);
        super.onInitialize();
    }

    @Override
    public void onPostInitialize() {
        super.onPostInitialize();
        this.legendarySkill = (UnicorgiSkill5) this.unit.getCombatSkill(SkillType.UNICORGI_5);
    }

    @Override
    protected boolean onActivate() {
        this.target = AIHelper.getClosestEnemy(this.unit);
        if (this.target != null) {
            AIHelper.faceEntity(this.unit, this.target);
            // Clearing here stops IDs from an earlier activation from sparing enemies in the next
            // charm pass.
            this.damagedUnitIds.clear();
            return super.onActivate();
        }
        return false;
    }

    @Override
    protected void addActivationActions() {
        final float duration = getEffectDuration() / 1000f;

        float loopElementLength = getAnimationLength(LOOP_ANIM, true);

        // Number of whole loop animations that fit the effect duration, at least one. Example:
        // 3000 ms effect and a 0.8 s loop: 3.0 / 0.8 = 3.75, so 3 loops and actualDuration 2.4 s.
        int loops = Math.max(1, (int)Math.floor(duration / loopElementLength));
        final float actualDuration = loops * loopElementLength;

        float startAnimLength = getAnimationLength(START_ANIM, true);
        // The buffs cover the start animation plus the loops, not the end animation. With a 0.5 s
        // start and the example above, that is 2900 ms.
        long allBuffDuration = (long) ((startAnimLength + actualDuration) * 1000);

        addAction(ActionPool.createAnimateAction(this.unit, START_ANIM, 1, false));
        // The loop uses the speed-adjusting action, so its loop count follows changes in animate
        // speed.
        addAction(UnicorgiSkill2.createAnimateAction(this.unit, LOOP_ANIM, loops, true));
        addAction(ActionPool.createAnimateAction(this.unit, END_ANIM, 1, false));

        final float offsetX = getX();
        final float offsetY = getY();
        // W is truncated to a whole number of circles.
        final int numCircles = (int) getW();
        // Each circle has two horizontal legs and four vertical legs, so both tracks add up to
        // actualDuration. Example: 2.4 s and 2 circles give 0.6 s per horizontal leg and 0.3 s per
        // vertical leg.
        final float moveTime = actualDuration / (numCircles * 2);
        final float moveTimeY = actualDuration / (numCircles * 4);
        final float toLeftX, toRightX, behindX, bottomRightY, midRightY, topRightY;
        // With a positive X, behindX is flipped for a target on the left. toLeftX then lands
        // offsetX beyond the target on its far side and toRightX offsetX on the unit's side, and
        // the x tweens alternate between the two.
        if (AIHelper.getDirectionBetween(this.unit, this.target) == Direction.LEFT) {
            behindX = -offsetX;
        } else {
            behindX = offsetX;
        }
        toLeftX = this.target.getPosition().x + behindX;
        toRightX = this.target.getPosition().x - behindX;
        // The y targets lie at the target's y, and at offsetY and twice offsetY less than it.
        topRightY = this.target.getPosition().y - offsetY * 2;
        midRightY = this.target.getPosition().y - offsetY;
        bottomRightY = this.target.getPosition().y;
        // Both tracks wait out the start animation, so movement begins together with the loop
        // animation.
        final float moveStartDelay = startAnimLength;

        // Circle around the target
        Timeline seq = Timeline.createParallel();

        Timeline hCircles = Timeline.createSequence();
        hCircles.pushPause(moveStartDelay);
        seq.push(hCircles);
        // Clamped so a negative time never reaches the tween.
        float horizontalMoveTime = Math.max(0, moveTime);
        for (int i = 0; i < numCircles; i++) {
            hCircles.push(Tween.to(this.unit, EntityTweenAccessor.POS_X, horizontalMoveTime).target(toLeftX).ease(TweenEquations.easeInQuint));
            hCircles.push(Tween.to(this.unit, EntityTweenAccessor.POS_X, horizontalMoveTime).target(toRightX).ease(TweenEquations.easeInQuint));
        }
        // With a zero offsetY the y track is left out and the unit only swings horizontally.
        if (offsetY != 0) { // We need some vertical movement
            Timeline vCircles = Timeline.createSequence();
            vCircles.pushPause(moveStartDelay);
            seq.push(vCircles);
            // A half leg to the middle height at the start and a half leg to the target's y at the
            // end bring the y track to 4 × numCircles legs, ending level with the target.
            vCircles.push(Tween.to(this.unit, EntityTweenAccessor.POS_Y, moveTimeY * 0.5f).target(midRightY).ease(TweenEquations.easeInQuint));
            for (int i = 0; i < numCircles; i++) {
                vCircles.push(Tween.to(this.unit, EntityTweenAccessor.POS_Y, moveTimeY).target(topRightY).ease(TweenEquations.easeInQuint));
                vCircles.push(Tween.to(this.unit, EntityTweenAccessor.POS_Y, moveTimeY).target(midRightY).ease(TweenEquations.easeInQuint));
                vCircles.push(Tween.to(this.unit, EntityTweenAccessor.POS_Y, moveTimeY).target(topRightY).ease(TweenEquations.easeInQuint));
                if (i == numCircles - 1) {
                    vCircles.push(Tween.to(this.unit, EntityTweenAccessor.POS_Y, moveTimeY * 0.5f).target(bottomRightY).ease(TweenEquations.easeInQuint));
                } else {
                    vCircles.push(Tween.to(this.unit, EntityTweenAccessor.POS_Y, moveTimeY).target(midRightY).ease(TweenEquations.easeInQuint));
                }
            }
        }
        // Runs alongside the queued animation actions.
        addParallelAction(ActionPool.createTweenAction(this.unit, seq).setUpdateAnimElement(false));

        // Add the immunityBuff, steadfast,  and stopMovementBuff
        unit.addBuff(new UnicorgiPhysicalImmunity().initDuration(allBuffDuration), unit);
        // The stop-movement buff lasts just as long, and onComplete leaves it to expire. While it
        // is present, UnicorgiSkill1 cannot activate.
        unit.addBuff(new SteadfastBuff().initDuration(allBuffDuration), unit);
        unit.addBuff(new UnicorgiStopMovementBuff().initDuration(allBuffDuration), unit);
    }

    @Override
    protected void onCast() {
        // Every enemy within the splash radius is hit, whether or not it is the circled target.
        Array<Unit> circlingTargets = TargetingHelper.getEnemyTargets(this.unit, RadiusTargetTest.create(getSplashRange()));
        for (Unit target : circlingTargets) {
            boolean didDamage = CombatHelper.doDamageToTarget(this.unit, this.damageProvider, target);
            // A hit is recorded only when it dealt damage and the legendary skill is present to
            // use it.
            if (didDamage && this.legendarySkill != null) {
                this.damagedUnitIds.add(target.getID());
            }
        }
        TempVars.free(circlingTargets);
    }

    @Override
    protected void onComplete() {
        super.onComplete();
        unit.removeBuffs(UnicorgiPhysicalImmunity.class);
        unit.removeBuffs(SteadfastBuff.class);
        if (this.legendarySkill != null) {
            // UnicorgiSkill5 charms eligible enemies that are not in this set.
            this.legendarySkill.setGrabThatTailCompleted(this.damagedUnitIds);
        }
    }

    /**
     * While present, blocks UnicorgiSkill1 from activating and guards the circling move against
     * disabling buffs.
     */
    public static class UnicorgiStopMovementBuff extends SimpleDurationBuff implements IOtherBuffAddAwareBuff {
        @Override
        public String getBuffName() {
            return "UnicorgiStopMovementBuff";
        }

        /**
         * When a trap, time-blast, stun, blind or kraken-king buff is added, clears both of the
         * target's action queues, cutting off the circling tweens and animations.
         */
        @Override
        public boolean onOtherBuffAdd(Entity target, Entity source, IBuff added) {
            // When a buff is added meeting conditions (move stunner buffs)
            if (added instanceof DungeonManTrappedBuff ||  added instanceof EternalEnchanterSkill1.EternalEnchanterTimeBlastDebuff || added instanceof SimpleStunBuff
                    || added instanceof BlindBuff || added instanceof KrakenKingSkill1.KrakenKingActiveBuff) {
                // Cancel all actions
                target.getActions().clear();
                target.getParallelActions().clear();
            }
            return false;
        }
    }

    /**
     * Zeroes physical damage at the second damage-taken stage, leaves other source types
     * unchanged, and shows the invincible icon.
     */
    public static class UnicorgiPhysicalImmunity extends SimpleDurationBuff implements IBuffIcon, IModifyTakenDamageStage2 {
        @Override
        public float modifyDamage(Entity target, Entity attacker, float amount, DamageSource damageSource, CombatSkill skill) {
            // Only physical damage is ignored
            return damageSource.getSourceType() == DamageSource.DamageSourceType.PHYSICAL ? 0 : amount;
        }

        @Override
        public float getModifyTakenDamagePriority() {
            // The priority for this is zero
            return 0;
        }

        @Override
        public String getBuffName() {
            return "UnicorgiPhysicalImmunity";
        }

        @Override
        public void getBuffIcons(Array<BuffIcon> buffIcons) {
            buffIcons.add(new BuffIcon("base/buffs/buff_invincible"));
        }
    }

    /**
     * Sets up the action like an ActionPool animate action, but with a newly built
     * AdjustLoopCountAnimateAction.
     */
    private static AnimateAction createAnimateAction(Entity unit, String animation, int loopCount, boolean shouldLoop) {
        AnimateAction action = new AdjustLoopCountAnimateAction() ;
        action.initLoopCount(unit, animation, loopCount);
        action.setShouldLoop(shouldLoop);
        return action;
    }

    /**
     * Rescales its loop count whenever the entity's animate speed multiplier changes between
     * updates.
     */
    static class AdjustLoopCountAnimateAction extends AnimateAction {
        private float lastAnimateSpeedMultiplier;

        private AdjustLoopCountAnimateAction() {
            // Zero means no multiplier has been seen yet, so the first update only records it.
            lastAnimateSpeedMultiplier = 0.0f;
        }

        @Override
        public void update(long delta) {
            float currentMultiplier = entity.getAnimateSpeedMultiplier();

            if (this.lastAnimateSpeedMultiplier > 0 && this.lastAnimateSpeedMultiplier != currentMultiplier) {
                // Example: loopCount 4 and a multiplier going from 1.0 to 1.5 gives 6, so faster
                // animation plays more loops.
                loopCount *= (currentMultiplier / lastAnimateSpeedMultiplier);
            }
            this.lastAnimateSpeedMultiplier = currentMultiplier;

            super.update(delta);
        }
    }

    /**
     * Gives the casting base class the loop animation as its cast animation.
     */
    @Override
    protected String getCastAnimation() { return LOOP_ANIM; }

    /**
     * Clears both action queues before the base end-stage handling, cutting off any animations and
     * tweens still running.
     */
    @Override
    public void onEndStage() {
        unit.getActions().clear();
        unit.getParallelActions().clear();
        super.onEndStage();
    }
}
