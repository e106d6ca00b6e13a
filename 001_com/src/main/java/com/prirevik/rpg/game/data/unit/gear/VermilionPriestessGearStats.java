package com.prirevik.rpg.game.data.unit.gear;

public class VermilionPriestessGearStats extends BaseHeroGearStats {

    private static VermilionPriestessGearStats INSTANCE = new VermilionPriestessGearStats("vermilionpriestessgearstats.tab");

    public static VermilionPriestessGearStats get() {
        return INSTANCE;
    }

    protected VermilionPriestessGearStats(String path) {
        super(path);
    }

}
