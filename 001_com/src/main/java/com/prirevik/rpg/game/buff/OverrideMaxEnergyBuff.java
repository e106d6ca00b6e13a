package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.logic.CombatHelper;

/**
 * Sets its owner's max energy (Entity.getMaxEnergy) while it lasts.
 */
public class OverrideMaxEnergyBuff extends SimpleDurationBuff {

    protected float maxEnergy = CombatHelper.MAX_ENERGY;

    public float getMaxEnergy() {
        return maxEnergy;
    }
}
