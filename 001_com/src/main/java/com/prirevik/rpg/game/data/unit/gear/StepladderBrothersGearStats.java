package com.prirevik.rpg.game.data.unit.gear;

public class StepladderBrothersGearStats extends BaseHeroGearStats {

    private static StepladderBrothersGearStats INSTANCE = new StepladderBrothersGearStats("stepladderbrothersgearstats.tab");

    public static StepladderBrothersGearStats get() {
        return INSTANCE;
    }

    protected StepladderBrothersGearStats(String path) {
        super(path);
    }

}
