/*
 * Keeps one SpikeyDragonStats object with rank "FIVE" and a dedicated table file, and get()
 * returns it.
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class SpikeyDragonStats extends BaseUnitStats {

    private static SpikeyDragonStats instance = new SpikeyDragonStats("FIVE", "spikeydragonstats.tab");

    /**
     * Because the constructor is protected, subclasses can pass in a different rank or file.
     */
    protected SpikeyDragonStats(String rank, String fileName) {
        super(fileName, rank, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }

    public static SpikeyDragonStats get() {
        return instance;
    }

}
