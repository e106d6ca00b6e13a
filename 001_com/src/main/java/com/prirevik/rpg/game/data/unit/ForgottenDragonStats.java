package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class ForgottenDragonStats extends BaseUnitStats {
    private static ForgottenDragonStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new ForgottenDragonStats(maxLevelStr, "forgottendragonstats.tab");
    }
    public static ForgottenDragonStats get() { return INSTANCE; }
    protected ForgottenDragonStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
