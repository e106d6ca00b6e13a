/*
 * Holds one shared gear table, parsed from darkherogearstats.tab when the class initialises and
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class DarkHeroGearStats extends BaseHeroGearStats {

    private static DarkHeroGearStats INSTANCE = new DarkHeroGearStats("darkherogearstats.tab");

    public static DarkHeroGearStats get() {
        return INSTANCE;
    }

    protected DarkHeroGearStats(String path) {
        super(path);
    }

}
