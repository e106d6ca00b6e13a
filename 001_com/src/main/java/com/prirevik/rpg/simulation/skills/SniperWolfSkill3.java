/*
 * Casts a skill that spawns a temporary wolf entity, slides it toward the closest enemy in front
 * of the caster and deals the skill's damage when the slide ends. The wolf's tween sequence runs
 * in parallel with its own queued actions, an attack animation followed by its removal from the
 * scene.
 */
package com.prirevik.rpg.simulation.skills;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.EnvEntity;
import com.prirevik.rpg.game.objects.EnvEntityType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.tween.EntityTweenAccessor;
import com.prirevik.rpg.util.TempVars;

public class SniperWolfSkill3 extends CastingSkill {
    /**
     * Duration of the slide tween; the damage callback is pushed after it in the sequence, so
     * damage lands once this time has passed.
     */
    private static final float MOVE_DURATION = 0.53333336f;
    private static final float HIT_X_OFFSET = -100.0f;
    private static final float SPAWN_X_OFFSET = -500.0f;

    protected void onCast() {
        this.target = AIHelper.getClosestEnemyInFront(this.unit);
        if (this.target != null) {
            final Vector3 hitPos = TempVars.obtainVec3();
            AIHelper.calculateHitPosition(this.target, hitPos);
            hitPos.z = 0.0f;
            Vector3 spawnPos = TempVars.obtainVec3().set(hitPos);
            // Offsets mirror with facing. Facing right with the target's hit point at x = 1000,
            // the wolf spawns at 500 and stops at 900; facing left it spawns at 1500 and stops at
            // 1100.
            if (AIHelper.getDirection(this.unit) == Direction.RIGHT) {
                spawnPos.x += SPAWN_X_OFFSET;
                hitPos.x += HIT_X_OFFSET;
            } else {
                spawnPos.x -= SPAWN_X_OFFSET;
                hitPos.x -= HIT_X_OFFSET;
            }
            // Both points are lowered by the same 0.1 on y, and z was zeroed above, so the wolf
            // slides on a level line.
            hitPos.y -= 0.1f;
            spawnPos.y -= 0.1f;
            final EnvEntity wolf = new EnvEntity(EnvEntityType.SNIPER_WOLF_WOLF, this.unit.getData().getSkinType());
            wolf.setYaw(this.unit.getYaw());
            wolf.setTeam(this.unit.getTeam());
            wolf.setPosition(spawnPos);
            Timeline seq = Timeline.createSequence();
            // target receives the coordinates as plain float values, so freeing hitPos a few lines
            // later does not move the end point.
            seq.push(Tween.to(wolf, EntityTweenAccessor.POS_XYZ, MOVE_DURATION).target(hitPos.x, hitPos.y, hitPos.z).ease(TweenEquations.easeOutQuad));
            seq.push(Tween.call(new TweenCallback() {
                public void onEvent(int type, BaseTween<?> baseTween) {
                    // Uses the target stored at cast time, with no check that it is still present
                    // when the slide finishes.
                    CombatHelper.doDamageToTarget(SniperWolfSkill3.this.unit, SniperWolfSkill3.this.damageProvider, SniperWolfSkill3.this.target);
                }
            }));
            TempVars.free(hitPos);
            TempVars.free(spawnPos);
            // Animate and remove are queued in order, so the wolf disappears only after one attack
            // animation, while the parallel tween moves it during that time.
            wolf.addSimAction(ActionPool.createAnimateAction(wolf, "wolf_attack", 1, false));
            wolf.addSimAction(ActionPool.createRemoveAction(wolf));
            wolf.addParallelSimAction(ActionPool.createTweenAction(wolf, seq).setUpdateAnimElement(false));
            this.unit.getScene().addEnvEntity(wolf);
        }
    }

    protected String getCastAnimation() {
        return AnimationType.skill3.name();
    }
}
