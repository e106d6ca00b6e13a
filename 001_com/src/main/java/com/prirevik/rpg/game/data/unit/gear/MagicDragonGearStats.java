/*
 * Keeps a shared instance whose rarity-by-slot gear table is parsed from magicdragongearstats.tab,
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class MagicDragonGearStats extends BaseHeroGearStats {

    private static MagicDragonGearStats INSTANCE = new MagicDragonGearStats("magicdragongearstats.tab");

    public static MagicDragonGearStats get() {
        return INSTANCE;
    }

    protected MagicDragonGearStats(String path) {
        super(path);
    }

}
