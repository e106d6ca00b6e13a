package com.prirevik.rpg.game.data.unit.gear;

public class SpiderQueenGearStats extends BaseHeroGearStats {

    private static SpiderQueenGearStats INSTANCE = new SpiderQueenGearStats("spiderqueengearstats.tab");

    public static SpiderQueenGearStats get() {
        return INSTANCE;
    }

    protected SpiderQueenGearStats(String path) {
        super(path);
    }

}
