/*
 * Keeps a shared instance whose rarity-by-slot gear table is parsed from karaokekinggearstats.tab,
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class KaraokeKingGearStats extends BaseHeroGearStats {

    private static KaraokeKingGearStats INSTANCE = new KaraokeKingGearStats("karaokekinggearstats.tab");

    public static KaraokeKingGearStats get() {
        return INSTANCE;
    }

    protected KaraokeKingGearStats(String path) {
        super(path);
    }

}
