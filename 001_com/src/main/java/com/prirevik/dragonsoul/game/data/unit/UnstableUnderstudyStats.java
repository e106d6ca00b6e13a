/*
 * Holds an eagerly built singleton BaseUnitStats for one unit table with the strength, intellect
 * and agility attributes, returned by a(). The constructor takes the cache hash name first but
 * passes the filename first to super.
 */
package com.prirevik.dragonsoul.game.data.unit;

import java.util.EnumSet;

public class UnstableUnderstudyStats extends BaseUnitStats {
    private static UnstableUnderstudyStats instance = new UnstableUnderstudyStats("FIVE", "unstableunderstudystats.tab");

    protected UnstableUnderstudyStats(String cacheHashName, String filename) {
        super(filename, cacheHashName, EnumSet.of(HeroAttribute.STRENGTH, HeroAttribute.INTELLECT, HeroAttribute.AGILITY));
    }

    public static UnstableUnderstudyStats a() {
        return instance;
    }
}
