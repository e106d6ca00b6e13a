package com.prirevik.dragonsoul.game.data.titantemple;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.dragonsoul.game.data.misc.TeamLevelStats;
import com.prirevik.dragonsoul.shared.types.Rarity;

/**
 * Per-level enemy rarity and star counts, read from titanTempleEnemyLevel.tab and keyed by level.
 */
class TitanTempleStats$EnemyLevelStats extends GeneralStats<Integer, EnemyLevelStat> {
   private int[] stars;
   private Rarity[] rarities;


   protected TitanTempleStats$EnemyLevelStats() {
      this.parseStats("titanTempleEnemyLevel.tab", Integer.class, EnemyLevelStat.class);
   }

   @Override
   protected void initStats(int numRows, int numColumns) {
      // Sized to fit both every table row and every team level, plus one slot. For example, 80
      // rows and a max level of 100 give 101 slots.
      int size = Math.max(numRows, TeamLevelStats.getMaxLevel()) + 1;
      this.stars = new int[size];
      this.rarities = new Rarity[size];
   }

   @Override
   protected void saveStat(Integer level, EnemyLevelStat column, String value) {
      switch(column) {
      case RARITY:
         this.rarities[level.intValue() + 1] = Rarity.valueOf(value);
         break;
      case STARS:
         this.stars[level.intValue() + 1] = Integer.parseInt(value);
         break;
      default:
         break;
      }

   }
}
