package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class StepladderBrothersStats extends BaseUnitStats {
    private static StepladderBrothersStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new StepladderBrothersStats(maxLevelStr, "stepladderbrothersstats.tab");
    }
    public static StepladderBrothersStats get() { return INSTANCE; }
    protected StepladderBrothersStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
