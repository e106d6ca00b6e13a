/*
 * Keeps a shared instance whose rarity-by-slot gear table is parsed from deepdragongearstats.tab,
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class DeepDragonGearStats extends BaseHeroGearStats {

    private static DeepDragonGearStats INSTANCE = new DeepDragonGearStats("deepdragongearstats.tab");

    public static DeepDragonGearStats get() {
        return INSTANCE;
    }

    protected DeepDragonGearStats(String path) {
        super(path);
    }

}
