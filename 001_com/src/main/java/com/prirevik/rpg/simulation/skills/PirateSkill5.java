package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.simulation.skills.generic.AnimationSkill;

/**
 * A skill of the unit that plays its skill animation (what AnimationSkill does); when the pirate
 * dies it casts once more (bonVoyage).
 */
public class PirateSkill5 extends AnimationSkill {

    public void bonVoyage() {
        acquireTarget();
        onCast();
    }
}
