/*
 * Creates its only table when the class loads, from its tab file, the "FIVE" string and the
 * strength, intellect and agility columns; callers obtain it through get().
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class ZombieSquireStats extends BaseUnitStats {
    private static ZombieSquireStats INSTANCE;
    public static final String maxLevelStr = "FIVE";
    
    static {
        INSTANCE = new ZombieSquireStats(maxLevelStr, "zombiesquirestats.tab");
    }
    public static ZombieSquireStats get() { return INSTANCE; }
    protected ZombieSquireStats(String maxLevel, String tabFile) {
        super(tabFile, maxLevel, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }
}
