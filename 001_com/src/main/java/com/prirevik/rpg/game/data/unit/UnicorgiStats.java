package com.prirevik.dragonsoul.game.data.unit;

import java.util.EnumSet;

public class UnicorgiStats extends BaseUnitStats {

    /**
     * Created once when the class loads; getInstance only returns this field.
     */
    private static UnicorgiStats instance = new UnicorgiStats("FIVE", "unicorgistats.tab");

    /**
     * Rank comes first in this signature, file name first in the super call.
     */
    protected UnicorgiStats(String rank, String fileName) {
        super(fileName, rank, EnumSet.of(HeroAttribute.STRENGTH, HeroAttribute.INTELLECT, HeroAttribute.AGILITY));
    }

    public static UnicorgiStats getInstance() {
        return instance;
    }

}
