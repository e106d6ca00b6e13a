package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class CyclopsWizardStats extends BaseUnitStats {
    private static CyclopsWizardStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new CyclopsWizardStats(maxLevelStr, "cyclopswizardstats.tab");
    }
    public static CyclopsWizardStats get() { return INSTANCE; }
    protected CyclopsWizardStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
