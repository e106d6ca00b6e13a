package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.game.buff.BuffHelper;
import com.prirevik.rpg.game.buff.SimpleStunBuff;
import com.prirevik.rpg.simulation.skills.generic.AnimationSkill;

/**
 * A skill of the unit that plays its skill animation and hits its target (what AnimationSkill
 * does); the hit also puts a StormDragonStunBuff on the target for the skill's effect duration, when the
 * debuff lands (BuffHelper.tryDebuff).
 */
public class StormDragonSkill5 extends AnimationSkill {

    @Override
    protected void onCast() {
        super.onCast();
        if (target != null && target.getHP() > 0 && BuffHelper.tryDebuff(unit, target, this)) {
            addBuffTo(target, new StormDragonStunBuff().initDuration(getEffectDuration()));
        }
    }

    public static class StormDragonStunBuff extends SimpleStunBuff {
    }
}
