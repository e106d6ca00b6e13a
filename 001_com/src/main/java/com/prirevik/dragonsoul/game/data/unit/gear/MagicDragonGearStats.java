/*
 * Supplies one shared gear table, parsed from magicdragongearstats.tab through BaseHeroGearStats
 * at class load and returned by getInstance.
 */
package com.prirevik.dragonsoul.game.data.unit.gear;

public class MagicDragonGearStats extends BaseHeroGearStats {
   private static MagicDragonGearStats instance = new MagicDragonGearStats("magicdragongearstats.tab");

   protected MagicDragonGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static MagicDragonGearStats getInstance() {
      return instance;
   }
}
