/*
 * Makes the unit dash across the arena to the edge it faces, damaging each enemy it passes once,
 * then reappear at its team's spawn edge, wait, and glide back to where it started.
 * addActivationActions works out loop counts from distances and speeds and queues the matching
 * animations. Alongside them it runs a tween timeline whose segments last as long as those
 * animations. onUpdate calls doDamage on every update until the attack-phase countdown runs out.
 * doDamage filters enemies through this class's own canTarget and the enemiesHit set, so no enemy
 * is struck twice in one activation. Invincible, steadfast and untargetable buffs cover the whole
 * move and are removed in onComplete.
 */
package com.prirevik.rpg.simulation.skills;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;
import com.prirevik.rpg.g2d.BuffIcon;
import com.prirevik.rpg.game.buff.IBuffIcon;
import com.prirevik.rpg.game.buff.IUntargetable;
import com.prirevik.rpg.game.buff.InvincibleBuff;
import com.prirevik.rpg.game.buff.SteadfastBuff;
import com.prirevik.rpg.game.buff.UntargetableBuff;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.KnockbackOnHit;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.AnimationSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.tween.EntityTweenAccessor;
import com.prirevik.rpg.util.TeamHelper;
import com.prirevik.rpg.util.TempVars;

/**
 * Acts as its own target filter, so TargetingHelper calls canTarget with this skill while doDamage
 * runs.
 */
public class UnicorgiSkill1 extends AnimationSkill implements TargetingHelper.TargetTest {
    private static final String ATTACK_LOOP_ANIM = "skill1_part1";
    private static final String RETURN_LOOP_ANIM = "skill1_part2";
    private static final String RETURN_END_ANIM = "skill1_part2_end";
    /**
     * Arena x of the two edges; getSpawnSideX and getFacingSideX choose between them.
     */
    private static final float RIGHT_SIDE = 2600;
    private static final float LEFT_SIDE = -2600;
    /**
     * Speeds in x units per second, scaled by the unit's animate speed multiplier when turned into
     * loop counts.
     */
    private static final float ATTACK_SPEED = 2800;
    private static final float RETURN_SPEED = 2400;

    protected SkillDamageProvider damageProvider;
    /**
     * Enemies already damaged in the current dash; cleared on each activation and checked first in
     * canTarget.
     */
    private ObjectSet<Entity> enemiesHit = new ObjectSet<>(10);
    /**
     * Milliseconds of the dash still left; onUpdate deals damage while this is positive.
     */
    private long attackDurationRemaining;

