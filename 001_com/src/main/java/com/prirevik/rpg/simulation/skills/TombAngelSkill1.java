package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.game.buff.BuffHelper;
import com.prirevik.rpg.game.buff.IDebuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.buff.SimpleStunBuff;
import com.prirevik.rpg.simulation.skills.generic.AnimationSkill;

/**
 * A skill of the unit that plays its skill animation and hits its target (what AnimationSkill
 * does); the hit also entombs the target (Entomb, a stun) for the skill's effect duration, when
 * the debuff lands (BuffHelper.tryDebuff). EntombAnimationBuff marks a unit shown in its tomb.
 */
public class TombAngelSkill1 extends AnimationSkill {

    @Override
    protected void onCast() {
        super.onCast();
        if (target != null && target.getHP() > 0 && BuffHelper.tryDebuff(unit, target, this)) {
            addBuffTo(target, new Entomb().initDuration(getEffectDuration()));
        }
    }

    public static class Entomb extends SimpleStunBuff {
    }

    public static class EntombAnimationBuff extends SimpleDurationBuff implements IDebuff {
    }
}
