/*
 * Holds one shared gear-stats object, built from sniperwolfgearstats.tab when the class loads and
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class SniperWolfGearStats extends BaseHeroGearStats {
   private static SniperWolfGearStats instance = new SniperWolfGearStats("sniperwolfgearstats.tab");

   protected SniperWolfGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static SniperWolfGearStats get() {
      return instance;
   }
}
