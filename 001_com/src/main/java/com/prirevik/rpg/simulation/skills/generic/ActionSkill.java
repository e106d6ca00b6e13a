package com.prirevik.rpg.simulation.skills.generic;

import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationType;

/**
 * A queued animation in place of a skill (combat render tool): plays the animation for a time.
 */
public class ActionSkill extends CombatSkill {

    private AnimationType type = AnimationType.idle;
    private long duration;

    public void setType(AnimationType type) {
        this.type = type;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    protected boolean onActivate() {
        addAction(ActionPool.createAnimateForDurationAction(unit, type, duration));
        return true;
    }
}
