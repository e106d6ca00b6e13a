/*
 * Holds one shared gear-stats object, built from moondrakegearstats.tab when the class loads and
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class MoonDrakeGearStats extends BaseHeroGearStats {
   private static MoonDrakeGearStats instance = new MoonDrakeGearStats("moondrakegearstats.tab");

   protected MoonDrakeGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static MoonDrakeGearStats get() {
      return instance;
   }
}
