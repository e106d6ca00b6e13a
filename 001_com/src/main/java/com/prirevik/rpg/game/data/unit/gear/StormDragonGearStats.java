/*
 * Holds one shared gear-stats object, built from stormdragongearstats.tab when the class loads and
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class StormDragonGearStats extends BaseHeroGearStats {
   private static StormDragonGearStats instance = new StormDragonGearStats("stormdragongearstats.tab");

   protected StormDragonGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static StormDragonGearStats get() {
      return instance;
   }
}
