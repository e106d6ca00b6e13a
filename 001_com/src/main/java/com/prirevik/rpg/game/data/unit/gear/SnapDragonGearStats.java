/*
 * Holds one shared gear-stats object, built from snapdragongearstats.tab when the class loads and
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class SnapDragonGearStats extends BaseHeroGearStats {
   private static SnapDragonGearStats instance = new SnapDragonGearStats("snapdragongearstats.tab");

   protected SnapDragonGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static SnapDragonGearStats get() {
      return instance;
   }
}
