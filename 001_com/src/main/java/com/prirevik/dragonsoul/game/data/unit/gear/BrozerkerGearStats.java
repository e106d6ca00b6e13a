/*
 * Supplies one shared gear table, parsed from brozerkergearstats.tab through BaseHeroGearStats at
 * class load, via getInstance.
 */
package com.prirevik.dragonsoul.game.data.unit.gear;

public class BrozerkerGearStats extends BaseHeroGearStats {
   private static BrozerkerGearStats instance = new BrozerkerGearStats("brozerkergearstats.tab");

   protected BrozerkerGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static BrozerkerGearStats getInstance() {
      return instance;
   }
}
