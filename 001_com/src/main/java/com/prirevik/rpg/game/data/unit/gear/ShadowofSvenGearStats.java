package com.prirevik.rpg.game.data.unit.gear;

public class ShadowofSvenGearStats extends BaseHeroGearStats {

    private static ShadowofSvenGearStats INSTANCE = new ShadowofSvenGearStats("shadowofsvengearstats.tab");

    public static ShadowofSvenGearStats get() {
        return INSTANCE;
    }

    protected ShadowofSvenGearStats(String path) {
        super(path);
    }

}
