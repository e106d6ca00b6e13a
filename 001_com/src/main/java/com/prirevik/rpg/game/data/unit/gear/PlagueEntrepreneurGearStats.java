package com.prirevik.rpg.game.data.unit.gear;

public class PlagueEntrepreneurGearStats extends BaseHeroGearStats {

    private static PlagueEntrepreneurGearStats INSTANCE = new PlagueEntrepreneurGearStats("plagueentrepreneurgearstats.tab");

    public static PlagueEntrepreneurGearStats get() {
        return INSTANCE;
    }

    protected PlagueEntrepreneurGearStats(String path) {
        super(path);
    }

}
