/*
 * Holds one shared gear table, parsed from brozerkergearstats.tab when the class initialises and
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class BrozerkerGearStats extends BaseHeroGearStats {

    private static BrozerkerGearStats INSTANCE = new BrozerkerGearStats("brozerkergearstats.tab");

    public static BrozerkerGearStats get() {
        return INSTANCE;
    }

    protected BrozerkerGearStats(String path) {
        super(path);
    }

}
