/*
 * Supplies one shared gear table, parsed from aquaticmangearstats.tab through BaseHeroGearStats at
 * class load and returned by getInstance.
 */
package com.prirevik.dragonsoul.game.data.unit.gear;

public class AquaticManGearStats extends BaseHeroGearStats {
   private static AquaticManGearStats instance = new AquaticManGearStats("aquaticmangearstats.tab");

   protected AquaticManGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static AquaticManGearStats getInstance() {
      return instance;
   }
}
