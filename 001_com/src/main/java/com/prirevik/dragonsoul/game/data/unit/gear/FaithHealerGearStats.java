/*
 * Supplies one shared gear table, parsed from faithhealergearstats.tab through BaseHeroGearStats
 * at class load and returned by getInstance.
 */
package com.prirevik.dragonsoul.game.data.unit.gear;

public class FaithHealerGearStats extends BaseHeroGearStats {
   private static FaithHealerGearStats instance = new FaithHealerGearStats("faithhealergearstats.tab");

   protected FaithHealerGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static FaithHealerGearStats getInstance() {
      return instance;
   }
}
