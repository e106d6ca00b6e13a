/*
 * Keeps a shared instance whose rarity-by-slot gear table is parsed from frostgiantgearstats.tab,
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class FrostGiantGearStats extends BaseHeroGearStats {

    private static FrostGiantGearStats INSTANCE = new FrostGiantGearStats("frostgiantgearstats.tab");

    public static FrostGiantGearStats get() {
        return INSTANCE;
    }

    protected FrostGiantGearStats(String path) {
        super(path);
    }

}
