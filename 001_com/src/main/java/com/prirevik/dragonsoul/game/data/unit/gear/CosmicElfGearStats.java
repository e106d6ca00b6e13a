/*
 * Supplies one shared gear table, parsed from cosmicelfgearstats.tab through BaseHeroGearStats at
 * class load, via getInstance.
 */
package com.prirevik.dragonsoul.game.data.unit.gear;

public class CosmicElfGearStats extends BaseHeroGearStats {
   private static CosmicElfGearStats instance = new CosmicElfGearStats("cosmicelfgearstats.tab");

   protected CosmicElfGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static CosmicElfGearStats getInstance() {
      return instance;
   }
}
