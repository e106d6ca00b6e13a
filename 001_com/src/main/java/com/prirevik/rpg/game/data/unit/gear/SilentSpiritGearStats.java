package com.prirevik.rpg.game.data.unit.gear;

public class SilentSpiritGearStats extends BaseHeroGearStats {

    private static SilentSpiritGearStats INSTANCE = new SilentSpiritGearStats("silentspiritgearstats.tab");

    public static SilentSpiritGearStats get() {
        return INSTANCE;
    }

    protected SilentSpiritGearStats(String path) {
        super(path);
    }

}
