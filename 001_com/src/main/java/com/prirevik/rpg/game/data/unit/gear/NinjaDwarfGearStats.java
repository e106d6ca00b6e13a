/*
 * Holds one shared gear-stats object, built from ninjadwarfgearstats.tab when the class loads and
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class NinjaDwarfGearStats extends BaseHeroGearStats {
   private static NinjaDwarfGearStats instance = new NinjaDwarfGearStats("ninjadwarfgearstats.tab");

   protected NinjaDwarfGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static NinjaDwarfGearStats get() {
      return instance;
   }
}
