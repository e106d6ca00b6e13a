/*
 * Boss skill that leaps the colossus to the far edge of the arena once it has lost enough health
 * since its last jump. lastHP is recorded at initialization and on each activation, and
 * canActivate compares it with the current HP. jump adds steadfast and untargetable buffs, then
 * builds a timeline: rise to a peak, then fall to a point near the edge of the side opposite the
 * one the unit stands on, turning at the start of the fall. A landing callback knocks nearby
 * enemies away and removes those buffs, while the jump animations are queued to run alongside the
 * movement.
 */
package com.prirevik.rpg.simulation.skills.bosses;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.buff.IUntargetable;
import com.prirevik.rpg.game.buff.SteadfastBuff;
import com.prirevik.rpg.game.buff.UntargetableBuff;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Environment;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.tween.Vector3Accessor;
import com.prirevik.rpg.util.TempVars;

public class GoldColossusJump extends CombatSkill {

    /**
     * HP at the last initialization or activation; the loss measured against it gates the next
     * jump.
     */
    float lastHP;

    @Override
    public void onInitialize() {
        lastHP = unit.getHP();
    }

    @Override
    public boolean canActivate() {
        // Example: max HP 1000, lastHP 800, HP 550 and X 0.2 give (800 - 550) / 1000 = 0.25 > 0.2,
        // so the jump can fire.
        return super.canActivate() && (lastHP - unit.getHP()) / unit.getMaxHP() > getX();
    }

    @Override
    protected boolean onActivate() {
        startUpdate();
        lastHP = unit.getHP();
        jump();
        return true;
    }

    private void jump() {
        unit.addBuff(new SteadfastBuff().initDuration(-1), unit);
        unit.addBuff(new UntargetableBuff().initDuration(-1), unit);
        final boolean moveLeft;
        // Right of the centre line jumps left; exactly on the centre line or left of it jumps
        // right.
        if (unit.getPosition().x > Environment.PLAYABLE_BOUNDS.x + Environment.PLAYABLE_BOUNDS.width / 2) {
            moveLeft = true;
        } else {
            moveLeft = false;
        }

        Vector3 peak = TempVars.obtainVec3().set(unit.getPosition().x, unit.getPosition().z, 0);
        Vector3 finalPos = TempVars.obtainVec3().set(unit.getPosition().x, unit.getPosition().z, 0);

        // peak and finalPos start from the unit's x and height; y holds the height, which the
        // x-z tweens below write into the position's z.
        peak.y += 1500;
        peak.x += moveLeft ? -1 * 200 : 1 * 200;
        // Lands one fortieth of the width in from the chosen edge: bounds x = 0 and width 8000
        // give x = 200 or x = 7800.
        finalPos.x = moveLeft ? Environment.PLAYABLE_BOUNDS.x + Environment.PLAYABLE_BOUNDS.width / 40
                : Environment.PLAYABLE_BOUNDS.x + Environment.PLAYABLE_BOUNDS.width - Environment.PLAYABLE_BOUNDS.width / 40;

        // Rise and fall each take 0.65 s on the position's x and z; the landing callback runs 0.45
        // s into the fall group.
        Timeline seq = Timeline.createSequence().beginParallel()
                .push(Tween.to(unit.getPosition(), Vector3Accessor.POS_XZ, 0.65f).target(peak.x, peak.y)).end().delay(0.2f).beginParallel()
                        .push(Tween.to(unit.getPosition(), Vector3Accessor.POS_XZ, 0.65f).target(finalPos.x, finalPos.y))
                                .push(Tween.call(new TweenCallback() {
                                    @Override
                                    public void onEvent(int type, BaseTween<?> source) {
                                        // Yaw 0 for a leftward jump and 180 for a rightward one,
                                        // set as the fall begins.
                                        unit.setYaw(moveLeft ? 0 : 180);
                                    }
                                }))
                                .push(Tween.call(new TweenCallback() {

                                    @Override
                                    public void onEvent(int type, BaseTween<?> source) {
                                        // On landing, knock back nearby enemies
                                        Array<Unit> targets = TargetingHelper.getEnemyTargets(unit);
                                        for (Entity target : targets) {
                                            // Only enemies within splash range are knocked back,
                                            // each over 0.25 s.
                                            if (AIHelper.getRange(unit, target) <= getSplashRange()) {
                                                float range = getMiscRange();
                                                // Double it if the player is on the wrong side of the colossus
                                                if ((target.getPosition().x < unit.getPosition().x && moveLeft)
                                                        || (target.getPosition().x > unit.getPosition().x && !moveLeft)) {
                                                    // For example, a misc range of 300 becomes 600.
                                                    range *= 2;
                                                }
                                                // Direction is opposite the jump, so a colossus
                                                // landing on the left pushes enemies to the right,
                                                // back toward the arena.
                                                CombatHelper.doDirectKnockback(unit, target,
                                                        moveLeft ? Direction.RIGHT : Direction.LEFT, range, 0.25f);
                                            }
                                        }

                                        TempVars.free(targets);

                                        // remove all untargetable buffs
                                        unit.removeBuffs(IUntargetable.class);
                                        unit.removeBuffs(SteadfastBuff.class);
                                    }
                                }).delay(0.45f))
                .end();

        // Parallel so that the animation actions queued next play while the timeline moves the
        // unit.
        addParallelAction(ActionPool.createTweenAction(unit, seq).setUpdateAnimElement(true));

        addAction(ActionPool.createAnimateAction(unit, "jump", 1, false));
        addAction(ActionPool.createAnimateAction(unit, "flying_idle", 1, false));
        addAction(ActionPool.createAnimateAction(unit, "jump_down", 1, false));
        TempVars.free(peak);
        TempVars.free(finalPos);
    }
}
