package com.prirevik.rpg.game.data.unit.gear;

public class VultureDragonGearStats extends BaseHeroGearStats {

    private static VultureDragonGearStats INSTANCE = new VultureDragonGearStats("vulturedragongearstats.tab");

    public static VultureDragonGearStats get() {
        return INSTANCE;
    }

    protected VultureDragonGearStats(String path) {
        super(path);
    }

}
