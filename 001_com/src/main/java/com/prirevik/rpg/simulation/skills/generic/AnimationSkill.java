package com.prirevik.rpg.simulation.skills.generic;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;

/**
 * A casting skill whose animation is the unit's "skillN" animation (N from the skill type), that
 * keeps running while shouldStillUpdate says so. Its cast hits the target with the skill's
 * damage (X, of the skill's damage type), with its projectile when it has one.
 */
public class AnimationSkill extends CastingSkill {

    @Override
    protected void onCast() {
        hitTarget();
    }

    @Override
    protected String getCastAnimation() {
        String name = skill.name();
        int i = name.length();
        while (i > 0 && Character.isDigit(name.charAt(i - 1))) {
            i--;
        }
        return i < name.length() ? "skill" + name.substring(i) : "attack";
    }

    @Override
    protected void onUpdate(long delta) {
        super.onUpdate(delta);
        if (!shouldStillUpdate()) {
            endSkill(false, true);
        }
    }

    /**
     * While this is true the running skill goes on; the unit must be alive and free.
     */
    protected boolean shouldStillUpdate() {
        return unit.getHP() > 0 && !hasStunBuffs(unit) && isUnitInPlayableBounds(unit);
    }

    /**
     * A Spine listener that hears the trigger events of the animations it is added to.
     */
    public static class TriggerEffectListener extends AnimationState.AnimationStateAdapter {

        @Override
        public void event(AnimationState.TrackEntry entry, Event event) {
            String name = event.getData().getName();
            if (name.contains(TRIGGER_EVENT)) {
                onTriggerEffect(name);
            }
        }

        protected void onTriggerEffect(String eventName) {
        }
    }
}
