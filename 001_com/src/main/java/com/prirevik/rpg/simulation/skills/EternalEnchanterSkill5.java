/*
 * A passive skill that cannot be activated; at initialization it gives its own unit an energy
 * change of Y.
 */
package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;

public class EternalEnchanterSkill5 extends PassiveCombatSkill {

    public EternalEnchanterSkill5() {
    }

    @Override
    protected void onInitialize() {
        CombatHelper.doEnergyChange(unit, unit, getY(), true);
    }

    @Override
    public boolean canActivate() {
        return false;
    }
}
