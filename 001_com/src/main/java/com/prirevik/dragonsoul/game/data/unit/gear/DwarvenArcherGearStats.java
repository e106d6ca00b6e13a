/*
 * Supplies one shared gear table, parsed from dwarvenarchergearstats.tab through BaseHeroGearStats
 * at class load and returned by getInstance.
 */
package com.prirevik.dragonsoul.game.data.unit.gear;

public class DwarvenArcherGearStats extends BaseHeroGearStats {
   private static DwarvenArcherGearStats instance = new DwarvenArcherGearStats("dwarvenarchergearstats.tab");

   protected DwarvenArcherGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static DwarvenArcherGearStats getInstance() {
      return instance;
   }
}
