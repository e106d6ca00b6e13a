package com.prirevik.rpg.game.event;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Pooled event: show the energy change of the source entity.
 */
public class ShowEnergyChangeEvent extends EntityEvent<Entity> {
    float energyChange;

    public float getEnergyChange() {
        return energyChange;
    }

    @Override
    public void reset() {
        super.reset();
        energyChange = 0;
    }
}
