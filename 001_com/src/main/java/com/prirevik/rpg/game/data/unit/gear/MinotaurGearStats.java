/*
 * Holds one shared gear-stats object, built from minotaurgearstats.tab when the class loads and
 * returned by get.
 */
package com.prirevik.rpg.game.data.unit.gear;

public class MinotaurGearStats extends BaseHeroGearStats {
   private static MinotaurGearStats instance = new MinotaurGearStats("minotaurgearstats.tab");

   protected MinotaurGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static MinotaurGearStats get() {
      return instance;
   }
}
