/*
 * Keeps a shared instance whose rarity-by-slot gear table is parsed from
 * druidinatrixgearstats.tab, returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class DruidinatrixGearStats extends BaseHeroGearStats {

    private static DruidinatrixGearStats INSTANCE = new DruidinatrixGearStats("druidinatrixgearstats.tab");

    public static DruidinatrixGearStats get() {
        return INSTANCE;
    }

    protected DruidinatrixGearStats(String path) {
        super(path);
    }

}
