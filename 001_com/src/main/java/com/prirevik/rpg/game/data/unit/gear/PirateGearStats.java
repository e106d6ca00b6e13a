package com.prirevik.rpg.game.data.unit.gear;

public class PirateGearStats extends BaseHeroGearStats {

    private static PirateGearStats INSTANCE = new PirateGearStats("pirategearstats.tab");

    public static PirateGearStats get() {
        return INSTANCE;
    }

    protected PirateGearStats(String path) {
        super(path);
    }

}
