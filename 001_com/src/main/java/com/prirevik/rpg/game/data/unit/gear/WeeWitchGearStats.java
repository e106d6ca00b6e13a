package com.prirevik.rpg.game.data.unit.gear;

public class WeeWitchGearStats extends BaseHeroGearStats {

    private static WeeWitchGearStats INSTANCE = new WeeWitchGearStats("weewitchgearstats.tab");

    public static WeeWitchGearStats get() {
        return INSTANCE;
    }

    protected WeeWitchGearStats(String path) {
        super(path);
    }

}
