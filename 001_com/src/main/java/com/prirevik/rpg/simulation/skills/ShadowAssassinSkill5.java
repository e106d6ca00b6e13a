package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.game.buff.BuffHelper;
import com.prirevik.rpg.game.buff.IDebuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.simulation.skills.generic.AnimationSkill;

/**
 * A skill of the unit that plays its skill animation and hits its target (what AnimationSkill
 * does); the hit also puts a ShadowAssassinLegendaryDebuff on the target for the skill's effect duration, when the
 * debuff lands (BuffHelper.tryDebuff).
 */
public class ShadowAssassinSkill5 extends AnimationSkill {

    @Override
    protected void onCast() {
        super.onCast();
        if (target != null && target.getHP() > 0 && BuffHelper.tryDebuff(unit, target, this)) {
            addBuffTo(target, new ShadowAssassinLegendaryDebuff().initDuration(getEffectDuration()));
        }
    }

    public static class ShadowAssassinLegendaryDebuff extends SimpleDurationBuff implements IDebuff {
    }
}
