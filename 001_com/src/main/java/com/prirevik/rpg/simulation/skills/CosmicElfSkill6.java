package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.game.buff.BuffHelper;
import com.prirevik.rpg.game.buff.IDebuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.simulation.skills.generic.AnimationSkill;

/**
 * A skill of the unit that plays its skill animation and hits its target (what AnimationSkill
 * does); the hit also puts a CosmicElfSkill6Debuff on the target for the skill's effect duration, when the
 * debuff lands (BuffHelper.tryDebuff).
 */
public class CosmicElfSkill6 extends AnimationSkill {

    @Override
    protected void onCast() {
        super.onCast();
        if (target != null && target.getHP() > 0 && BuffHelper.tryDebuff(unit, target, this)) {
            addBuffTo(target, new CosmicElfSkill6Debuff().initDuration(getEffectDuration()));
        }
    }

    public static class CosmicElfSkill6Debuff extends SimpleDurationBuff implements IDebuff {
    }
}
