/*
 * Keeps a shared instance whose rarity-by-slot gear table is parsed from
 * angelicheraldgearstats.tab, returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class AngelicHeraldGearStats extends BaseHeroGearStats {

    private static AngelicHeraldGearStats INSTANCE = new AngelicHeraldGearStats("angelicheraldgearstats.tab");

    public static AngelicHeraldGearStats get() {
        return INSTANCE;
    }

    protected AngelicHeraldGearStats(String path) {
        super(path);
    }

}
