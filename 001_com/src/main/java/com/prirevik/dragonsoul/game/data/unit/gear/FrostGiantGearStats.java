/*
 * Supplies one shared gear table, parsed from frostgiantgearstats.tab through BaseHeroGearStats at
 * class load and returned by getInstance.
 */
package com.prirevik.dragonsoul.game.data.unit.gear;

public class FrostGiantGearStats extends BaseHeroGearStats {
   private static FrostGiantGearStats instance = new FrostGiantGearStats("frostgiantgearstats.tab");

   protected FrostGiantGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static FrostGiantGearStats getInstance() {
      return instance;
   }
}
