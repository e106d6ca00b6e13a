/*
 * Holds one shared gear table, parsed from dragzillagearstats.tab when the class initialises and
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class DragzillaGearStats extends BaseHeroGearStats {

    private static DragzillaGearStats INSTANCE = new DragzillaGearStats("dragzillagearstats.tab");

    public static DragzillaGearStats get() {
        return INSTANCE;
    }

    protected DragzillaGearStats(String path) {
        super(path);
    }

}
