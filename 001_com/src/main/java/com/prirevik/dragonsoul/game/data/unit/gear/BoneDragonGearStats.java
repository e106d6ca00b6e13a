/*
 * Supplies one shared gear table, parsed from bonedragongearstats.tab through BaseHeroGearStats at
 * class load and returned by getInstance.
 */
package com.prirevik.dragonsoul.game.data.unit.gear;

public class BoneDragonGearStats extends BaseHeroGearStats {
   private static BoneDragonGearStats instance = new BoneDragonGearStats("bonedragongearstats.tab");

   protected BoneDragonGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static BoneDragonGearStats getInstance() {
      return instance;
   }
}
