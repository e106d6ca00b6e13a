/*
 * Supplies one shared gear table, parsed from dustdevilgearstats.tab through BaseHeroGearStats at
 * class load, via getInstance.
 */
package com.prirevik.dragonsoul.game.data.unit.gear;

public class DustDevilGearStats extends BaseHeroGearStats {
   private static DustDevilGearStats instance = new DustDevilGearStats("dustdevilgearstats.tab");

   protected DustDevilGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static DustDevilGearStats getInstance() {
      return instance;
   }
}
