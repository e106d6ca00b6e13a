/*
 * Holds one shared gear-stats object, built from orcmonkgearstats.tab when the class loads and
 * returned by get.
 */
package com.prirevik.rpg.game.data.unit.gear;

public class OrcMonkGearStats extends BaseHeroGearStats {
   private static OrcMonkGearStats instance = new OrcMonkGearStats("orcmonkgearstats.tab");

   protected OrcMonkGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static OrcMonkGearStats get() {
      return instance;
   }
}
