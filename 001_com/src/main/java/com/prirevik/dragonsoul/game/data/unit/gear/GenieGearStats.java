/*
 * Supplies one shared gear table, parsed from geniegearstats.tab at class load and returned by
 * getInstance.
 */
package com.prirevik.dragonsoul.game.data.unit.gear;

public class GenieGearStats extends BaseHeroGearStats {
   private static GenieGearStats instance = new GenieGearStats("geniegearstats.tab");

   protected GenieGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static GenieGearStats getInstance() {
      return instance;
   }
}
