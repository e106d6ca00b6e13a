package com.prirevik.rpg.game.data.unit.gear;

public class StowawayGearStats extends BaseHeroGearStats {

    private static StowawayGearStats INSTANCE = new StowawayGearStats("stowawaygearstats.tab");

    public static StowawayGearStats get() {
        return INSTANCE;
    }

    protected StowawayGearStats(String path) {
        super(path);
    }

}
