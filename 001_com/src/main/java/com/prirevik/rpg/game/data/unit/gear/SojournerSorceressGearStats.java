package com.prirevik.rpg.game.data.unit.gear;

public class SojournerSorceressGearStats extends BaseHeroGearStats {

    private static SojournerSorceressGearStats INSTANCE = new SojournerSorceressGearStats("sojournersorceressgearstats.tab");

    public static SojournerSorceressGearStats get() {
        return INSTANCE;
    }

    protected SojournerSorceressGearStats(String path) {
        super(path);
    }

}
