/*
 * Provides one shared stats object for this unit, rank "FIVE", built from its own table file with
 * three stat columns.
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class SavageCutieStats extends BaseUnitStats {

    private static SavageCutieStats instance = new SavageCutieStats("FIVE", "savagecutiestats.tab");

    /**
     * The constructor takes rank before fileName, but the super call takes them in the reverse
     * order.
     */
    protected SavageCutieStats(String rank, String fileName) {
        super(fileName, rank, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }

    public static SavageCutieStats get() {
        return instance;
    }

}
