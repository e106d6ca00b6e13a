/*
 * Supplies one shared gear table, parsed from darkdraculgearstats.tab through BaseHeroGearStats at
 * class load and returned by getInstance.
 */
package com.prirevik.dragonsoul.game.data.unit.gear;

public class DarkDraculGearStats extends BaseHeroGearStats {
   private static DarkDraculGearStats instance = new DarkDraculGearStats("darkdraculgearstats.tab");

   protected DarkDraculGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static DarkDraculGearStats getInstance() {
      return instance;
   }
}
