/*
 * Holds one shared gear-stats object, built from skeletonkinggearstats.tab when the class loads
 * and returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class SkeletonKingGearStats extends BaseHeroGearStats {
   private static SkeletonKingGearStats instance = new SkeletonKingGearStats("skeletonkinggearstats.tab");

   protected SkeletonKingGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static SkeletonKingGearStats get() {
      return instance;
   }
}
