/*
 * Holds one shared gear-stats object, built from polemastergearstats.tab when the class loads and
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class PolemasterGearStats extends BaseHeroGearStats {
   private static PolemasterGearStats instance = new PolemasterGearStats("polemastergearstats.tab");

   protected PolemasterGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static PolemasterGearStats get() {
      return instance;
   }
}
