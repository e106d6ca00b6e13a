package com.prirevik.rpg.game.data.unit.gear;

public class UnripeMythologyGearStats extends BaseHeroGearStats {

    private static UnripeMythologyGearStats INSTANCE = new UnripeMythologyGearStats("unripemythologygearstats.tab");

    public static UnripeMythologyGearStats get() {
        return INSTANCE;
    }

    protected UnripeMythologyGearStats(String path) {
        super(path);
    }

}
