package com.prirevik.rpg.game.data.unit.gear;

public class VileBileGearStats extends BaseHeroGearStats {

    private static VileBileGearStats INSTANCE = new VileBileGearStats("vilebilegearstats.tab");

    public static VileBileGearStats get() {
        return INSTANCE;
    }

    protected VileBileGearStats(String path) {
        super(path);
    }

}
