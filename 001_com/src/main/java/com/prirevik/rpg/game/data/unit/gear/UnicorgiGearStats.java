/*
 * Holds one shared gear-stats object, built from unicorgigearstats.tab when the class loads and
 * returned by get.
 */
package com.prirevik.rpg.game.data.unit.gear;

public class UnicorgiGearStats extends BaseHeroGearStats {
   private static UnicorgiGearStats instance = new UnicorgiGearStats("unicorgigearstats.tab");

   protected UnicorgiGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static UnicorgiGearStats get() {
      return instance;
   }
}