    @Override
    public boolean canTarget(Entity caster, Entity target) {
        if (!this.enemiesHit.contains(target)) {
            Direction direction = AIHelper.getDirection(this.unit);
            // Only the x axis is checked. Facing right accepts a target whose x is below the
            // unit's x plus cast range; facing left accepts one whose x is above the unit's x
            // minus cast range.
            if (direction == Direction.RIGHT) {
                return this.unit.getPosition().x + getCastRange() > target.getPosition().x;
            } else {
                return this.unit.getPosition().x - getCastRange() < target.getPosition().x;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void onInitialize() {
        this.damageProvider = SkillDamageProvider.makeSkill(this, SkillDamageProvider.DamageFunction.X);
        // Every hit from this provider also knocks the target back by the misc range.
        this.damageProvider.addOnHitTrigger(new KnockbackOnHit(getMiscRange()));
        super.onInitialize();
    }

    @Override
    protected boolean onActivate() {
        // Activation fails when there is no enemy; otherwise the unit turns toward the nearest one
        // before the base activation runs.
        this.target = AIHelper.getClosestEnemy(this.unit);
        if (this.target != null) {
            AIHelper.faceEntity(this.unit, this.target);
            return super.onActivate();
        }
        return false;
    }

    @Override
    public boolean canActivate() {
        // Blocked while Unicorgi's second skill holds its stop-movement buff on the unit, or while
        // a KrakenKingActiveBuff is present.
        boolean res = !unit.hasBuff(UnicorgiSkill2.UnicorgiStopMovementBuff.class);
        res = res && !unit.hasBuff(KrakenKingSkill1.KrakenKingActiveBuff.class);
        return res && super.canActivate();
    }

    @Override
    protected void addActivationActions() {
        final Vector3 startingPosition = this.unit.getPosition();
        final float y = startingPosition.y;
        final float farSideX = getFacingSideX(this.unit);
        final float startingX = getSpawnSideX(this.unit);

        final float animationUnitLoop = getAnimationLength(ATTACK_LOOP_ANIM, true);
        final float animationCheering  = getAnimationLength(RETURN_LOOP_ANIM, true);
        final float animationCheeringEnd  = getAnimationLength(RETURN_END_ANIM, true);

        // Total attack time based on how many times the attack loops across the screen
        final float maxLoops = Math.abs(farSideX - startingPosition.x);
        // maxLoops holds the distance to the far edge. The result is the number of whole attack
        // loops that fit the travel time, at least one. Example: start x 0 facing right,
        // multiplier 1, loop 0.5 s: 2600 / 2800 ≈ 0.93 s, / 0.5 ≈ 1.86, floor gives 1 loop and
        // attackDuration 0.5 s.
        int numLoops = Math.max(1, (int)Math.floor(maxLoops  / (ATTACK_SPEED * this.unit.getAnimateSpeedMultiplier()) / animationUnitLoop));
        float attackDuration = animationUnitLoop * numLoops;

        // Return based on how many times the animation should loop back
        final float returnDistance = Math.abs(startingX - startingPosition.x) / (RETURN_SPEED * this.unit.getAnimateSpeedMultiplier());
        // The end animation's length is taken off before counting whole return loops, with a
        // minimum of one. Example: spawn edge -2600, start 0, multiplier 1, loop 0.4 s, end 0.3 s:
        // 2600 / 2400 ≈ 1.08 s, (1.08 − 0.3) / 0.4 ≈ 1.96, so 1 loop and returnToTargetTime 0.7 s.
        final int numReturnLoops = Math.max(1, (int) Math.floor((returnDistance - animationCheeringEnd) / animationCheering));
        float returnToTargetTime = numReturnLoops * animationCheering + animationCheeringEnd;
        long effectDuration = getEffectDuration();

        // Attack loop
        addAction(ActionPool.createAnimateAction(this.unit, ATTACK_LOOP_ANIM, numLoops, true));
        // This pause matches the timeline's pushPause below, keeping animation and movement in
        // step while the unit waits at the spawn edge.
        addAction(ActionPool.createPauseAction(this.unit, effectDuration));
        addAction(ActionPool.createAnimateAction(this.unit, RETURN_LOOP_ANIM, numReturnLoops, true));
        addAction(ActionPool.createAnimateAction(this.unit, RETURN_END_ANIM, 1, false));

        // All buffs last the entire duration of the action.
        long allBuffDuration = (long) ((effectDuration / 1000f + attackDuration + returnToTargetTime) * 1000);

        // Set up movement: dash across, jump back to the spawn side, then return to the start
        Timeline seq = Timeline.createSequence();
        // The x tween takes the unit to the far edge in exactly the attack
        // animation time.
        seq.push(Tween.to(this.unit, EntityTweenAccessor.POS_X, attackDuration).target(farSideX));
        // Runs when the dash tween ends: the unit jumps to its spawn-side edge at the original y.
        seq.push(Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                UnicorgiSkill1.this.unit.setPosition(startingX, y);
                // Put the unit back facing the nearest target when they teleport
                Unit target = AIHelper.getClosestEnemy(UnicorgiSkill1.this.unit);
                if (target != null) {
                    AIHelper.faceEntity(UnicorgiSkill1.this.unit, target);
                }
            }
        }));
        // The same pause in seconds, matching the millisecond pause action queued above.
        seq.pushPause(effectDuration / 1000f);
        seq.push(Tween.to(this.unit, EntityTweenAccessor.POS_X, returnToTargetTime).target(startingPosition.x).ease(TweenEquations.easeInOutQuart));
        // Runs alongside the queued animation actions rather than after them.
        addParallelAction(ActionPool.createTweenAction(this.unit, seq).setUpdateAnimElement(false));

        // Add the invincible, steadfast and untargetable buffs
        unit.addBuff(new UnicorgiInvincibleBuff().initDuration(allBuffDuration), unit);
        // Each buff gets allBuffDuration. Example: effect 1000 ms, attack 0.5 s and return 0.7 s
        // give 2200 ms.
        unit.addBuff(new SteadfastBuff().initDuration(allBuffDuration), unit);
        unit.addBuff(new UntargetableBuff().initDuration(allBuffDuration), unit);

        // Set the attack counter to the attack duration
        this.attackDurationRemaining = (long) (attackDuration * 1000);
        // Reset the set of enemies already hit
        this.enemiesHit.clear();
    }

    @Override
    protected void onUpdate(long delta) {
        // Deal damage while the attack is still running
        if (this.attackDurationRemaining > 0 ) {
            // Each update with dash time left scans for new targets, and delta then comes off the
            // millisecond countdown.
            doDamage();
            this.attackDurationRemaining -= delta;
        }
    }

    private void doDamage() {
        // Filtered by canTarget, so only enemies that pass the one-sided range check and are not
        // yet in enemiesHit come back.
        Array<Unit> replacedTargets = TargetingHelper.getAllEnemyTargets(this.unit, this);
        if (!replacedTargets.isEmpty()) {
            CombatHelper.doDamageToTarget(this.unit, this.damageProvider, replacedTargets);
            // Recording the batch is what keeps the same enemy from being damaged again on later
            // updates.
            this.enemiesHit.addAll(replacedTargets, 0, replacedTargets.size);
        }
        // The pooled array is returned even when it is empty.
        TempVars.free(replacedTargets);
    }

    @Override
    protected void onComplete() {
        super.onComplete();
        // Ends the three buffs when the skill completes instead of waiting for their timers; the
        // untargetable one is matched through its interface.
        this.unit.removeBuffs(UnicorgiInvincibleBuff.class);
        this.unit.removeBuffs(SteadfastBuff.class);
        this.unit.removeBuffs(IUntargetable.class);
    }

    /**
     * Invincibility with its own name and the invincible icon, so onComplete removes only this
     * invincibility.
     */
    public static class UnicorgiInvincibleBuff extends InvincibleBuff implements IBuffIcon {
        @Override
        public String getBuffName() {
            return "UnicorgiInvincibleBuff";
        }

        @Override
        public void getBuffIcons(Array<BuffIcon> icons) {
            icons.add(new BuffIcon("base/buffs/buff_invincible"));
        }
    }

    /**
     * The attacking team spawns on the left edge (-2600), the other team on the right.
     */
    private static float getSpawnSideX(Entity from) {
        return TeamHelper.isAttackingTeam(from) ? LEFT_SIDE : RIGHT_SIDE;
    }

    /**
     * The edge ahead of the unit in its current facing.
     */
    private static float getFacingSideX(Entity from) {
        return (AIHelper.getDirection(from) == Direction.RIGHT) ? RIGHT_SIDE : LEFT_SIDE;
    }

}
