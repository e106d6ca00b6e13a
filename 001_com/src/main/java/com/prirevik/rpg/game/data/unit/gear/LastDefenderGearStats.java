/*
 * Keeps a shared instance whose rarity-by-slot gear table is parsed from
 * lastdefendergearstats.tab, returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class LastDefenderGearStats extends BaseHeroGearStats {

    private static LastDefenderGearStats INSTANCE = new LastDefenderGearStats("lastdefendergearstats.tab");

    public static LastDefenderGearStats get() {
        return INSTANCE;
    }

    protected LastDefenderGearStats(String path) {
        super(path);
    }

}
