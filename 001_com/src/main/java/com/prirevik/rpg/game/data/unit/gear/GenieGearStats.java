/*
 * Holds one shared gear table parsed from geniegearstats.tab, which get() returns.
 */
package com.prirevik.rpg.game.data.unit.gear;

public class GenieGearStats extends BaseHeroGearStats {

    private static GenieGearStats INSTANCE = new GenieGearStats("geniegearstats.tab");

    public static GenieGearStats get() {
        return INSTANCE;
    }

    protected GenieGearStats(String path) {
        super(path);
    }

}
