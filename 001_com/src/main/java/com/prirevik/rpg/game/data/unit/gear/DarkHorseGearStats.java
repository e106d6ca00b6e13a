/*
 * Holds one shared gear table, parsed from darkhorsegearstats.tab when the class initialises and
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class DarkHorseGearStats extends BaseHeroGearStats {

    private static DarkHorseGearStats INSTANCE = new DarkHorseGearStats("darkhorsegearstats.tab");

    public static DarkHorseGearStats get() {
        return INSTANCE;
    }

    protected DarkHorseGearStats(String path) {
        super(path);
    }

}
