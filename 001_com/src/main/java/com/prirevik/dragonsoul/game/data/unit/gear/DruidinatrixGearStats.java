/*
 * Supplies one shared gear table, parsed from druidinatrixgearstats.tab through BaseHeroGearStats
 * at class load and returned by getInstance.
 */
package com.prirevik.dragonsoul.game.data.unit.gear;

public class DruidinatrixGearStats extends BaseHeroGearStats {
   private static DruidinatrixGearStats instance = new DruidinatrixGearStats("druidinatrixgearstats.tab");

   protected DruidinatrixGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static DruidinatrixGearStats getInstance() {
      return instance;
   }
}
