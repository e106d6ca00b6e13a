package com.prirevik.rpg.game.data.unit.gear;

public class TombAngelGearStats extends BaseHeroGearStats {

    private static TombAngelGearStats INSTANCE = new TombAngelGearStats("tombangelgearstats.tab");

    public static TombAngelGearStats get() {
        return INSTANCE;
    }

    protected TombAngelGearStats(String path) {
        super(path);
    }

}
