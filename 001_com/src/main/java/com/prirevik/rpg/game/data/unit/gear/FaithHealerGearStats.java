/*
 * Keeps a shared instance whose rarity-by-slot gear table is parsed from faithhealergearstats.tab,
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class FaithHealerGearStats extends BaseHeroGearStats {

    private static FaithHealerGearStats INSTANCE = new FaithHealerGearStats("faithhealergearstats.tab");

    public static FaithHealerGearStats get() {
        return INSTANCE;
    }

    protected FaithHealerGearStats(String path) {
        super(path);
    }

}
