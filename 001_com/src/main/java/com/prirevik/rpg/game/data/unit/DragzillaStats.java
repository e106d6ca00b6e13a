package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class DragzillaStats extends BaseUnitStats {
    private static DragzillaStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new DragzillaStats(maxLevelStr, "dragzillastats.tab");
    }
    public static DragzillaStats get() { return INSTANCE; }
    protected DragzillaStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
