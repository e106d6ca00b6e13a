/*
 * Holds one shared gear-stats object, built from medusagearstats.tab when the class loads and
 * returned by get.
 */
package com.prirevik.rpg.game.data.unit.gear;

public class MedusaGearStats extends BaseHeroGearStats {
   private static MedusaGearStats instance = new MedusaGearStats("medusagearstats.tab");

   protected MedusaGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static MedusaGearStats get() {
      return instance;
   }
}
