/*
 * Gives access to a single SniperWolfStats object for rank "FIVE", tied to its own table file.
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class SniperWolfStats extends BaseUnitStats {

    private static SniperWolfStats instance = new SniperWolfStats("FIVE", "sniperwolfstats.tab");

    protected SniperWolfStats(String rank, String fileName) {
        super(fileName, rank, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }

    /**
     * Returns the same instance on every call, because the field is assigned only once.
     */
    public static SniperWolfStats get() {
        return instance;
    }

}
