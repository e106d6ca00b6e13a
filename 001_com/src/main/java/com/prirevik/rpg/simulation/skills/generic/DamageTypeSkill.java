package com.prirevik.rpg.simulation.skills.generic;

import com.prirevik.rpg.game.objects.DamageTypeData;

/**
 * A passive skill that sets which kinds of damage hurt its unit (its DamageTypeData).
 */
public class DamageTypeSkill extends PassiveCombatSkill {

    @Override
    protected void onInitialize() {
        super.onInitialize();
        if (data instanceof DamageTypeData) {
            unit.getData().setDamageTypeData((DamageTypeData) data);
        }
    }
}
