package com.prirevik.rpg.game.data.unit.gear;

public class TripleThreatGearStats extends BaseHeroGearStats {

    private static TripleThreatGearStats INSTANCE = new TripleThreatGearStats("triplethreatgearstats.tab");

    public static TripleThreatGearStats get() {
        return INSTANCE;
    }

    protected TripleThreatGearStats(String path) {
        super(path);
    }

}
