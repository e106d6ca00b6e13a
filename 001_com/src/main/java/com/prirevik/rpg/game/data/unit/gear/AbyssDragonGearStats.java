/*
 * Keeps a shared instance whose rarity-by-slot gear table is parsed from abyssdragongearstats.tab,
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class AbyssDragonGearStats extends BaseHeroGearStats {

    private static AbyssDragonGearStats INSTANCE = new AbyssDragonGearStats("abyssdragongearstats.tab");

    public static AbyssDragonGearStats get() {
        return INSTANCE;
    }

    protected AbyssDragonGearStats(String path) {
        super(path);
    }

}
