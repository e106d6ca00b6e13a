/*
 * Keeps a shared instance whose rarity-by-slot gear table is parsed from
 * crimsonwitchgearstats.tab, returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class CrimsonWitchGearStats extends BaseHeroGearStats {

    private static CrimsonWitchGearStats INSTANCE = new CrimsonWitchGearStats("crimsonwitchgearstats.tab");

    public static CrimsonWitchGearStats get() {
        return INSTANCE;
    }

    protected CrimsonWitchGearStats(String path) {
        super(path);
    }

}
