/*
 * Supplies one shared gear table, parsed from centaurofattentiongearstats.tab through
 * BaseHeroGearStats when the class loads, and returned by getInstance.
 */
package com.prirevik.dragonsoul.game.data.unit.gear;

public class CentaurOfAttentionGearStats extends BaseHeroGearStats {
   private static CentaurOfAttentionGearStats instance = new CentaurOfAttentionGearStats("centaurofattentiongearstats.tab");

   protected CentaurOfAttentionGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static CentaurOfAttentionGearStats getInstance() {
      return instance;
   }
}
