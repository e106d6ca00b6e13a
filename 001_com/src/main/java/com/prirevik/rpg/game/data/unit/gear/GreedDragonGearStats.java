/*
 * Keeps a shared instance whose rarity-by-slot gear table is parsed from greeddragongearstats.tab,
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class GreedDragonGearStats extends BaseHeroGearStats {

    private static GreedDragonGearStats INSTANCE = new GreedDragonGearStats("greeddragongearstats.tab");

    public static GreedDragonGearStats get() {
        return INSTANCE;
    }

    protected GreedDragonGearStats(String path) {
        super(path);
    }

}
