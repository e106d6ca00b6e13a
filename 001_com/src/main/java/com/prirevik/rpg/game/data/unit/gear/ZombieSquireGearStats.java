/*
 * Holds one shared gear-stats object, built from zombiesquiregearstats.tab when the class loads
 * and returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class ZombieSquireGearStats extends BaseHeroGearStats {
   private static ZombieSquireGearStats instance = new ZombieSquireGearStats("zombiesquiregearstats.tab");

   protected ZombieSquireGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static ZombieSquireGearStats get() {
      return instance;
   }
}
