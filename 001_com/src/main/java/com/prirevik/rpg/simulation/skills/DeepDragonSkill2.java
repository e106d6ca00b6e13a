/*
 * When cast, picks an enemy by asking AIHelper for one chosen by agility, falling back to the
 * closest enemy, then spawns a geyser particle on it, stuns it, deals the skill's main damage and
 * tweens its z position up and back down. When the launch finishes, a callback deals extra fall
 * damage to targets tagged HEAVY and moves any running move's destination back to ground height.
 * The inherited target field is shared by activateGeyser, that callback and onCancel, which drops
 * the target back to its resting height.
 */
package com.prirevik.rpg.simulation.skills;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.SimpleStunBuff;
import com.prirevik.rpg.game.data.display.DisplayDataUtil;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.MoveAction;
import com.prirevik.rpg.simulation.TweenAction;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.tween.Vector3Accessor;

public class DeepDragonSkill2 extends CastingSkill {
    private final long DURATION = 400;
    private SkillDamageProvider fallDamage;

    @Override
    protected void onInitialize() {
        super.onInitialize();
        // The fall damage has its own provider, scaled by the Y damage function and typed as
        // physical, separate from the inherited damageProvider used for the geyser hit.
        fallDamage = SkillDamageProvider.makeSkill(this, SkillDamageProvider.DamageFunction.Y);
        fallDamage.setDamageSourceType(DamageSource.DamageSourceType.PHYSICAL);
    }

    @Override
    protected void onCast() {
        activateGeyser();
    }

    public void activateGeyser() {
        target = AIHelper.getEnemyWithStat(unit, StatType.AGILITY, false);
        if (target == null) {
            target = AIHelper.getClosestEnemy(unit);
        }

        if (target != null) {
            EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(target.getPosition(), ParticleType.HeroDeepDragon_Skill2_Geyser, false));

            target.addBuff(new SimpleStunBuff().initEffectiveLevel(getEffectiveLevel()).initDuration(getEffectDuration()), unit);

            // Damage is dealt at once, before any movement; the stun added just above is already
            // on the target.
            CombatHelper.doDamageToTarget(unit, damageProvider, target);

            // Both legs are measured from the unit type's resting height, e.g. a resting height of
            // 200 rises to 1200 and returns to 200.
            float flyingHeight = DisplayDataUtil.getFlyingHeight(target.getData().getType());
            // The two 0.4 s tweens run one after the other, so the launch lasts 0.8 s in total.
            Timeline sequence = Timeline.createSequence();

            // launch the target upwards, then drop it back to its normal height
            sequence.push(Tween.to(target.getPosition(), Vector3Accessor.POS_Z, 0.4f).target(1000f + flyingHeight).ease(TweenEquations.easeInOutQuint));
            sequence.push(Tween.to(target.getPosition(), Vector3Accessor.POS_Z, 0.4f).target(flyingHeight).ease(TweenEquations.easeInOutQuint));
            // With no trigger flags set, the tween engine fires this callback when the whole
            // sequence completes, after the target has landed.
            sequence.setCallback(new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {
                    if (target != null && UnitStats.hasTag(target.getData().getType(), HeroTag.HEAVY, target)) {
                        CombatHelper.doDamageToTarget(unit, fallDamage, target);
                    }

                    // keep a running move on the ground level after landing
                    if (target.getCurrentAction() instanceof MoveAction) {
                        // The destination is re-read at landing because the move may have been
                        // issued while the target was in the air.
                        Vector3 targetPos = ((MoveAction) target.getCurrentAction()).getTargetPos();
                        float flyingHeight = DisplayDataUtil.getFlyingHeight(target.getData().getType());
                        // Only a destination off the resting height is rewritten, and the move is
                        // restarted with begin() so it uses the corrected point.
                        if (targetPos != null && targetPos.z != flyingHeight) {
                            ((MoveAction) target.getCurrentAction()).getTargetPos().set(targetPos.x, targetPos.y, flyingHeight);
                            ((MoveAction) target.getCurrentAction()).begin();
                        }
                    }
                }
            });

            TweenAction action = ActionPool.createTweenAction(target, sequence);
            // Turning off stop-on-stun is needed because this same skill stuns the target;
            // otherwise the tween could halt and leave the target in the air.
            action.setUpdateAnimElement(false);
            action.setStopsOnStun(false);

            target.addParallelSimAction(action, false);
        }
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill2.name();
    }

    @Override
    protected void onCancel() {
        super.onCancel();
        if (target != null) {
            // Snaps the target straight to its resting height so a cancelled cast never leaves it
            // stranded mid-launch.
            target.setPosition(target.getPosition().x, target.getPosition().y, DisplayDataUtil.getFlyingHeight(target.getData().getType()));
        }
    }
}
