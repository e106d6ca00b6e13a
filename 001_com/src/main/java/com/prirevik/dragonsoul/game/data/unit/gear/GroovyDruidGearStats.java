/*
 * Supplies one shared gear table, parsed from groovydruidgearstats.tab through BaseHeroGearStats
 * at class load and returned by getInstance.
 */
package com.prirevik.dragonsoul.game.data.unit.gear;

public class GroovyDruidGearStats extends BaseHeroGearStats {
   private static GroovyDruidGearStats instance = new GroovyDruidGearStats("groovydruidgearstats.tab");

   protected GroovyDruidGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static GroovyDruidGearStats getInstance() {
      return instance;
   }
}
