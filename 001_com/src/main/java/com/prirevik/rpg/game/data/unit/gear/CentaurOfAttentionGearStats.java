/*
 * Keeps a shared instance whose rarity-by-slot gear table is parsed from
 * centaurofattentiongearstats.tab when the class initialises, and get() returns it.
 */
package com.prirevik.rpg.game.data.unit.gear;

public class CentaurOfAttentionGearStats extends BaseHeroGearStats {

    private static CentaurOfAttentionGearStats INSTANCE = new CentaurOfAttentionGearStats("centaurofattentiongearstats.tab");

    public static CentaurOfAttentionGearStats get() {
        return INSTANCE;
    }

    protected CentaurOfAttentionGearStats(String path) {
        super(path);
    }

}
