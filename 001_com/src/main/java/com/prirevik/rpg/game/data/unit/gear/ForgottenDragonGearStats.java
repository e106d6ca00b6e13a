/*
 * Keeps a shared instance whose rarity-by-slot gear table is parsed from
 * forgottendragongearstats.tab when the class initialises, returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class ForgottenDragonGearStats extends BaseHeroGearStats {

    private static ForgottenDragonGearStats INSTANCE = new ForgottenDragonGearStats("forgottendragongearstats.tab");

    public static ForgottenDragonGearStats get() {
        return INSTANCE;
    }

    protected ForgottenDragonGearStats(String path) {
        super(path);
    }

}
