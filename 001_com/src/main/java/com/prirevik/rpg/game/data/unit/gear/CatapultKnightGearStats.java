/*
 * Keeps a shared instance whose rarity-by-slot gear table is parsed from
 * catapultknightgearstats.tab when the class initialises, returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class CatapultKnightGearStats extends BaseHeroGearStats {

    private static CatapultKnightGearStats INSTANCE = new CatapultKnightGearStats("catapultknightgearstats.tab");

    public static CatapultKnightGearStats get() {
        return INSTANCE;
    }

    protected CatapultKnightGearStats(String path) {
        super(path);
    }

}
