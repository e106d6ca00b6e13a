package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class AncientDwarfStats extends BaseUnitStats {
    private static AncientDwarfStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new AncientDwarfStats(maxLevelStr, "ancientdwarfstats.tab");
    }
    public static AncientDwarfStats get() { return INSTANCE; }
    protected AncientDwarfStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
