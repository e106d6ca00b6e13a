/*
 * Keeps a shared instance whose rarity-by-slot gear table is parsed from
 * bulwarkangelgearstats.tab, returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class BulwarkAngelGearStats extends BaseHeroGearStats {

    private static BulwarkAngelGearStats INSTANCE = new BulwarkAngelGearStats("bulwarkangelgearstats.tab");

    public static BulwarkAngelGearStats get() {
        return INSTANCE;
    }

    protected BulwarkAngelGearStats(String path) {
        super(path);
    }

}
