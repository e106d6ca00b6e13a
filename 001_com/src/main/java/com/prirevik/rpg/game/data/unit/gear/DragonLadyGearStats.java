/*
 * Keeps a shared instance whose rarity-by-slot gear table is parsed from dragonladygearstats.tab,
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class DragonLadyGearStats extends BaseHeroGearStats {

    private static DragonLadyGearStats INSTANCE = new DragonLadyGearStats("dragonladygearstats.tab");

    public static DragonLadyGearStats get() {
        return INSTANCE;
    }

    protected DragonLadyGearStats(String path) {
        super(path);
    }

}
