package com.prirevik.rpg.game.data.unit.gear;

public class SnapperBoneGearStats extends BaseHeroGearStats {

    private static SnapperBoneGearStats INSTANCE = new SnapperBoneGearStats("snapperbonegearstats.tab");

    public static SnapperBoneGearStats get() {
        return INSTANCE;
    }

    protected SnapperBoneGearStats(String path) {
        super(path);
    }

}
