/*
 * Holds one shared gear-stats object, built from spikeydragongearstats.tab when the class loads
 * and returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class SpikeyDragonGearStats extends BaseHeroGearStats {
   private static SpikeyDragonGearStats instance = new SpikeyDragonGearStats("spikeydragongearstats.tab");

   protected SpikeyDragonGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static SpikeyDragonGearStats get() {
      return instance;
   }
}
