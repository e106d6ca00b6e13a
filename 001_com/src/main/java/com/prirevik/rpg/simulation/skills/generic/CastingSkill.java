package com.prirevik.rpg.simulation.skills.generic;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.EventData;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.ProjectileType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimateAction;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.IProjectileEffect;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;

/**
 * A skill that plays a cast animation and does its work (onCast) when the animation's trigger
 * event comes. When the animation sends no such event (or there is no animation, as in a
 * simulation without rendering), the skill casts when the animation ends.
 */
public abstract class CastingSkill extends CombatSkill {

    protected SkillDamageProvider damageProvider;
    protected IProjectileEffect castProjectileEffect;
    protected int triggerCount;

    protected final AnimationState.AnimationStateAdapter animationEventListener = new AnimationState.AnimationStateAdapter() {
        @Override
        public void event(AnimationState.TrackEntry entry, Event event) {
            if (isUpdating()) {
                onEvent(event);
            }
        }
    };

    private final Runnable castFallback = new Runnable() {
        @Override
        public void run() {
            if (isUpdating() && triggerCount == 0) {
                onEvent(new Event(0f, new EventData(TRIGGER_EVENT)));
            }
        }
    };

    public static final String TRIGGER_EVENT = "trigger";

    @Override
    protected void onInitialize() {
        super.onInitialize();
        if (damageProvider == null) {
            damageProvider = SkillDamageProvider.makeSkill(this, SkillDamageProvider.DamageFunction.X);
        }
    }

    protected abstract void onCast();

    /**
     * Hits the target with the skill's damage: with a projectile when the skill has a projectile
     * type (the damage lands with it), else at once.
     */
    protected void hitTarget() {
        if (target == null || target.getHP() <= 0) {
            return;
        }
        ProjectileType type = getProjectileType();
        if (type != null && type != ProjectileType.NONE) {
            if (castProjectileEffect == null) {
                castProjectileEffect = new BaseProjectileEffect(unit);
            }
            ProjectileHelper.launchProjectile(unit, null, castProjectileEffect, type, target, null, damageProvider);
        } else {
            CombatHelper.doDamageToTarget(unit, damageProvider, target);
        }
    }

    /**
     * While no enemy is within its basic attack's cast range, the unit walks toward the closest one.
     */
    @Override
    public void update(long delta) {
        super.update(delta);
        if (!isUpdating() && SkillStats.getCategory(skill) == SkillCategory.AUTO_ATTACK && unit.getHP() > 0 && !unit.isMoving() && unit.getActionQueueSize() == 0 && !unit.isStunned()) {
            target = AIHelper.getClosestEnemy(unit);
            if (target != null && AIHelper.getRange(unit, target) > getCastRange()) {
                float side = AIHelper.getDirectionBetween(target, unit) == com.prirevik.rpg.simulation.ai.Direction.LEFT ? -1f : 1f;
                unit.addSimAction(ActionPool.createMoveAction(unit, target.getPosition().x + side * getCastRange() * 0.9f,
                        target.getPosition().y, unit.getPosition().z));
            }
        }
    }

    protected abstract String getCastAnimation();

    public int getTriggerCount() {
        return triggerCount;
    }

    /**
     * Chooses the target the skill turns to, for the cast it is about to make.
     */
    @Override
    protected void acquireTarget() {
        acquireTarget(true);
    }

    /**
     * Chooses the target (the closest enemy); forCast is true when the skill is about to be cast.
     */
    protected void acquireTarget(boolean forCast) {
        target = AIHelper.getClosestEnemy(unit);
    }

    @Override
    protected boolean onActivate() {
        triggerCount = 0;
        addActivationActions();
        return true;
    }

    /**
     * Turns to the target and queues the cast animation.
     */
    protected void addActivationActions() {
        if (target != null) {
            AIHelper.faceEntity(unit, target);
        }
        AnimateAction cast = ActionPool.createAnimateAction(unit, getCastAnimation(), 1, false);
        cast.setAdditionalListener(animationEventListener);
        addAction(cast);
        addCastFallback();
    }

    /**
     * Queues the cast for the case no trigger event came.
     */
    protected void addCastFallback() {
        addAction(ActionPool.createRunnableAction(unit, castFallback));
    }

    /**
     * An event of the cast animation; trigger events cast the skill.
     */
    protected void onEvent(Event event) {
        String name = event.getData().getName();
        if (name.contains(TRIGGER_EVENT) || name.contains("hit")) {
            onTriggerEffect(event);
            triggerCount++;
        }
    }

    protected void onTriggerEffect(Event event) {
        onTriggerEffect(event.getData().getName());
    }

    protected void onTriggerEffect(String eventName) {
        onCast();
    }
}
