package com.prirevik.rpg.game.data.unit.gear;

public class WhiteTigerGearStats extends BaseHeroGearStats {

    private static WhiteTigerGearStats INSTANCE = new WhiteTigerGearStats("whitetigergearstats.tab");

    public static WhiteTigerGearStats get() {
        return INSTANCE;
    }

    protected WhiteTigerGearStats(String path) {
        super(path);
    }

}
