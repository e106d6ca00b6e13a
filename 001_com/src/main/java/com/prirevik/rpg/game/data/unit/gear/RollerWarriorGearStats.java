/*
 * Holds one shared gear-stats object, built from rollerwarriorgearstats.tab when the class loads
 * and then returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class RollerWarriorGearStats extends BaseHeroGearStats {
   private static RollerWarriorGearStats instance = new RollerWarriorGearStats("rollerwarriorgearstats.tab");

   protected RollerWarriorGearStats(String statFilePath) {
      super(statFilePath);
   }

   public static RollerWarriorGearStats get() {
      return instance;
   }
}
