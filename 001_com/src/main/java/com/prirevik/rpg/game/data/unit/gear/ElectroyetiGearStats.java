/*
 * Keeps a shared instance whose rarity-by-slot gear table is parsed from electroyetigearstats.tab,
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class ElectroyetiGearStats extends BaseHeroGearStats {

    private static ElectroyetiGearStats INSTANCE = new ElectroyetiGearStats("electroyetigearstats.tab");

    public static ElectroyetiGearStats get() {
        return INSTANCE;
    }

    protected ElectroyetiGearStats(String path) {
        super(path);
    }

}
