package com.prirevik.rpg.game.data.unit.gear;

public class RagingRevenantGearStats extends BaseHeroGearStats {

    private static RagingRevenantGearStats INSTANCE = new RagingRevenantGearStats("ragingrevenantgearstats.tab");

    public static RagingRevenantGearStats get() {
        return INSTANCE;
    }

    protected RagingRevenantGearStats(String path) {
        super(path);
    }

}
