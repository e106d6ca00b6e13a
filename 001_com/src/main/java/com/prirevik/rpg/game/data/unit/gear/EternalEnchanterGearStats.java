/*
 * Keeps a shared instance whose rarity-by-slot gear table is parsed from
 * eternalenchantergearstats.tab when the class initialises, returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class EternalEnchanterGearStats extends BaseHeroGearStats {

    private static EternalEnchanterGearStats INSTANCE = new EternalEnchanterGearStats("eternalenchantergearstats.tab");

    public static EternalEnchanterGearStats get() {
        return INSTANCE;
    }

    protected EternalEnchanterGearStats(String path) {
        super(path);
    }

}
