package com.prirevik.rpg.game.event;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Pooled event: the source's energy changed by getEnergyChange().
 */
public class EntityEnergyChangeEvent extends EntityEvent<Entity> {
    float energyChange;

    public float getEnergyChange() {
        return energyChange;
    }

    /**
     * The energy bar always animates to the new value.
     */
    public boolean shouldAnimate() {
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        energyChange = 0;
    }
}
