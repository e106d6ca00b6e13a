package com.prirevik.rpg.game.event;

import com.prirevik.rpg.network.messages.UnitType;

/**
 * Tutorial event: the hero of the given type gets full energy.
 */
public class ForceFullEnergy extends GlobalEvent {
    private final UnitType heroType;

    public ForceFullEnergy(UnitType heroType) {
        this.heroType = heroType;
    }

    public UnitType getHeroType() {
        return heroType;
    }
}
