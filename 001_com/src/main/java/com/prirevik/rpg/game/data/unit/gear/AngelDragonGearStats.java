/*
 * Keeps a shared instance whose rarity-by-slot gear table is parsed from angeldragongearstats.tab,
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class AngelDragonGearStats extends BaseHeroGearStats {

    private static AngelDragonGearStats INSTANCE = new AngelDragonGearStats("angeldragongearstats.tab");

    public static AngelDragonGearStats get() {
        return INSTANCE;
    }

    protected AngelDragonGearStats(String path) {
        super(path);
    }

}
