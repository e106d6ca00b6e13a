/*
 * Holds one shared gear-stats object, built from unstableunderstudygearstats.tab through the
 * superclass constructor when the class loads and returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class UnstableUnderstudyGearStats extends BaseHeroGearStats {
   private static UnstableUnderstudyGearStats instance = new UnstableUnderstudyGearStats("unstableunderstudygearstats.tab");

   protected UnstableUnderstudyGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static UnstableUnderstudyGearStats get() {
      return instance;
   }
}
