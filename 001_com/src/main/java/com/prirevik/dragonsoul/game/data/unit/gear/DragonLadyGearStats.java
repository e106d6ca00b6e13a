/*
 * Supplies one shared gear table, parsed from dragonladygearstats.tab through BaseHeroGearStats at
 * class load and returned by getInstance.
 */
package com.prirevik.dragonsoul.game.data.unit.gear;

public class DragonLadyGearStats extends BaseHeroGearStats {
   private static DragonLadyGearStats instance = new DragonLadyGearStats("dragonladygearstats.tab");

   protected DragonLadyGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static DragonLadyGearStats getInstance() {
      return instance;
   }
}
