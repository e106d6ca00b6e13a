/*
 * Keeps a shared instance whose rarity-by-slot gear table is parsed from groovydruidgearstats.tab,
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class GroovyDruidGearStats extends BaseHeroGearStats {

    private static GroovyDruidGearStats INSTANCE = new GroovyDruidGearStats("groovydruidgearstats.tab");

    public static GroovyDruidGearStats get() {
        return INSTANCE;
    }

    protected GroovyDruidGearStats(String path) {
        super(path);
    }

}
