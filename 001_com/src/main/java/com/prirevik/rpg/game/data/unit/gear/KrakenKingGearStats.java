/*
 * Keeps a shared instance whose rarity-by-slot gear table is parsed from krakenkinggearstats.tab,
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class KrakenKingGearStats extends BaseHeroGearStats {

    private static KrakenKingGearStats INSTANCE = new KrakenKingGearStats("krakenkinggearstats.tab");

    public static KrakenKingGearStats get() {
        return INSTANCE;
    }

    protected KrakenKingGearStats(String path) {
        super(path);
    }

}
