/*
 * Provides one StormDragonStats object, built at class load with rank "FIVE", a table file and
 * three columns.
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class StormDragonStats extends BaseUnitStats {

    private static StormDragonStats instance = new StormDragonStats("FIVE", "stormdragonstats.tab");

    /**
     * Takes rank first, while BaseUnitStats expects the file name first, so the super call
     * reorders them.
     */
    protected StormDragonStats(String rank, String fileName) {
        super(fileName, rank, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }

    public static StormDragonStats get() {
        return instance;
    }

}
