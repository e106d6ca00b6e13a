package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.simulation.skills.generic.AnimationSkill;

/**
 * A skill of the unit that plays its skill animation and hits its target (what AnimationSkill
 * does); the cast also gives the unit a StowawayChargeEnergy for the skill's effect duration.
 */
public class StowawaySkill4 extends AnimationSkill {

    @Override
    protected void onCast() {
        super.onCast();
        addBuffTo(unit, new StowawayChargeEnergy().initDuration(getEffectDuration()));
    }

    public static class StowawayChargeEnergy extends SimpleDurationBuff {
    }
}
