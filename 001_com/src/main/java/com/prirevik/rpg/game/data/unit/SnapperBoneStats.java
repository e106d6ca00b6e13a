package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class SnapperBoneStats extends BaseUnitStats {
    private static SnapperBoneStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new SnapperBoneStats(maxLevelStr, "snapperbonestats.tab");
    }
    public static SnapperBoneStats get() { return INSTANCE; }
    protected SnapperBoneStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
