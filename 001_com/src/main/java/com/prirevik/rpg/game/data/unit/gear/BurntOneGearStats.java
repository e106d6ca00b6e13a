/*
 * Holds one shared gear table, parsed from burntonegearstats.tab when the class initialises and
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class BurntOneGearStats extends BaseHeroGearStats {

    private static BurntOneGearStats INSTANCE = new BurntOneGearStats("burntonegearstats.tab");

    public static BurntOneGearStats get() {
        return INSTANCE;
    }

    protected BurntOneGearStats(String path) {
        super(path);
    }

}
