package com.prirevik.rpg.game.data.unit.gear;

public class SunSeekerGearStats extends BaseHeroGearStats {

    private static SunSeekerGearStats INSTANCE = new SunSeekerGearStats("sunseekergearstats.tab");

    public static SunSeekerGearStats get() {
        return INSTANCE;
    }

    protected SunSeekerGearStats(String path) {
        super(path);
    }

}
