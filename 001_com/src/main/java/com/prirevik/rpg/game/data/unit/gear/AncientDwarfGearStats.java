/*
 * Keeps a shared instance whose rarity-by-slot gear table is parsed from
 * ancientdwarfgearstats.tab, returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class AncientDwarfGearStats extends BaseHeroGearStats {

    private static AncientDwarfGearStats INSTANCE = new AncientDwarfGearStats("ancientdwarfgearstats.tab");

    public static AncientDwarfGearStats get() {
        return INSTANCE;
    }

    protected AncientDwarfGearStats(String path) {
        super(path);
    }

}
