/*
 * Keeps a shared instance whose rarity-by-slot gear table is parsed from bonedragongearstats.tab,
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class BoneDragonGearStats extends BaseHeroGearStats {

    private static BoneDragonGearStats INSTANCE = new BoneDragonGearStats("bonedragongearstats.tab");

    public static BoneDragonGearStats get() {
        return INSTANCE;
    }

    protected BoneDragonGearStats(String path) {
        super(path);
    }

}
