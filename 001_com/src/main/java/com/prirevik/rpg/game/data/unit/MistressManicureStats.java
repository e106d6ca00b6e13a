package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class MistressManicureStats extends BaseUnitStats {
    private static MistressManicureStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new MistressManicureStats(maxLevelStr, "mistressmanicurestats.tab");
    }
    public static MistressManicureStats get() { return INSTANCE; }
    protected MistressManicureStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
