/*
 * Holds one shared gear-stats object, built from shadowassassingearstats.tab when the class loads
 * and then returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class ShadowAssassinGearStats extends BaseHeroGearStats {
   private static ShadowAssassinGearStats instance = new ShadowAssassinGearStats("shadowassassingearstats.tab");

   protected ShadowAssassinGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static ShadowAssassinGearStats get() {
      return instance;
   }
}
