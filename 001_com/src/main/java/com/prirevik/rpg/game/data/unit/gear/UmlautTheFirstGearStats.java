package com.prirevik.rpg.game.data.unit.gear;

public class UmlautTheFirstGearStats extends BaseHeroGearStats {

    private static UmlautTheFirstGearStats INSTANCE = new UmlautTheFirstGearStats("umlautthefirstgearstats.tab");

    public static UmlautTheFirstGearStats get() {
        return INSTANCE;
    }

    protected UmlautTheFirstGearStats(String path) {
        super(path);
    }

}
