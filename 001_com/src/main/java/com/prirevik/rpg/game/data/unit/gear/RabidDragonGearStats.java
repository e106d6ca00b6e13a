/*
 * Holds one shared gear-stats object, built from rabiddragongearstats.tab when the class loads and
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class RabidDragonGearStats extends BaseHeroGearStats {
   private static RabidDragonGearStats instance = new RabidDragonGearStats("rabiddragongearstats.tab");

   protected RabidDragonGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static RabidDragonGearStats get() {
      return instance;
   }
}
