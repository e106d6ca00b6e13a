package com.prirevik.rpg.game.data.unit.gear;

public class PchAnubisDragonGearStats extends BaseHeroGearStats {

    private static PchAnubisDragonGearStats INSTANCE = new PchAnubisDragonGearStats("pchanubisdragongearstats.tab");

    public static PchAnubisDragonGearStats get() {
        return INSTANCE;
    }

    protected PchAnubisDragonGearStats(String path) {
        super(path);
    }

}
