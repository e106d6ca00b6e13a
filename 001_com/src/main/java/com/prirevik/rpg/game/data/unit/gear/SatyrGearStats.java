/*
 * Holds one shared gear-stats object, built from satyrgearstats.tab when the class loads and
 * returned by get.
 */
package com.prirevik.rpg.game.data.unit.gear;

public class SatyrGearStats extends BaseHeroGearStats {
   private static SatyrGearStats instance = new SatyrGearStats("satyrgearstats.tab");

   protected SatyrGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static SatyrGearStats get() {
      return instance;
   }
}
