package com.prirevik.rpg.game.data.unit.gear;

public class WeredragonGearStats extends BaseHeroGearStats {

    private static WeredragonGearStats INSTANCE = new WeredragonGearStats("weredragongearstats.tab");

    public static WeredragonGearStats get() {
        return INSTANCE;
    }

    protected WeredragonGearStats(String path) {
        super(path);
    }

}
