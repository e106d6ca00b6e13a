/*
 * Holds one shared gear table, parsed from blackwinggearstats.tab when the class initialises and
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class BlackWingGearStats extends BaseHeroGearStats {

    private static BlackWingGearStats INSTANCE = new BlackWingGearStats("blackwinggearstats.tab");

    public static BlackWingGearStats get() {
        return INSTANCE;
    }

    protected BlackWingGearStats(String path) {
        super(path);
    }

}
