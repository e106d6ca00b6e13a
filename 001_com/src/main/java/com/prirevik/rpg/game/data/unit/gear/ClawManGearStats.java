/*
 * Holds one shared gear table, parsed from clawmangearstats.tab when the class initialises and
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class ClawManGearStats extends BaseHeroGearStats {

    private static ClawManGearStats INSTANCE = new ClawManGearStats("clawmangearstats.tab");

    public static ClawManGearStats get() {
        return INSTANCE;
    }

    protected ClawManGearStats(String path) {
        super(path);
    }

}
