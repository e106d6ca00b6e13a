package com.prirevik.dragonsoul.game.data.unit;

import java.util.EnumSet;

public class StormDragonStats extends BaseUnitStats {

    /**
     * Single object, built at class initialization and shared through getInstance.
     */
    private static StormDragonStats instance = new StormDragonStats("FIVE", "stormdragonstats.tab");

    /**
     * The two strings swap places here: super wants the file name before the rank.
     */
    protected StormDragonStats(String rank, String fileName) {
        super(fileName, rank, EnumSet.of(HeroAttribute.STRENGTH, HeroAttribute.INTELLECT, HeroAttribute.AGILITY));
    }

    public static StormDragonStats getInstance() {
        return instance;
    }

}
