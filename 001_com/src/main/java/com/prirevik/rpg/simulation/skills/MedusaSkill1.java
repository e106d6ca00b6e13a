package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.simulation.skills.generic.AnimationSkill;

/**
 * A skill of the unit that plays its skill animation (what AnimationSkill does).
 */
public class MedusaSkill1 extends AnimationSkill {

    /**
     * The number of the projectile this cast is launching (0 for the first).
     */
    public int getProjectileNum() {
        return triggerCount;
    }
}
