/*
 * Supplies one shared gear table, parsed from hydragearstats.tab at class load and returned by
 * getInstance.
 */
package com.prirevik.dragonsoul.game.data.unit.gear;

public class HydraGearStats extends BaseHeroGearStats {
   private static HydraGearStats instance = new HydraGearStats("hydragearstats.tab");

   protected HydraGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static HydraGearStats getInstance() {
      return instance;
   }
}
