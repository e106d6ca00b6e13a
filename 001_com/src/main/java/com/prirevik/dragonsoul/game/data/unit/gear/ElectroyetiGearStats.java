/*
 * Supplies one shared gear table, parsed from electroyetigearstats.tab through BaseHeroGearStats
 * at class load and returned by getInstance.
 */
package com.prirevik.dragonsoul.game.data.unit.gear;

public class ElectroyetiGearStats extends BaseHeroGearStats {
   private static ElectroyetiGearStats instance = new ElectroyetiGearStats("electroyetigearstats.tab");

   protected ElectroyetiGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static ElectroyetiGearStats getInstance() {
      return instance;
   }
}
