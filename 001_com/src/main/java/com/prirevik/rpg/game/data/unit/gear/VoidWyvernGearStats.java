package com.prirevik.rpg.game.data.unit.gear;

public class VoidWyvernGearStats extends BaseHeroGearStats {

    private static VoidWyvernGearStats INSTANCE = new VoidWyvernGearStats("voidwyverngearstats.tab");

    public static VoidWyvernGearStats get() {
        return INSTANCE;
    }

    protected VoidWyvernGearStats(String path) {
        super(path);
    }

}
