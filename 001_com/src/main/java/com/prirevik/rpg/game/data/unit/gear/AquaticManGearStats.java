/*
 * Keeps a shared instance whose rarity-by-slot gear table is parsed from aquaticmangearstats.tab,
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class AquaticManGearStats extends BaseHeroGearStats {

    private static AquaticManGearStats INSTANCE = new AquaticManGearStats("aquaticmangearstats.tab");

    public static AquaticManGearStats get() {
        return INSTANCE;
    }

    protected AquaticManGearStats(String path) {
        super(path);
    }

}
