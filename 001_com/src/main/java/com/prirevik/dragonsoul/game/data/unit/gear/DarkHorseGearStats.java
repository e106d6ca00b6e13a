/*
 * Supplies one shared gear table, parsed from darkhorsegearstats.tab through BaseHeroGearStats at
 * class load, via getInstance.
 */
package com.prirevik.dragonsoul.game.data.unit.gear;

public class DarkHorseGearStats extends BaseHeroGearStats {
   private static DarkHorseGearStats instance = new DarkHorseGearStats("darkhorsegearstats.tab");

   protected DarkHorseGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static DarkHorseGearStats getInstance() {
      return instance;
   }
}
