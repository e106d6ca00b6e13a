/*
 * Supplies one shared SkeletonKingStats object, set up with rank "FIVE", its table file and three
 * column flags.
 */
package com.prirevik.rpg.game.data.unit;

import java.util.EnumSet;

public class SkeletonKingStats extends BaseUnitStats {

    private static SkeletonKingStats instance = new SkeletonKingStats("FIVE", "skeletonkingstats.tab");

    /**
     * The arguments are swapped on the way up: the superclass receives fileName first, then rank.
     */
    protected SkeletonKingStats(String rank, String fileName) {
        super(fileName, rank, EnumSet.of(Col.STRENGTH, Col.INTELLECT, Col.AGILITY));
    }

    public static SkeletonKingStats get() {
        return instance;
    }

}
