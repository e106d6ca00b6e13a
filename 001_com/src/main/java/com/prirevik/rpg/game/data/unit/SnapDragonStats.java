/*
 * Exposes one SnapDragonStats object, created eagerly with rank "FIVE" and a table file, through a
 * static accessor.
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class SnapDragonStats extends BaseUnitStats {

    private static SnapDragonStats instance = new SnapDragonStats("FIVE", "snapdragonstats.tab");

    protected SnapDragonStats(String rank, String fileName) {
        // The EnumSet passes exactly three Col values: STRENGTH, INTELLECT and AGILITY.
        super(fileName, rank, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }

    public static SnapDragonStats get() {
        return instance;
    }

}
