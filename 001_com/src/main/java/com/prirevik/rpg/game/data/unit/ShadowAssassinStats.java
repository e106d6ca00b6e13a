/*
 * Holds a single ShadowAssassinStats object with rank "FIVE", its own table file and the STRENGTH,
 * INTELLECT and AGILITY columns.
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class ShadowAssassinStats extends BaseUnitStats {

    /**
     * Built when the class initializes, so it already exists by the first get() call.
     */
    private static ShadowAssassinStats instance = new ShadowAssassinStats("FIVE", "shadowassassinstats.tab");

    protected ShadowAssassinStats(String rank, String fileName) {
        super(fileName, rank, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }

    public static ShadowAssassinStats get() {
        return instance;
    }

}
