package com.prirevik.rpg.game.data.unit.gear;

public class SpectralDragonGearStats extends BaseHeroGearStats {

    private static SpectralDragonGearStats INSTANCE = new SpectralDragonGearStats("spectraldragongearstats.tab");

    public static SpectralDragonGearStats get() {
        return INSTANCE;
    }

    protected SpectralDragonGearStats(String path) {
        super(path);
    }

}
