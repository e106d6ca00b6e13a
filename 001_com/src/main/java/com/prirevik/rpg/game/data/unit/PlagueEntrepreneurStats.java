package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class PlagueEntrepreneurStats extends BaseUnitStats {
    private static PlagueEntrepreneurStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new PlagueEntrepreneurStats(maxLevelStr, "plagueentrepreneurstats.tab");
    }
    public static PlagueEntrepreneurStats get() { return INSTANCE; }
    protected PlagueEntrepreneurStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
