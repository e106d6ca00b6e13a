/*
 * Keeps a shared instance whose rarity-by-slot gear table is parsed from
 * cursedstatuegearstats.tab, returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class CursedStatueGearStats extends BaseHeroGearStats {

    private static CursedStatueGearStats INSTANCE = new CursedStatueGearStats("cursedstatuegearstats.tab");

    public static CursedStatueGearStats get() {
        return INSTANCE;
    }

    protected CursedStatueGearStats(String path) {
        super(path);
    }

}
