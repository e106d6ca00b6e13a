/*
 * Holds one shared gear-stats object, built from savagecutiegearstats.tab when the class loads and
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class SavageCutieGearStats extends BaseHeroGearStats {
   private static SavageCutieGearStats instance = new SavageCutieGearStats("savagecutiegearstats.tab");

   protected SavageCutieGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static SavageCutieGearStats get() {
      return instance;
   }
}
