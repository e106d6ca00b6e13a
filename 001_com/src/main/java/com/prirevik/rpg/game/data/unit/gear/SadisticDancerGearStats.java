package com.prirevik.rpg.game.data.unit.gear;

public class SadisticDancerGearStats extends BaseHeroGearStats {

    private static SadisticDancerGearStats INSTANCE = new SadisticDancerGearStats("sadisticdancergearstats.tab");

    public static SadisticDancerGearStats get() {
        return INSTANCE;
    }

    protected SadisticDancerGearStats(String path) {
        super(path);
    }

}
