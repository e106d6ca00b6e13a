/*
 * Pairs a unit type with a flag marking it as a boss; both are fixed at construction and exposed
 * only through getters.
 */
package com.prirevik.rpg.game.data.campaign;

import com.prirevik.rpg.network.messages.UnitType;

public class CampaignUnitInfo {
    private UnitType unitType;
    private boolean isBoss;

    public CampaignUnitInfo(UnitType unitType, boolean isBoss) {
        this.unitType = unitType;
        this.isBoss = isBoss;
    }

    public UnitType getType() {
        return this.unitType;
    }

    public boolean isBoss() {
        return this.isBoss;
    }
}
