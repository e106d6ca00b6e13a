/*
 * Supplies one shared gear table, parsed from crimsonwitchgearstats.tab through BaseHeroGearStats
 * at class load and returned by getInstance.
 */
package com.prirevik.dragonsoul.game.data.unit.gear;

public class CrimsonWitchGearStats extends BaseHeroGearStats {
   private static CrimsonWitchGearStats instance = new CrimsonWitchGearStats("crimsonwitchgearstats.tab");

   protected CrimsonWitchGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static CrimsonWitchGearStats getInstance() {
      return instance;
   }
}
