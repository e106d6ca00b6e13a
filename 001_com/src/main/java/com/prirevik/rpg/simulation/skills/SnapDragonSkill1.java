package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.simulation.skills.generic.AnimationSkill;

/**
 * A skill of the unit that plays its skill animation (what AnimationSkill does).
 */
public class SnapDragonSkill1 extends AnimationSkill {

    /**
     * Whether the current hit is an execution (AttackScreen picks the hit particle); the skill's
     * hits are plain hits.
     */
    public boolean isExecutionDamage() {
        return false;
    }
}
