/*
 * Keeps a shared instance whose rarity-by-slot gear table is parsed from
 * doppelgangergearstats.tab, returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class DoppelgangerGearStats extends BaseHeroGearStats {

    private static DoppelgangerGearStats INSTANCE = new DoppelgangerGearStats("doppelgangergearstats.tab");

    public static DoppelgangerGearStats get() {
        return INSTANCE;
    }

    protected DoppelgangerGearStats(String path) {
        super(path);
    }

}
