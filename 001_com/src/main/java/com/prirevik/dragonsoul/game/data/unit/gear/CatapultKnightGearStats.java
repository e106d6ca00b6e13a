/*
 * Supplies one shared gear table, parsed from catapultknightgearstats.tab through
 * BaseHeroGearStats when the class loads and returned by getInstance.
 */
package com.prirevik.dragonsoul.game.data.unit.gear;

public class CatapultKnightGearStats extends BaseHeroGearStats {
   private static CatapultKnightGearStats instance = new CatapultKnightGearStats("catapultknightgearstats.tab");

   protected CatapultKnightGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static CatapultKnightGearStats getInstance() {
      return instance;
   }
}
