package com.prirevik.rpg.game.data.unit.gear;

public class PlantSoulGearStats extends BaseHeroGearStats {

    private static PlantSoulGearStats INSTANCE = new PlantSoulGearStats("plantsoulgearstats.tab");

    public static PlantSoulGearStats get() {
        return INSTANCE;
    }

    protected PlantSoulGearStats(String path) {
        super(path);
    }

}
