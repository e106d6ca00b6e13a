/*
 * Holds one shared gear table, parsed from bansheegearstats.tab when the class initialises and
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class BansheeGearStats extends BaseHeroGearStats {

    private static BansheeGearStats INSTANCE = new BansheeGearStats("bansheegearstats.tab");

    public static BansheeGearStats get() {
        return INSTANCE;
    }

    protected BansheeGearStats(String path) {
        super(path);
    }

}
