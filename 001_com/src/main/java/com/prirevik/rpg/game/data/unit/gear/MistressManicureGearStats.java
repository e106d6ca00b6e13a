package com.prirevik.rpg.game.data.unit.gear;

public class MistressManicureGearStats extends BaseHeroGearStats {

    private static MistressManicureGearStats INSTANCE = new MistressManicureGearStats("mistressmanicuregearstats.tab");

    public static MistressManicureGearStats get() {
        return INSTANCE;
    }

    protected MistressManicureGearStats(String path) {
        super(path);
    }

}
