/*
 * Exposes one shared unit-stats object, built at class load from zombiesquirestats.tab with tier
 * FIVE and the strength, intellect and agility attributes.
 */
package com.prirevik.dragonsoul.game.data.unit;

import java.util.EnumSet;

public class ZombieSquireStats extends BaseUnitStats {
   private static ZombieSquireStats instance = new ZombieSquireStats("FIVE", "zombiesquirestats.tab");

   protected ZombieSquireStats(String tier, String statFilePath) {
      super(statFilePath, tier, EnumSet.of(HeroAttribute.STRENGTH, HeroAttribute.INTELLECT, HeroAttribute.AGILITY));
   }

   public static ZombieSquireStats getInstance() {
      return instance;
   }
}
