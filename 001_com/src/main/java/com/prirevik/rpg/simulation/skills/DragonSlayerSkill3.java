package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.AnimationSkill;

/**
 * A skill of the unit that plays its skill animation and hits its target (what AnimationSkill
 * does); the cast also raises the banner of courage over every ally for the skill's effect
 * duration: energy an enemy drains from an ally under it is taken from the banner's owner instead
 * (CombatHelper.doEnergyChange).
 */
public class DragonSlayerSkill3 extends AnimationSkill {

    @Override
    protected void onCast() {
        super.onCast();
        Array<Unit> allies = TargetingHelper.getAllyTargets(unit);
        for (Unit ally : allies) {
            addBuffTo(ally, new BannerOfCourageBuff().initDuration(getEffectDuration()));
        }
        TargetingHelper.freeTargets(allies);
    }

    public static class BannerOfCourageBuff extends SimpleDurationBuff {
    }
}
