/*
 * Exposes a single UnicorgiStats object with rank "FIVE", its own table file and three stat
 * columns.
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class UnicorgiStats extends BaseUnitStats {

    private static UnicorgiStats instance = new UnicorgiStats("FIVE", "unicorgistats.tab");

    protected UnicorgiStats(String rank, String fileName) {
        super(fileName, rank, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }

    /**
     * Never returns a different object, because only the field initializer assigns instance.
     */
    public static UnicorgiStats get() {
        return instance;
    }

}
