/*
 * Supplies one shared gear table, parsed from bardbariangearstats.tab through BaseHeroGearStats at
 * class load and returned by getInstance.
 */
package com.prirevik.dragonsoul.game.data.unit.gear;

public class BardbarianGearStats extends BaseHeroGearStats {
   private static BardbarianGearStats instance = new BardbarianGearStats("bardbariangearstats.tab");

   protected BardbarianGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static BardbarianGearStats getInstance() {
      return instance;
   }
}
